/*
 * Shared setup for the config screen tests. Before each test it starts LocalServer, logs in a
 * tourist through the common API, clears the ad list and builds MainAty. It also lets
 * Robolectric's widget manager accept pin requests. open goes through WidgetConfigNavigator from
 * that MainAty and builds the activity it asked for. saveAndPin taps save and finds the one new
 * widget id, which widgetText and widgetImage then read from the views the host inflated.
 */
package com.galmeto.pinsa.config

import android.app.Activity
import android.app.Application
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.galmeto.pinsa.R
import com.galmeto.pinsa.ui.main.MainAty
import com.galmeto.pinsa.ui.widget.config.BaseWidgetConfigActivity
import com.galmeto.pinsa.ui.widget.config.WidgetConfigNavigator
import com.galmeto.pinsa.widget.engine.WidgetSizeType
import com.galmeto.pinsa.widget.provider.WidgetProvider2x2
import com.galmeto.pinsa.widget.provider.WidgetProvider4x2
import com.talrator.common.manager.AdManager
import com.talrator.common.net.CommonRetrofitManager
import com.talrator.common.util.UserUtil
import kotlinx.coroutines.runBlocking
import localserver.LocalServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowAppWidgetManager
import java.time.Duration

/**
 * A signed-in tourist on MainAty opens a config screen the way the widget store does
 * (WidgetConfigNavigator), and saves it; the host pins and draws the new widget.
 */
abstract class ConfigTestSupport {
    /**
     * These are getters, so each access returns the current test's application and manager rather
     * than ones kept from an earlier test.
     */
    protected val app: Application get() = RuntimeEnvironment.getApplication()
    protected val manager: AppWidgetManager get() = AppWidgetManager.getInstance(app)
    protected val host: ShadowAppWidgetManager get() = shadowOf(manager)
    protected lateinit var main: MainAty

    @Before
    fun signInOnMain() {
        LocalServer.start()
        // runBlocking waits for the login call, which goes to LocalServer, and the returned data
        // becomes the signed-in user.
        UserUtil.userInfo = runBlocking {
            CommonRetrofitManager.commonApi.touristLogin(mapOf("userId" to "0", "nickName" to "游客"))
        }.data
        // As in a process whose ad switches have not arrived: the ad SDK counts as closed.
        AdManager.instance.adList = null
        main = Robolectric.buildActivity(MainAty::class.java).setup().get()
        // saveAndPin relies on a pin request going through, so pinning is switched on before any
        // screen opens.
        host.setRequestPinAppWidgetSupported(true)
    }

    /**
     * With no delay only tasks already due run; a delay advances the looper clock by that much and
     * runs whatever falls due, such as animations or delayed results.
     */
    protected fun idle(ms: Long = 0) =
        if (ms > 0) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms)) else shadowOf(Looper.getMainLooper()).idle()

    /** Opens the config screen of [type] through WidgetConfigNavigator, from MainAty. */
    @Suppress("UNCHECKED_CAST")
    protected fun <T : BaseWidgetConfigActivity> open(type: String, size: WidgetSizeType = WidgetSizeType.SIZE_2X2, id: Int = 0): T {
        WidgetConfigNavigator.openConfig(main, type, size, id)
        val cls = WidgetConfigNavigator.getActivityClass(type)
        // Drains the queue of started activities until one has the navigator's class, dropping any
        // others; if none matches, first throws once the queue runs out.
        val intent = generateSequence { shadowOf(app).nextStartedActivity }.first { it.component?.className == cls.name }
        // The controller is kept in screen so tests can pause and resume the same activity.
        screen = Robolectric.buildActivity(cls, intent).setup()
        return screen.get() as T
    }

    /** The config screen [open] built, for pause / resume. */
    protected lateinit var screen: ActivityController<out BaseWidgetConfigActivity>

    /** Class names of the activities started since the last look. */
    protected fun started(): List<String> =
        generateSequence { shadowOf(app).nextStartedActivity }.mapNotNull { it.component?.className }.toList()

    /**
     * performClick returns false when no click listener is set, so a tap on the wrong view fails
     * here.
     */
    protected fun Activity.click(id: Int) = assertTrue(requireViewById<View>(id).performClick())
    protected fun Activity.textOf(id: Int) = requireViewById<TextView>(id).text.toString()

    /** The preview inside the screen's card. */
    protected fun BaseWidgetConfigActivity.preview(): View = requireViewById<android.view.ViewGroup>(R.id.fl_preview_content).getChildAt(0)

    /** Taps save; the host asks to pin a new widget, which the pin callback binds. Returns its id. */
    protected fun saveAndPin(aty: BaseWidgetConfigActivity, size: WidgetSizeType = WidgetSizeType.SIZE_2X2): Int {
        // 4x2 widgets belong to WidgetProvider4x2 and every other size to WidgetProvider2x2, so
        // the size must match the one the screen was opened with.
        val provider = ComponentName(app, if (size == WidgetSizeType.SIZE_4X2) WidgetProvider4x2::class.java else WidgetProvider2x2::class.java)
        val before = manager.getAppWidgetIds(provider).toSet()
        aty.click(R.id.btn_save_and_add)
        idle()
        // Ids bound by earlier steps stay, so only the difference from the ids before the tap
        // counts; exactly one must be new.
        val pinned = manager.getAppWidgetIds(provider).toSet() - before
        assertEquals("one widget pinned", 1, pinned.size)
        return pinned.single()
    }

    protected fun widgetText(id: Int, viewId: Int) = host.getViewFor(id).requireViewById<TextView>(viewId).text.toString()
    protected fun widgetImage(id: Int, viewId: Int): ImageView = host.getViewFor(id).requireViewById(viewId)

    /** The pinned widget leaves the desktop (stops its animation loop). */
    protected fun remove(id: Int, size: WidgetSizeType = WidgetSizeType.SIZE_2X2) =
        (if (size == WidgetSizeType.SIZE_4X2) WidgetProvider4x2() else WidgetProvider2x2()).onDeleted(app, intArrayOf(id))

    /** Waits (real time) for background work such as Glide loads, idling the main looper meanwhile. */
    protected fun waitFor(condition: () -> Boolean) {
        // At most 1000 checks 10 ms apart, about 10 s in all; the main looper runs between checks
        // so results posted back to it land.
        repeat(1000) { if (condition()) return; Thread.sleep(10); idle() }
        throw AssertionError("condition not met")
    }

    /** The dialog fragment shown under [tag], and a view inside it. */
    protected fun BaseWidgetConfigActivity.dialog(tag: String): DialogFragment =
        supportFragmentManager.findFragmentByTag(tag) as DialogFragment
    /**
     * requireView throws if the dialog has no view yet, so callers idle after opening it.
     */
    protected fun <V : View> DialogFragment.view(id: Int): V = requireView().requireViewById(id)
}
