/*
 * Base for the config screen tests in this package. Each test signs in a tourist against
 * LocalServer. open builds a fresh MainAty and calls WidgetConfigNavigator from it, then builds
 * the started intent into the requested class and idles the looper. click, dialog, rows and
 * preview read that screen's views, and save taps the base save button.
 */
package com.galmeto.pinsa.config2

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.galmeto.pinsa.R
import com.galmeto.pinsa.mine.signInTourist
import com.galmeto.pinsa.ui.main.MainAty
import com.galmeto.pinsa.ui.widget.config.WidgetConfigNavigator
import com.galmeto.pinsa.widget.WidgetTestSupport
import com.galmeto.pinsa.widget.engine.WidgetSizeType
import com.talrator.common.manager.AdManager
import localserver.LocalServer
import org.junit.Before
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** Config screens opened as the app opens them, by a signed-in user, with the server replacement up. */
abstract class ConfigScreenSupport : WidgetTestSupport() {

    @Before
    fun signIn() {
        LocalServer.start()
        signInTourist()
        // As in a process whose ad switches have not arrived (an earlier test's outlive it)
        AdManager.instance.adList = null
    }

    /**
     * The main screen calls WidgetConfigNavigator for the desktop widget [id]; the screen it starts.
     * (Without MainAty alive a config screen hands its intent to the splash screen.)
     */
    protected fun <A : Activity> open(cls: Class<A>, type: String, size: WidgetSizeType, id: Int): A {
        val appScreen = Robolectric.buildActivity(MainAty::class.java).setup().get()
        idle()
        // Empties the activities MainAty started while setting up, so the next read returns the
        // navigator's intent.
        while (shadowOf(appScreen).nextStartedActivity != null) Unit
        WidgetConfigNavigator.openConfig(appScreen, type, size, id)
        // The intent is built as cls whatever class it names; follow is the variant that checks
        // the class first.
        return launch(cls, shadowOf(appScreen).nextStartedActivity)
    }

    /** Starts what [from] asked to start, as an activity of class [cls]. */
    protected fun <A : Activity> follow(from: Activity, cls: Class<A>): A {
        val intent = shadowOf(from).nextStartedActivity
        org.junit.Assert.assertEquals(cls.name, intent.component?.className)
        return launch(cls, intent)
    }

    private fun <A : Activity> launch(cls: Class<A>, intent: Intent): A =
        Robolectric.buildActivity(cls, intent).setup().get().also { idle() }

    protected fun click(screen: Activity, id: Int) {
        // A view with no listener passes here without failing; the !! fails only when the id is
        // absent.
        screen.findViewById<View>(id)!!.performClick()
        idle()
    }

    protected fun textOf(root: View, id: Int) = root.findViewById<TextView>(id)!!.text.toString()

    /** The dialog of class [cls] the screen shows now. */
    protected fun <D : DialogFragment> dialog(screen: FragmentActivity, cls: Class<D>): View {
        idle()
        // The last instance of the class in the fragment list is taken, so a later dialog of the
        // same class wins over an earlier one.
        return screen.supportFragmentManager.fragments.filterIsInstance(cls).last().requireView()
    }

    /** The laid-out rows of a list. */
    protected fun rows(root: View, id: Int): List<View> {
        val list = root.findViewById<RecyclerView>(id)!!
        // RecyclerView creates rows only when laid out, so a fixed 1080 by 4000 pixel size lays
        // out the visible rows without a window.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 4000)
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    /** Saves the config screen's choice (the base screen's save button). */
    protected fun save(screen: Activity) = click(screen, R.id.btn_save_and_add)

    protected fun preview(screen: Activity): ViewGroup = screen.findViewById(R.id.fl_preview_content)!!
}
