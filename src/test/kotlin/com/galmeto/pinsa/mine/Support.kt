/*
 * Shared helpers for the mine tests: a tourist sign-in against the local server, and a Robolectric
 * shadow of PayTask. The shadow records each order and the resultStatus of the real payV2's answer
 * in static lists, which tests clear in setUp and read after a purchase.
 */
package com.galmeto.pinsa.mine

import com.alipay.sdk.app.PayTask
import com.talrator.common.model.LoginInfo
import com.talrator.common.net.CommonRetrofitManager
import com.talrator.common.util.UserUtil
import kotlinx.coroutines.runBlocking
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.util.reflector.Direct
import org.robolectric.util.reflector.ForType
import org.robolectric.util.reflector.Reflector.reflector
import java.util.concurrent.CopyOnWriteArrayList

/** Signs a tourist in through the local server, as the login sheet does, and keeps the session. */
internal fun signInTourist(): LoginInfo {
    // Sends the profile the mine tab later shows; data!! fails the test if the server returns no
    // data.
    val info = runBlocking { CommonRetrofitManager.commonApi.touristLogin(mapOf("userId" to "0", "nickName" to "奶茶续命中", "sex" to "1", "tag" to "ENFP")) }.data!!
    UserUtil.userInfo = info
    return info
}

/** Notes each orderInfo the Alipay stand-in is handed, then lets the stand-in answer (unpaid). */
@Implements(PayTask::class)
class RecordingPayTask {
    /**
     * The instance being shadowed, needed to call its own payV2.
     */
    @RealObject
    private lateinit var real: PayTask

    @Implementation
    fun payV2(orderInfo: String, showPayLoading: Boolean): Map<String, String> {
        orders += orderInfo
        // The Direct reflector calls PayTask's real payV2 rather than this shadow, so the call
        // does not loop back here.
        val answer = reflector(Real::class.java, real).payV2(orderInfo, showPayLoading)
        // Fails the test if the answer has no resultStatus.
        answers += answer["resultStatus"]!!
        return answer
    }

    @ForType(PayTask::class)
    interface Real {
        @Direct
        fun payV2(orderInfo: String, showPayLoading: Boolean): Map<String, String>
    }

    /**
     * Static and shared by every test; the copy-on-write lists let the pay call add entries while
     * the test thread polls them.
     */
    companion object {
        val orders = CopyOnWriteArrayList<String>()
        val answers = CopyOnWriteArrayList<String>()
    }
}
