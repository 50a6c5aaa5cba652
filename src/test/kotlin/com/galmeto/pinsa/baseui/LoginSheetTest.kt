/*
 * Drives the login sheet shown on a SettingAty, then feeds WXEntryActivity intents built like
 * WeChat's replies. An auth code is turned by the local server into a WX user, and a mini-program
 * result is routed to PayImpl's listener. Every test starts and ends signed out.
 */
package com.galmeto.pinsa.baseui

import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.Signature
import android.os.Bundle
import android.view.View
import com.blankj.utilcode.util.Utils
import com.android.base.R
import com.talrator.common.base.BaseApplication
import com.talrator.common.setting.SettingAty
import com.talrator.common.util.AppConfig
import com.talrator.common.util.LoginDialogUtils
import com.talrator.common.util.PayImpl
import com.talrator.common.util.UserUtil
import com.talrator.common.wxapi.WXEntryActivity
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.modelmsg.SendAuth
import localserver.LocalServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import com.tencent.mm.opensdk.channel.a.a as WxChecksum

/** The login sheet (LoginDialogUtils) and WXEntryActivity, signing in through the local server. */
@RunWith(RobolectricTestRunner::class)
class LoginSheetTest {

    @Before
    fun setUp() {
        LocalServer.start()
        Utils.init(BaseApplication.context as android.app.Application) // as utilcodex's provider does at start
        // Starting signed out means any login seen later comes from this test's sheet.
        UserUtil.loginOut()
    }

    @After
    fun signOut() = UserUtil.loginOut() // UserUtil caches the user for the whole run

    /**
     * Builds a fresh host on each call and returns the decor view of the newest dialog, which is
     * the sheet just shown.
     */
    private fun openSheet(): View {
        val host = Robolectric.buildActivity(SettingAty::class.java).setup().get()
        LoginDialogUtils.instance.showLoginDialog(host, "")
        return ShadowDialog.getLatestDialog().window!!.decorView
    }

    /**
     * requireViewById throws if the sheet lacks that id, so a missing button fails the test rather
     * than being skipped.
     */
    private fun View.tap(id: Int) = requireViewById<View>(id).performClick()

    @Test
    fun sheetAsksForAgreementReportsMissingAppsAndSignsInATourist() {
        // Until the privacy checkbox is tapped, sign-in is refused with the agreement toast. After
        // it, the WeChat and QQ buttons toast that the app is missing, since no such package is
        // installed in this test.
        val sheet = openSheet()
        sheet.tap(R.id.tv_tourist_login)
        assertEquals("请先同意用户协议与隐私协议", ShadowToast.getTextOfLatestToast())
        sheet.tap(R.id.img_privacy)
        sheet.tap(R.id.ll_login)
        assertEquals("请先安装微信", ShadowToast.getTextOfLatestToast())
        sheet.tap(R.id.ll_login_qq)
        assertEquals("请先安装QQ", ShadowToast.getTextOfLatestToast())

        // The login and the closing of the sheet both finish asynchronously, so each is awaited in
        // turn.
        sheet.tap(R.id.tv_tourist_login)
        assertTrue(idleUntil { UserUtil.isLogin() })
        assertTrue(UserUtil.isTourists)
        assertTrue(idleUntil { !ShadowDialog.getLatestDialog().isShowing })
    }

    /** The intent WeChat sends back to the app's entry activity, carrying [resp]. */
    private fun fromWeChat(resp: BaseResp, command: Int): Intent {
        // The same content and sdk values go both into their extras and into the checksum extra,
        // so the two must stay in step. The app id comes from AppConfig, so the reply names this
        // app.
        val content = "weixin://sendresp?appid=" + AppConfig.WECHAT_APP_ID
        val sdk = 0x28000000
        return Intent(BaseApplication.context, WXEntryActivity::class.java)
            .putExtras(Bundle().also { resp.toBundle(it) })
            .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
            .putExtra("_mmessage_content", content)
            .putExtra("_mmessage_sdkVersion", sdk)
            .putExtra("_mmessage_appPackage", "com.tencent.mm")
            .putExtra("_mmessage_checksum", WxChecksum.a(content, sdk, "com.tencent.mm"))
            .putExtra("_wxapi_command_type", command)
    }

    @Test
    fun weChatAuthCodeSignsInAndAMiniProgramPayResultGoesToPayImpl() {
        // Installing a package named com.tencent.mm makes WeChat look present, so the login tap is
        // expected to start authorisation instead of toasting.
        shadowOf(BaseApplication.context.packageManager)
            .installPackage(PackageInfo().apply { packageName = "com.tencent.mm"; signatures = arrayOf(Signature("00")) })
        val sheet = openSheet()
        sheet.tap(R.id.img_privacy)
        sheet.tap(R.id.ll_login)

        // A successful SendAuth response carrying a code. The entry activity is expected to finish
        // itself and hand the code to the login chain.
        val auth = SendAuth.Resp().apply { errCode = BaseResp.ErrCode.ERR_OK; code = "wx-code-42" }
        val entry = Robolectric.buildActivity(WXEntryActivity::class.java, fromWeChat(auth, ConstantsAPI.COMMAND_SENDAUTH))
            .setup().get()
        assertTrue(entry.isFinishing)
        // Login completes only after the server replies. loginChannel WX and isTourists false show
        // the WeChat path was taken, not the tourist one.
        assertTrue(idleUntil { UserUtil.isLogin() })
        assertEquals("WX", UserUtil.userInfo?.user?.loginChannel)
        assertFalse(UserUtil.isTourists)

        var paid: Pair<Boolean, String>? = null
        // The listener captures the success flag and message. The assertion expects ERR_OK mapped
        // to true and extMsg passed through unchanged.
        PayImpl.instance.weChatMiniPayListener = { ok, msg -> paid = ok to msg }
        val pay = WXLaunchMiniProgram.Resp().apply { errCode = BaseResp.ErrCode.ERR_OK; extMsg = "signed" }
        // setup() alone is enough, because the result is read from the listener, not the activity.
        Robolectric.buildActivity(WXEntryActivity::class.java, fromWeChat(pay, ConstantsAPI.COMMAND_LAUNCH_WX_MINIPROGRAM))
            .setup()
        assertEquals(true to "signed", paid)
    }
}
