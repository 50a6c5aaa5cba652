/*
 * Takes a new user through onboarding under Robolectric by launching the launcher intent and
 * opening each screen the app starts. Views are tapped by id, and each test checks the stored
 * preferences in KVUtilSelf, the theme, UserUtil and toasts. Route.reset runs before every test
 * because UserUtil keeps its user across the tests of a sandbox. toGender and toMbti chain the
 * early screens so later tests start further in. WeChat sign-in is driven by building the response
 * intent WeChat would deliver to WXEntryActivity and opening it directly.
 */
package com.galmeto.pinsa.startup

import android.app.Activity
import android.app.AlarmManager
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.Signature
import android.os.Bundle
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.galmeto.pinsa.R
import com.galmeto.pinsa.startup.Route.app
import com.galmeto.pinsa.startup.Route.follow
import com.galmeto.pinsa.startup.Route.launch
import com.galmeto.pinsa.startup.Route.next
import com.galmeto.pinsa.startup.Route.open
import com.galmeto.pinsa.startup.Route.screenshot
import com.galmeto.pinsa.startup.Route.tap
import com.galmeto.pinsa.theme.AppThemeManager
import com.galmeto.pinsa.theme.GenderTheme
import com.galmeto.pinsa.ui.login.GenderAty
import com.galmeto.pinsa.ui.login.LoginAty
import com.galmeto.pinsa.ui.login.MBTIAty
import com.galmeto.pinsa.ui.login.NicknameAty
import com.galmeto.pinsa.ui.main.MainAty
import com.galmeto.pinsa.ui.vip.VipAty
import com.galmeto.pinsa.utils.KVUtilSelf
import com.galmeto.pinsa.widget.engine.WidgetStrategyRegistry
import com.galmeto.pinsa.widget.engine.WidgetTimeManager
import com.galmeto.pinsa.widget.strategy.DesktopPetStrategy
import com.talrator.common.activity.WebAty
import com.talrator.common.util.AdUtils
import com.talrator.common.util.AppConfig
import com.talrator.common.util.UserUtil
import com.talrator.common.wxapi.WXEntryActivity
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import com.tencent.mm.opensdk.channel.a.a as WxChecksum

/** A new user's route from the launcher: splash, gender, MBTI, then tourist or WeChat sign-in. */
@RunWith(RobolectricTestRunner::class)
class OnboardingTest {

    @Before
    fun setUp() = Route.reset()

    /**
     * Compares only the component's class name, and throws NullPointerException for an implicit
     * intent with no component.
     */
    private fun Intent.opens(cls: Class<*>) = assertEquals(cls.name, component!!.className)

    /**
     * Opens whatever the splash starts and checks that the splash is already finishing, so it
     * hands off rather than staying in the back stack.
     */
    private fun toGender(): Activity = launch().let { splash -> follow().also { assertTrue(splash.isFinishing) } }

    /**
     * card is the id of the gender card to choose; Next only moves on once a gender is chosen, so
     * the order tap card, tap Next is required.
     */
    private fun toMbti(card: Int): Activity = toGender().run { tap(card); tap(R.id.btnNext); follow() }

    /**
     * The grid binds its cells on the main looper, so this waits for the holder at position to
     * exist before clicking it.
     */
    private fun Activity.pickMbti(position: Int) = requireViewById<RecyclerView>(R.id.rvMbti).let { grid ->
        Route.idleUntil { grid.findViewHolderForAdapterPosition(position) != null }
        // The result of idleUntil is ignored, so a cell that never appears shows up here as a
        // NullPointerException.
        grid.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
    }

    /**
     * Returns the resource id the radio's current drawable was made from, so selection can be
     * compared against R.drawable ids.
     */
    private fun Activity.radio(id: Int) = shadowOf(requireViewById<ImageView>(id).drawable).createdFromResId

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    fun appStartSetsUpWidgetsAndAdsThenTheSplashSendsANewUserToGender() {
        // Application start is expected to register 15 widget strategies before any activity runs.
        assertEquals(15, WidgetStrategyRegistry.getAllStrategies().size)
        // The start also schedules a date-change broadcast for the next midnight;
        // peekNextScheduledAlarm!! fails the test if no alarm was set.
        val alarm = shadowOf(app.getSystemService(AlarmManager::class.java)).peekNextScheduledAlarm()!!
        assertEquals(WidgetTimeManager.getNextMidnightMillis(), alarm.triggerAtTime)
        assertEquals(Intent.ACTION_DATE_CHANGED, shadowOf(alarm.operation).savedIntent.action)
        assertTrue(AdUtils.getInstance().insertAdFilters.isFiltered("SplashAty"))
        // Setting female first shows that loginOut resets the stored gender to male rather than
        // leaving it unchanged.
        KVUtilSelf.selectedGender = KVUtilSelf.GENDER_FEMALE
        UserUtil.loginOut()
        assertEquals(KVUtilSelf.GENDER_MALE, KVUtilSelf.selectedGender)

        // next() only returns the started intent, so its target can be checked before open
        // actually creates the gender screen.
        val splash = launch()
        screenshot(splash, "splash")
        val gender = next().also { it.opens(GenderAty::class.java) }
        assertTrue(splash.isFinishing)
        val aty = open(gender)
        screenshot(aty, "gender")
        // the splash loaded the server's ad switches: the floating entry shows and opens VipAty
        aty.requireViewById<ViewGroup>(android.R.id.content).findViewWithTag<View>("ad_floating").performClick()
        // Expects the floating ad entry to start VipAty.
        next().opens(VipAty::class.java)
        // Waits up to 20 s of real time, twice the default, for the first dog animation's frames
        // to be cached.
        assertTrue(Route.idleUntil(20_000) { DesktopPetStrategy.getCachedFrames(DesktopPetStrategy.DOG_ANIMS[0]) != null })
    }

    @Test
    fun genderChoiceSetsThemeAndStoredGenderThenNextOpensMbti() {
        val gender = toGender()
        // With no card chosen, Next must start nothing.
        gender.tap(R.id.btnNext) // nothing chosen yet
        assertNull(shadowOf(app).nextStartedActivity)
        // Choosing female after male must leave only the female radio selected.
        gender.tap(R.id.cardMale)
        gender.tap(R.id.cardFemale)
        assertEquals(R.drawable.bg_radio_selected, gender.radio(R.id.ivFemaleRadio))
        assertEquals(R.drawable.bg_radio_unselected, gender.radio(R.id.ivMaleRadio))
        // Still male, the default that loginOut in reset left, because the theme changes only on
        // Next.
        assertEquals(GenderTheme.MALE, AppThemeManager.currentTheme) // applied on Next only
        gender.tap(R.id.btnNext)
        assertEquals(GenderTheme.FEMALE, AppThemeManager.currentTheme)
        assertEquals(KVUtilSelf.GENDER_FEMALE, KVUtilSelf.selectedGender)
        next().opens(MBTIAty::class.java)
    }

    @Test
    fun mbtiGridOfSixteenSkipKeepsTheStoredTypeNextStoresTheChoice() {
        val mbti = toMbti(R.id.cardMale)
        val grid = mbti.requireViewById<RecyclerView>(R.id.rvMbti)
        // 16 types laid out two per row.
        assertEquals(16, grid.adapter!!.itemCount)
        assertEquals(2, (grid.layoutManager as GridLayoutManager).spanCount)
        // Even though a cell is picked, Skip opens login and keeps the default code.
        mbti.pickMbti(3) // ENTP
        mbti.tap(R.id.btnSkip)
        next().opens(LoginAty::class.java)
        assertEquals(KVUtilSelf.DEFAULT_MBTI_CODE, KVUtilSelf.selectedMbtiCode)
        // The MBTI screen is still usable after Skip, so Next stores the picked type; position 3
        // maps to ENTP with the title checked below.
        mbti.tap(R.id.btnNext)
        next().opens(LoginAty::class.java)
        assertEquals("ENTP" to "狡诈的狐", KVUtilSelf.selectedMbtiCode to KVUtilSelf.selectedMbtiTitle)
    }

    @Test
    fun touristLoginWithARolledNicknameSignsInThroughTheServerAndOpensMain() {
        // Position 1 is INTP, which reaches the server as the user's tag.
        toMbti(R.id.cardFemale).run { pickMbti(1); tap(R.id.btnNext) } // INTP
        // Opens the login screen and chooses the tourist path, which starts the nickname screen.
        follow().tap(R.id.tvTouristLogin)
        val nickname = follow()
        val name = nickname.requireViewById<TextView>(R.id.tvNickname)
        val first = name.text.toString()
        // The first nickname comes from the presets, and tapping the card must roll a different
        // one.
        assertTrue(first in NicknameAty.NICKNAME_PRESETS)
        nickname.tap(R.id.cardNickname)
        assertNotEquals(first, name.text.toString())

        nickname.tap(R.id.btnExplore)
        next().opens(MainAty::class.java)
        val user = UserUtil.userInfo!!.user
        // Tourist sign-in uses channel YK, and the female card sends sex "1".
        assertEquals(listOf("YK", name.text.toString(), "1", "INTP"), listOf(user.loginChannel, user.nickName, user.sex, user.tag))
        assertEquals(name.text.toString(), KVUtilSelf.userNickname)
        assertTrue(KVUtilSelf.isOnboardingCompleted)
        assertTrue(nickname.isFinishing)
    }

    /** The intent WeChat sends back to the app's entry activity, carrying [resp]. */
    private fun fromWeChat(resp: BaseResp): Intent {
        // The same content and sdk values go both into their own extras and into WxChecksum.a, so
        // changing one means changing them together.
        val content = "weixin://sendresp?appid=" + AppConfig.WECHAT_APP_ID
        val sdk = 0x28000000
        // The response's own fields go in through resp.toBundle, and the remaining extras address
        // the intent as a SendAuth reply.
        return Intent(app, WXEntryActivity::class.java)
            .putExtras(Bundle().also { resp.toBundle(it) })
            .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
            .putExtra("_mmessage_content", content)
            .putExtra("_mmessage_sdkVersion", sdk)
            .putExtra("_mmessage_appPackage", "com.tencent.mm")
            .putExtra("_mmessage_checksum", WxChecksum.a(content, sdk, "com.tencent.mm"))
            .putExtra("_wxapi_command_type", ConstantsAPI.COMMAND_SENDAUTH)
    }

    @Test
    fun loginLinksTheAgreementSaysWhenWeChatIsMissingOrRefusesAndAWeChatCodeSignsIn() {
        // Skip leads straight to the login screen without choosing a type.
        toMbti(R.id.cardMale).tap(R.id.btnSkip)
        val login = follow()
        val agreement = login.requireViewById<TextView>(R.id.tvAgreement)
        (agreement.text as Spanned).getSpans(0, agreement.text.length, ClickableSpan::class.java)[0].onClick(agreement)
        next().also { assertEquals(AppConfig.URL_USER_AGREEMENT, it.getStringExtra("url")) }.opens(WebAty::class.java)

        // WeChat is not installed yet, so the tap only shows a toast and signs no one in.
        login.tap(R.id.llWechatLogin)
        assertEquals("请先安装微信", ShadowToast.getTextOfLatestToast())
        assertFalse(UserUtil.isLogin())

        // Registers a package named com.tencent.mm so the app sees WeChat as installed.
        shadowOf(app.packageManager)
            .installPackage(PackageInfo().apply { packageName = "com.tencent.mm"; signatures = arrayOf(Signature("00")) })
        login.tap(R.id.llWechatLogin)
        // A cancelled authorisation shows a failure toast and starts no screen.
        open(fromWeChat(SendAuth.Resp().apply { errCode = BaseResp.ErrCode.ERR_USER_CANCEL }))
        assertEquals("微信登录授权失败", ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(app).nextStartedActivity)
        login.tap(R.id.llWechatLogin)
        // An OK response carrying a code signs in through the server with channel WX, opens
        // MainAty and finishes the login screen.
        open(fromWeChat(SendAuth.Resp().apply { errCode = BaseResp.ErrCode.ERR_OK; code = "wx-code-7" }))
        next().opens(MainAty::class.java)
        assertEquals("WX", UserUtil.userInfo!!.user.loginChannel)
        assertTrue(login.isFinishing)
    }
}
