/*
 * Uses Route's helpers to start the app from the launcher, follow started activities, sign in and
 * tap views; Route.reset clears its state before each test. The tab test tracks the visible
 * fragment, tab icons and background by resource id, switches theme through the mine tab, saves a
 * screenshot and checks the restored fragments after recreate. The other tests drive the shared
 * controller through a stop and resume after sign-out, and clear UserUtil's in-memory user so the
 * launch must read the login back from storage.
 */
package com.galmeto.pinsa.startup

import android.app.Activity
import android.content.Intent
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.FragmentActivity
import com.galmeto.pinsa.R
import com.galmeto.pinsa.startup.Route.controller
import com.galmeto.pinsa.startup.Route.follow
import com.galmeto.pinsa.startup.Route.idleUntil
import com.galmeto.pinsa.startup.Route.launch
import com.galmeto.pinsa.startup.Route.next
import com.galmeto.pinsa.startup.Route.screenshot
import com.galmeto.pinsa.startup.Route.signIn
import com.galmeto.pinsa.startup.Route.tap
import com.galmeto.pinsa.theme.AppThemeManager
import com.galmeto.pinsa.theme.GenderTheme
import com.galmeto.pinsa.ui.home.WidgetFrg
import com.galmeto.pinsa.ui.login.GenderAty
import com.galmeto.pinsa.ui.main.MainAty
import com.galmeto.pinsa.ui.mine.MineFrg
import com.galmeto.pinsa.ui.wallpaper.WallpaperFrg
import com.galmeto.pinsa.utils.KVUtilSelf
import com.talrator.common.base.BaseFragment
import com.talrator.common.util.UserUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** MainAty from the launcher: its tabs and theme, and the sign-in it needs. */
@RunWith(RobolectricTestRunner::class)
class MainTest {

    @Before
    fun setUp() = Route.reset()

    /**
     * Launches, follows whatever the launcher started and requires that to be MainAty.
     */
    private fun toMain(): Activity = launch().let { follow() }.also { assertTrue(it is MainAty) }

    /**
     * createdFromResId gives the resource the drawable was loaded from, so icons compare as R ids.
     */
    private fun Activity.icon(id: Int) = shadowOf(requireViewById<ImageView>(id).drawable).createdFromResId

    private fun Activity.icons() = listOf(icon(R.id.iv_icon_1), icon(R.id.iv_icon_2), icon(R.id.iv_icon_3))

    /**
     * The content view's first child carries the themed background.
     */
    private fun Activity.background() =
        shadowOf(requireViewById<ViewGroup>(android.R.id.content).getChildAt(0).background).createdFromResId

    /**
     * single fails unless exactly one BaseFragment is visible, so each tab switch must hide the
     * previous one.
     */
    private fun Activity.shown() =
        (this as FragmentActivity).supportFragmentManager.fragments.filterIsInstance<BaseFragment<*, *>>().single { !it.isHidden }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    fun tabsSwitchAndFollowTheGenderTheme() {
        signIn("1")
        // Preset to male, so the female resources after the mine tab show the theme was changed
        // there.
        AppThemeManager.currentTheme = GenderTheme.MALE
        val main = toMain()
        assertTrue(main.shown() is WidgetFrg)
        // Only the first icon uses its selected variant at start.
        assertEquals(listOf(R.mipmap.icon_widget_select, R.mipmap.icon_wallpaper_normal, R.mipmap.icon_mine_normal), main.icons())
        assertEquals(R.mipmap.bg_global, main.background())
        main.tap(R.id.tab_2)
        assertTrue(idleUntil { main.shown() is WallpaperFrg })
        assertEquals(listOf(R.mipmap.icon_widget_normal, R.mipmap.icon_wallpaper_select, R.mipmap.icon_mine_normal), main.icons())
        // the mine tab puts the theme right for the signed-in user's sex: icons and background follow
        main.tap(R.id.tab_3)
        assertTrue(idleUntil { main.shown() is MineFrg })
        assertEquals(listOf(R.mipmap.icon_widget_normal, R.mipmap.icon_wallpaper_normal, R.mipmap.icon_mine_female_select), main.icons())
        assertEquals(R.mipmap.bg_global_female, main.background())
        main.tap(R.id.tab_1)
        assertTrue(idleUntil { main.shown() is WidgetFrg })
        // After the theme switch the home tab's selected icon is the female one too.
        assertEquals(R.mipmap.icon_widget_female_select, main.icon(R.id.iv_icon_1))
        screenshot(main, "main")
        // recreated (a rotation): the restored tabs, the home tab alone on show
        val again = controller.recreate().get()
        assertTrue(again.shown() is WidgetFrg)
        // Recreation restores all three tab fragments rather than adding new ones.
        assertEquals(3, (again as FragmentActivity).supportFragmentManager.fragments.filterIsInstance<BaseFragment<*, *>>().size)
    }

    @Test
    fun aLoggedOutUserIsSentBackToGenderOnResume() {
        signIn("1")
        val main = toMain()
        // Stopped before signing out, so the next resume is the point where the sign-in check
        // runs.
        controller.pause().stop()
        UserUtil.loginOut()
        controller.restart().start().resume()
        val gender = next()
        assertEquals(GenderAty::class.java.name, gender.component!!.className)
        // CLEAR_TASK is set, so nothing stays on the back stack behind GenderAty.
        assertTrue(gender.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0)
        assertTrue(main.isFinishing)
        // The stored gender choice stays GENDER_MALE after sign-out.
        assertEquals(KVUtilSelf.GENDER_MALE, KVUtilSelf.selectedGender)
    }

    @Test
    fun aRestartedAppWithAStoredLoginGoesStraightToMain() {
        signIn("0")
        // a new process: nothing in memory, the sign-in read back from storage
        UserUtil::class.java.getDeclaredField("user").apply { isAccessible = true }.set(null, null)
        val splash = launch()
        assertEquals(MainAty::class.java.name, next().component!!.className)
        // The splash forwards to MainAty and finishes itself.
        assertTrue(splash.isFinishing)
    }
}
