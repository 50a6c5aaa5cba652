/*
 * Opens VipAty for a signed-in tourist with the local server's products and PayTask shadowed by
 * RecordingPayTask. The list shows only the plans for the chosen pay method; a plan counts as
 * checked when its fl_top view is visible. The test then follows the price list link, pays by
 * Alipay, switches to WeChat and tries again, opens the bargain from the lifetime plan, and
 * finally checks that VIP is still off both in the app and on the server.
 */
package com.galmeto.pinsa.mine

import android.os.Looper
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.galmeto.pinsa.R
import com.galmeto.pinsa.baseui.idleUntil
import com.galmeto.pinsa.ui.vip.BargainAty
import com.galmeto.pinsa.ui.vip.VipAty
import com.galmeto.pinsa.ui.vip.VipPriceListAty
import com.talrator.common.net.CommonRetrofitManager
import com.talrator.common.util.UserUtil
import kotlinx.coroutines.runBlocking
import localserver.LocalServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** VipAty: the server's products for the chosen pay method; buying ends unpaid with VIP off. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [RecordingPayTask::class])
class VipAtyTest {

    /**
     * The server starts first, then VIP and the recorded payments are reset, so results from
     * earlier tests cannot leak in.
     */
    @Before
    fun setUp() {
        LocalServer.start()
        UserUtil.setVip(false)
        RecordingPayTask.orders.clear()
        RecordingPayTask.answers.clear()
        signInTourist()
    }

    @Test
    fun listsProductsPerPayMethodAndEveryPurchaseStaysUnpaid() {
        val aty = Robolectric.buildActivity(VipAty::class.java).setup().get()
        val rv = aty.requireViewById<RecyclerView>(R.id.rv)
        // Reads laid-out children, so it sees only rows the list has drawn.
        fun rows() = (0 until rv.childCount).map { rv.getChildAt(it) }
        fun titles() = rows().map { it.requireViewById<TextView>(R.id.tv_title).text.toString() }
        fun checked() = rows().filter { it.requireViewById<View>(R.id.fl_top).visibility == View.VISIBLE }
            .map { it.requireViewById<TextView>(R.id.tv_title).text.toString() }
        fun shown(id: Int) = aty.requireViewById<View>(id).visibility == View.VISIBLE

        // Alipay first: the WeChat-only plan is left out, the plan the server shows first is checked
        assertTrue(idleUntil { rv.childCount == 3 })
        assertEquals(listOf("/月度会员", "/年度会员", "/终身会员"), titles())
        assertEquals(listOf("/年度会员"), checked())

        // the price list link hands on every product, whatever the pay method
        val privacy = aty.requireViewById<TextView>(R.id.tvPrivacy)
        // The privacy text holds three clickable spans; index 1 is the one that opens the price
        // list.
        val spans = (privacy.text as Spanned).let { t -> t.getSpans(0, t.length, ClickableSpan::class.java) }
        assertEquals(3, spans.size)
        spans[1].onClick(privacy)
        val list = shadowOf(aty).nextStartedActivity
        assertEquals(VipPriceListAty::class.java.name, list.component!!.className)
        // The data extra carries all 4 products as JSON, including the plan Alipay leaves out.
        assertEquals(4, com.talrator.common.ext.gson.fromJson(list.getStringExtra("data"), Array<Any>::class.java).size)

        aty.requireViewById<View>(R.id.tvToPay).performClick()
        // Payment runs asynchronously, so the test waits until the shadow has recorded an answer.
        assertTrue(idleUntil { RecordingPayTask.answers.isNotEmpty() })
        // The message on failure is the order string itself; it must carry the amount 68.00 in its
        // encoded form.
        assertTrue(RecordingPayTask.orders[0], RecordingPayTask.orders[0].contains("total_amount%22%3A%2268.00"))
        // Exactly one payment attempt, with that resultStatus.
        assertEquals(listOf("6001"), RecordingPayTask.answers)

        // WeChat: every plan, the auto-renew one at its first-period price with its badge
        aty.requireViewById<View>(R.id.ll_wx).performClick()
        assertTrue(idleUntil { rv.childCount == 4 })
        assertEquals("9.9", rows()[0].requireViewById<TextView>(R.id.tv_price).text.toString())
        // The auto-renew badge stays hidden until that plan is picked.
        assertFalse(shown(R.id.tvAutoRenew))
        rows()[0].performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("/连续包月"), checked())
        assertTrue(shown(R.id.tvAutoRenew))
        aty.requireViewById<View>(R.id.tvToPay).performClick()
        // Paying with WeChat ends with the toast asking for the WeChat app rather than with a
        // PayTask call.
        assertTrue(idleUntil { ShadowToast.getTextOfLatestToast() == "请先安装微信APP" })

        // the lifetime plan offers the bargain
        rows()[3].performClick()
        assertTrue(shown(R.id.iv_bargain))
        aty.requireViewById<View>(R.id.iv_bargain).performClick()
        assertEquals(BargainAty::class.java.name, shadowOf(aty).nextStartedActivity.component!!.className)

        // Runs two seconds of posted work, so any delayed finish or VIP change would already have
        // happened.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertFalse(aty.isFinishing)
        assertFalse(UserUtil.isVip())
        assertFalse(runBlocking { CommonRetrofitManager.commonApi.vipUserInfo() }.data!!.isVip)
    }
}
