/*
 * Exercises the shared base layer against the local server. One test signs in a tourist through
 * the real Retrofit API and then fetches VIP data through UserUtil's callback. The other plants a
 * token the server rejects and lets SettingAty's resume trigger sign-out. Both wait with idleUntil
 * because their results arrive asynchronously.
 */
package com.galmeto.pinsa.base

import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import com.android.base.R
import com.talrator.common.base.BaseApplication
import com.talrator.common.base.BaseViewModel
import com.talrator.common.base.dialog.ZBaseDialog
import com.talrator.common.manager.ActivityManager
import com.talrator.common.model.LoginInfo
import com.talrator.common.model.User
import com.talrator.common.model.VipUserInfo
import com.talrator.common.net.CommonRetrofitManager
import com.talrator.common.setting.SettingAty
import com.talrator.common.util.UserUtil
import kotlinx.coroutines.runBlocking
import localserver.LocalServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/**
 * BaseActivity and the request chain against the local server: a screen gets its binding and VM,
 * a signed-in user's VIP info arrives, and an expired token signs the user out on resume.
 */
@RunWith(RobolectricTestRunner::class)
class BaseCoreTest {

    @Before
    fun setUp() {
        LocalServer.start()
    }

    /**
     * Advances the main looper 50 ms of its clock, then sleeps 10 ms of real time so other threads
     * can deliver, and gives up after 10 s of wall time. The final done() call is the result, so a
     * condition met on the last pass still counts.
     */
    private fun idleUntil(done: () -> Boolean): Boolean {
        val deadline = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(10)
        }
        return done()
    }

    @Test
    fun signedInUserGetsTheServersVipInfo() {
        // runBlocking makes the suspend touristLogin call synchronous. The response's data becomes
        // the signed-in user, which isLogin and isTourists then read.
        UserUtil.userInfo = runBlocking {
            CommonRetrofitManager.commonApi.touristLogin(mapOf("userId" to "0", "nickName" to "游客"))
        }.data
        assertTrue(UserUtil.isLogin())
        assertTrue(UserUtil.isTourists)

        var info: VipUserInfo? = null
        // getVipData delivers its result only through the callback, so info stays null until the
        // reply has run. The wait returns false if it never arrives.
        UserUtil.getVipData(BaseViewModel()) { info = it }
        assertTrue(idleUntil { info != null })
        assertFalse(info!!.isVip)
    }

    @Test
    fun screenBuildsItsBindingAndVmAndAnExpiredTokenSignsOut() {
        // A user built by hand from positional fields, paired with a token the server does not
        // know. isLogin is therefore true locally while the server will reject the token.
        val user = User("", "YK", "游客", "", "", "1", "", "42", "P42", "", "")
        UserUtil.userInfo = LoginInfo("token-the-server-never-issued", user)
        assertTrue(UserUtil.isLogin())

        // setup() runs create, start and resume, so the checks below see a fully resumed screen.
        val aty = Robolectric.buildActivity(SettingAty::class.java).setup().get()
        assertEquals(BaseViewModel::class.java, aty.viewModel.javaClass)
        // assertSame requires ActivityManager's top activity to be this very instance, not just
        // one of the same class.
        assertSame(aty, ActivityManager.instance.topActivity)
        assertEquals(5, aty.requireViewById<RecyclerView>(R.id.rv).adapter!!.itemCount)

        // onResume asked the server; its code 10000 signs out, says why and offers the login sheet
        assertTrue(idleUntil { !UserUtil.isLogin() })
        // These checks run only after the sign-out is seen, so the latest toast and dialog are the
        // ones that sign-out produced.
        assertEquals("登录已失效，请重新登录", ShadowToast.getTextOfLatestToast())
        val sheet = ShadowDialog.getLatestDialog()
        assertTrue(sheet is ZBaseDialog && sheet.isShowing)
    }
}
