/*
 * StoreTestSupport is the base for the store tests: it opens activities as the host would and
 * keeps each one's controller by class for later pause, resume or newIntent. follow keeps opening
 * every screen the app starts until it reaches a live activity of the wanted type, which covers a
 * cold start through the splash. Before each test the local server starts, any running MainAty is
 * finished and a tourist signs in. After each test the saved presets and the target slot are
 * cleared so neither leaks into the next test. The page and card helpers reach into My widgets'
 * ViewPager2 pages for their views.
 */
package com.galmeto.pinsa.store

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.galmeto.pinsa.R
import com.galmeto.pinsa.mine.signInTourist
import com.galmeto.pinsa.ui.main.MainAty
import com.galmeto.pinsa.ui.mywidget.MyWidgetsActivity
import com.galmeto.pinsa.ui.widget.config.WidgetConfigNavigator
import com.galmeto.pinsa.widget.WidgetTestSupport
import com.galmeto.pinsa.widget.data.MyWidgetStore
import com.galmeto.pinsa.widget.engine.WidgetConfigEntity
import com.galmeto.pinsa.widget.engine.WidgetSizeType
import com.galmeto.pinsa.widget.provider.WidgetProvider2x2
import com.galmeto.pinsa.widget.provider.WidgetProvider4x2
import com.talrator.common.manager.ActivityManager
import localserver.LocalServer
import org.junit.After
import org.junit.Before
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.time.Duration

/** Opens screens as the host does (keeping each one's controller), from a widget slot or the launcher. */
abstract class StoreTestSupport : WidgetTestSupport() {
    /**
     * Keyed by activity class, so opening the same class twice replaces the earlier controller.
     */
    protected val controllers = mutableMapOf<Class<*>, ActivityController<out Activity>>()

    /** Server up, a tourist signed in; screens of earlier tests' Applications no longer count as running. */
    @Before
    fun signIn() {
        LocalServer.start()
        ActivityManager.instance.finishActivity(MainAty::class.java)
        signInTourist()
    }

    @After
    fun clearPresets() {
        MyWidgetStore.clearAll()
        WidgetConfigNavigator.clearTargetSlot()
    }

    /**
     * Builds a config of type and size, adds each extra pair, and saves it under title; the result
     * is what the store returns, whose id the tests compare.
     */
    protected fun preset(type: String, size: WidgetSizeType, title: String, vararg extras: Pair<String, String>) =
        MyWidgetStore.saveWidgetFromConfig(WidgetConfigEntity(widgetType = type, sizeType = size)
            .apply { extras.forEach { putExtra(it.first, it.second) } }, title)

    /** Creates the screen [intent] names and, as the host does unless it finished in onCreate, shows it. */
    protected fun open(intent: Intent): Activity {
        val cls = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
        // Only create runs first, so an activity that finishes inside onCreate is never started or
        // shown.
        val controller = Robolectric.buildActivity(cls, intent).create()
        if (!controller.get().isFinishing) controller.start().postCreate(null).resume().visible()
        // Recorded even when the activity finished, so later lookups by class still find it.
        controllers[cls] = controller
        // Lets work posted during the lifecycle run before the caller looks at views.
        idle()
        return controller.get()
    }

    protected fun idleUntil(done: () -> Boolean): Boolean {
        // Up to ~10 s of real time (background requests) and 25 s of looper time (animations).
        repeat(500) {
            // Checked before each pass, so a condition that is already true costs no looper time.
            if (done()) return true
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
        }
        // One last check after the final pass, so the last step's effect still counts.
        return done()
    }

    /** The next activity the app starts. */
    protected fun next(): Intent {
        var next: Intent? = null
        // Fails with "no activity started" when the polling gives up; the intent found is consumed
        // from Robolectric's record.
        check(idleUntil { next = shadowOf(app).nextStartedActivity; next != null }) { "no activity started" }
        return next!!
    }

    /** The config screen the last tap started: its class, size extra and slot id (0 when none). */
    protected fun opened(): Triple<String, String, Int> = next().let {
        // Throws if extra_size_type is missing; a missing slot id reads as 0.
        Triple(it.component!!.className, it.getStringExtra("extra_size_type")!!, it.getIntExtra("extra_appwidget_id", 0))
    }

    /**
     * The class name the navigator maps a widget type to, in the same form opened() returns.
     */
    protected fun configOf(type: String) = WidgetConfigNavigator.getActivityClass(type).name

    /** Opens [intent], then every screen the app starts by itself, until an open [T] is reached. */
    protected inline fun <reified T : Activity> follow(intent: Intent): T {
        var screen = open(intent)
        // Loops while the current screen is not a T or is finishing; each next() throws if nothing
        // starts, so the loop cannot spin forever.
        while (screen !is T || screen.isFinishing) screen = open(next())
        return screen
    }

    /** An empty desktop slot of [size]: its placeholder's tap opens My widgets for it (through the splash when cold). */
    protected fun fromPlaceholder(id: Int, size: WidgetSizeType): MyWidgetsActivity {
        // The provider's onUpdate renders the placeholder before the tap, so the slot has a click
        // target; any other size than 4x2 uses the 2x2 provider.
        bindSlot(id, size)
        (if (size == WidgetSizeType.SIZE_4X2) WidgetProvider4x2() else WidgetProvider2x2()).onUpdate(app, manager, intArrayOf(id))
        return follow(tapIntent(id))
    }

    /** The intent a tap on slot [id]'s placeholder sends. */
    protected fun tapIntent(id: Int): Intent {
        // The captured intent is removed from Robolectric's record, so a later next() will not see
        // it again.
        tap(id, R.id.widget_root)
        return shadowOf(app).nextStartedActivity
    }

    /** My widgets' page of [size] (0: 2x2, 1: 4x2) and its cards. */
    protected fun Activity.page(size: WidgetSizeType): View {
        // ViewPager2's first child is its internal RecyclerView; the page must already be bound,
        // or !! throws.
        val pages = requireViewById<ViewPager2>(R.id.vp_my_widgets).getChildAt(0) as RecyclerView
        return pages.findViewHolderForAdapterPosition(if (size == WidgetSizeType.SIZE_4X2) 1 else 0)!!.itemView
    }

    /**
     * index defaults to the first card on the page.
     */
    protected fun Activity.card(size: WidgetSizeType, index: Int = 0): View =
        page(size).requireViewById<RecyclerView>(R.id.rv_page_widgets).findViewHolderForAdapterPosition(index)!!.itemView

    protected fun View.text(id: Int) = requireViewById<TextView>(id).text.toString()

    /**
     * check fails when the view has no click listener.
     */
    protected fun View.click(id: Int) = check(requireViewById<View>(id).performClick())
}
