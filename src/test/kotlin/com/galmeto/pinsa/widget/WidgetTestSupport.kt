/*
 * Test scaffolding for the app-widget providers. PartialUpdateShadow replaces
 * AppWidgetManager.partiallyUpdateAppWidget so partial RemoteViews land on the host's shown view,
 * which the counting and animating tests rely on. WidgetTestSupport binds an id to the 2x2 or 4x2
 * provider, saves a configured WidgetConfigEntity and runs onUpdate. It then reads texts, images
 * and started activities from the view the shadow host holds. tap, idle and waitFor step the main
 * looper between an action and its check.
 */
package com.galmeto.pinsa.widget

import android.app.Application
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.RemoteViews
import android.widget.TextView
import com.galmeto.pinsa.widget.engine.WidgetConfigEntity
import com.galmeto.pinsa.widget.engine.WidgetConfigStore
import com.galmeto.pinsa.widget.engine.WidgetSizeType
import com.galmeto.pinsa.widget.provider.WidgetProvider2x2
import com.galmeto.pinsa.widget.provider.WidgetProvider4x2
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowAppWidgetManager
import java.time.Duration

/** Test-only: the host applies partial updates onto the shown view (Robolectric drops them). */
@Implements(AppWidgetManager::class)
class PartialUpdateShadow : ShadowAppWidgetManager() {
    @Implementation
    protected fun partiallyUpdateAppWidget(appWidgetId: Int, views: RemoteViews) {
        // An id with no shown view is skipped. reapply changes the existing views rather than
        // inflating a new layout.
        val apply = Runnable { getViewFor(appWidgetId)?.let { views.reapply(RuntimeEnvironment.getApplication(), it) } }
        // Views are only touched on the main thread. Called there, the update applies at once;
        // from another thread it is posted and runs on the next idle.
        if (Looper.myLooper() == Looper.getMainLooper()) apply.run() else Handler(Looper.getMainLooper()).post(apply)
    }
}

/** Binds widgets through the providers with a stored config, and reads what the host shows. */
abstract class WidgetTestSupport {
    protected val app: Application = RuntimeEnvironment.getApplication()
    protected val manager: AppWidgetManager = AppWidgetManager.getInstance(app)
    protected val host: ShadowAppWidgetManager get() = shadowOf(manager)

    /**
     * Every size other than SIZE_4X2 maps to the 2x2 provider.
     */
    protected fun provider(size: WidgetSizeType) =
        if (size == WidgetSizeType.SIZE_4X2) WidgetProvider4x2() else WidgetProvider2x2()

    protected fun bindSlot(id: Int, size: WidgetSizeType) =
        host.bindAppWidgetId(id, ComponentName(app, provider(size).javaClass))

    /** Binds [id], stores its config, lets the provider's onUpdate draw it; returns the shown view. */
    protected fun bind(id: Int, type: String, size: WidgetSizeType, vararg extras: Pair<String, String>,
                       setup: WidgetConfigEntity.() -> Unit = {}): View {
        bindSlot(id, size)
        // Extras are put first and setup runs after, so setup can overwrite them. The config must
        // be saved before onUpdate runs, because onUpdate draws from it.
        WidgetConfigStore.saveConfig(WidgetConfigEntity(appWidgetId = id, widgetType = type, sizeType = size,
            isConfigured = true).apply { extras.forEach { putExtra(it.first, it.second) }; setup() })
        provider(size).onUpdate(app, manager, intArrayOf(id))
        return host.getViewFor(id)
    }

    /**
     * The !! fails the test if the layout shown for this id has no such view.
     */
    protected fun text(id: Int, viewId: Int) = host.getViewFor(id).findViewById<TextView>(viewId)!!.text.toString()
    protected fun image(id: Int, viewId: Int) = host.getViewFor(id).findViewById<ImageView>(viewId)!!
    /** Robolectric's legacy bitmaps describe what was decoded and drawn into them. */
    protected fun imageDescription(id: Int, viewId: Int) =
        shadowOf((image(id, viewId).drawable as android.graphics.drawable.BitmapDrawable).bitmap).description

    protected fun tap(id: Int, viewId: Int) {
        host.getViewFor(id).findViewById<View>(viewId)!!.performClick()
        // Idling after the click runs the work the click posted to the main looper before the
        // caller checks anything.
        idle()
    }

    protected fun idle(ms: Long = 0) {
        // With ms, the clock advances and delayed posts due in that span run; with 0, only tasks
        // due now run.
        if (ms > 0) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms)) else shadowOf(Looper.getMainLooper()).idle()
    }

    /** Waits (real time) for work on background threads, idling the main looper meanwhile. */
    protected fun waitFor(condition: () -> Boolean) {
        // This makes at most 400 checks 10 ms apart, about 4 s of real time. The main looper is
        // idled between checks so results posted back from background threads are applied.
        repeat(400) { if (condition()) return; Thread.sleep(10); idle() }
        throw AssertionError("condition not met")
    }

    protected fun delete(id: Int, size: WidgetSizeType) = provider(size).onDeleted(app, intArrayOf(id))

    /** The tap opened the widget's config screen for this widget id. */
    protected fun assertOpenedConfig(id: Int, type: String) {
        // This consumes the next started activity. The expected class is whatever
        // WidgetConfigNavigator maps the type to.
        val started = shadowOf(app).nextStartedActivity
        org.junit.Assert.assertEquals(
            com.galmeto.pinsa.ui.widget.config.WidgetConfigNavigator.getActivityClass(type).name, started.component?.className)
        org.junit.Assert.assertEquals(id, started.getIntExtra("extra_appwidget_id", 0))
        org.junit.Assert.assertEquals(type, started.getStringExtra("extra_widget_type"))
    }
}
