/*
 * Runs MainAty's third tab and the about page against the local server, with a tourist signed in
 * before each test. openMineTab waits until the settings list has rows. row scrolls a named row
 * into view before returning its view, because RecyclerView lays out only visible positions. Each
 * row click is judged by the intent the activity started. The logout and account deletion rows go
 * through a confirm dialog, after which the app must be at GenderAty and signed out, and the old
 * token must get code 10000 from the server.
 */
package com.galmeto.pinsa.mine

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.galmeto.pinsa.R
import com.galmeto.pinsa.baseui.idleUntil
import com.galmeto.pinsa.ui.login.GenderAty
import com.galmeto.pinsa.ui.main.MainAty
import com.galmeto.pinsa.ui.mine.AboutAty
import com.galmeto.pinsa.ui.mine.SetAdapter
import com.talrator.common.activity.FeedBackAty
import com.talrator.common.activity.WebAty
import com.talrator.common.model.LoginInfo
import com.talrator.common.net.CommonRetrofitManager
import com.talrator.common.setting.SettingAty
import com.talrator.common.util.AppConfig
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
import org.robolectric.shadows.ShadowDialog

/** The mine tab of MainAty for a signed-in tourist, and the about page. */
@RunWith(RobolectricTestRunner::class)
class MineTabTest {

    /**
     * Kept so tokenCode can send this session's token after the app has cleared its user.
     */
    private lateinit var session: LoginInfo

    @Before
    fun setUp() {
        // The server must be running before signInTourist, which calls it.
        LocalServer.start()
        session = signInTourist()
    }

    private fun openMineTab(): MainAty {
        val main = Robolectric.buildActivity(MainAty::class.java).setup().get()
        main.requireViewById<View>(R.id.tab_3).performClick()
        // findViewById can return null until the tab's fragment is inflated, hence the fallback to
        // 0 while idleUntil waits for rows.
        idleUntil { (main.findViewById<RecyclerView>(R.id.rv_list)?.childCount ?: 0) > 0 }
        return main
    }

    /** The settings row named [name], scrolled into view. */
    private fun MainAty.row(name: String): View {
        val rv = requireViewById<RecyclerView>(R.id.rv_list)
        // An unknown name gives -1, and the lookup below then fails the test.
        val pos = (rv.adapter as SetAdapter).items.indexOfFirst { it.name == name }
        rv.scrollToPosition(pos)
        // Idling runs the layout pass the scroll asked for, so findViewByPosition can find the
        // view.
        shadowOf(Looper.getMainLooper()).idle()
        return rv.layoutManager!!.findViewByPosition(pos)!!.also {
            // Checks that the view at that position really is the named row.
            assertEquals(name, it.requireViewById<TextView>(R.id.tv_set_name).text.toString())
        }
    }

    /** The token of the session the test signed in with, as the server now judges it. */
    private fun tokenCode(): Int {
        // Restores the signed-in session, so the request carries its token even after logout
        // cleared the user.
        UserUtil.userInfo = session
        return runBlocking { CommonRetrofitManager.commonApi.tokenExpireRequest() }.code
    }

    @Test
    fun showsTheTouristsProfileAndEachRowOpensItsPage() {
        val main = openMineTab()
        fun text(id: Int) = main.requireViewById<TextView>(id).text.toString()
        // Nickname and tag are the ones signInTourist sent to the server.
        assertEquals(listOf("奶茶续命中", "ENFP"), listOf(text(R.id.tv_user_nickname), text(R.id.tv_mbti_tag)))
        assertEquals(View.VISIBLE, main.requireViewById<View>(R.id.ll_bangding).visibility)
        // The VIP button text is set only after a later load, so it is awaited.
        assertTrue(idleUntil { text(R.id.btn_open_vip) == "立即开通" })
        assertEquals("开通超级会员", text(R.id.tv_vip_title))

        // Each click is followed at once by taking its intent, because nextStartedActivity removes
        // intents one at a time in the order they were started.
        val opened = listOf("应用设置", "用户协议", "意见反馈", "隐私政策", "关于我们", "客服中心").map {
            main.row(it).performClick()
            // Pages that are not web pages carry no URL extra, so null is expected for them.
            shadowOf(main).nextStartedActivity.let { i -> i.component!!.className to i.getStringExtra(WebAty.URL) }
        }
        assertEquals(listOf(
            SettingAty::class.java.name to null, WebAty::class.java.name to AppConfig.URL_USER_AGREEMENT,
            FeedBackAty::class.java.name to null, WebAty::class.java.name to AppConfig.URL_PRIVACY,
            AboutAty::class.java.name to null, WebAty::class.java.name to main.getString(R.string.url_customer_service),
        ), opened)

        main.requireViewById<View>(R.id.ll_bangding).performClick()
        // The binding row opens the login screen.
        assertEquals("com.galmeto.pinsa.ui.login.LoginAty", shadowOf(main).nextStartedActivity.component!!.className)
    }

    private fun confirmRow(name: String) {
        val main = openMineTab()
        main.row(name).performClick()
        // The confirm button belongs to the base library's dialog layout, hence the other R class.
        ShadowDialog.getLatestDialog().requireViewById<View>(com.android.base.R.id.tv_dialog_enter).performClick()
        // The activity finishes only once the sign-out work has run, so it is awaited.
        assertTrue(idleUntil { main.isFinishing })
        assertEquals(GenderAty::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
        assertFalse(UserUtil.isLogin())
        // The token must get 10000 after both logout and account deletion.
        assertEquals(10000, tokenCode())
    }

    @Test
    fun logoutReturnsToGenderAndTheServerDropsTheToken() = confirmRow("退出登录")

    @Test
    fun deletingTheAccountReturnsToGenderAndTheServerDropsTheToken() = confirmRow("注销账户")

    @Test
    fun aboutShowsVersionRecordAndCompanyFromTheStrings() {
        val aty = Robolectric.buildActivity(AboutAty::class.java).setup().get()
        fun text(id: Int) = aty.requireViewById<TextView>(id).text.toString()
        // The version is read from the package manager, so the expected text follows whatever
        // version the build has.
        val version = aty.packageManager.getPackageInfo(aty.packageName, 0).versionName
        assertEquals("版本号：V$version ${aty.getString(R.string.record_number)}", text(R.id.tv_app_version_name))
        assertEquals(aty.getString(R.string.company_name), text(R.id.tv_company_name))
        assertEquals("关于我们", text(com.android.base.R.id.layout_title_title))
    }
}
