/*
 * Runs the provider paths common to all widget types through WidgetTestSupport, with
 * PartialUpdateShadow so partial updates reach the shown view. Each test uses its own widget id so
 * the stored configs do not collide. An unconfigured id gets the placeholder, and a pending pin or
 * a pin success binds an id to a type. Delete drops the config and stops drawing. Update schedules
 * the midnight alarm, whose intent, like unlock and an explicit refresh, redraws the widget.
 */
package com.galmeto.pinsa.widget

import android.app.AlarmManager
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Intent
import com.galmeto.pinsa.R
import com.galmeto.pinsa.ui.mywidget.MyWidgetsActivity
import com.galmeto.pinsa.widget.data.PoopRecordManager
import com.galmeto.pinsa.widget.engine.WidgetActionDispatcher
import com.galmeto.pinsa.widget.engine.WidgetConfigEntity
import com.galmeto.pinsa.widget.engine.WidgetConfigStore
import com.galmeto.pinsa.widget.engine.WidgetSizeType.SIZE_2X2
import com.galmeto.pinsa.widget.engine.WidgetSizeType.SIZE_4X2
import com.galmeto.pinsa.widget.engine.WidgetTimeManager
import com.galmeto.pinsa.widget.provider.WidgetProvider2x2
import com.galmeto.pinsa.widget.provider.WidgetProvider4x2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Provider paths shared by every widget: placeholder, pin binding, delete, midnight alarm, refresh events. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [PartialUpdateShadow::class])
class WidgetMachineryTest : WidgetTestSupport() {

    @Test
    fun unconfiguredWidgetShowsPlaceholderWhoseTapOpensMyWidgetsForThatId() {
        // bindSlot registers the id with the host but stores no config, so onUpdate has only the
        // placeholder to draw.
        bindSlot(301, SIZE_4X2)
        WidgetProvider4x2().onUpdate(app, manager, intArrayOf(301))
        assertEquals(app.getString(R.string.widget_placeholder_title), text(301, R.id.tv_placeholder_title))
        tap(301, R.id.widget_root)
        val started = shadowOf(app).nextStartedActivity
        assertEquals(MyWidgetsActivity::class.java.name, started.component?.className)
        // The started intent carries the tapped id and the provider's size as the string "4x2".
        assertEquals(301, started.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0))
        assertEquals("4x2", started.getStringExtra("extra_target_size_type"))
    }

    @Test
    fun pendingPinTypeAndPinSuccessBindTheNewIdToTheirType() {
        // An unconfigured id takes the type waiting to be pinned for its size, once.
        WidgetConfigStore.setPendingPinWidgetType(SIZE_2X2, "answer_book")
        bindSlot(302, SIZE_2X2)
        WidgetProvider2x2().onUpdate(app, manager, intArrayOf(302))
        assertEquals("answer_book", WidgetConfigStore.getConfig(302)!!.widgetType)
        assertEquals("答案之书", text(302, R.id.tv_answer_book_title))
        assertNull(WidgetConfigStore.getPendingPinWidgetType(SIZE_2X2))

        // The pin-success callback binds the new id to the saved type template.
        WidgetConfigStore.saveTypeConfig("countdown", SIZE_4X2, WidgetConfigEntity(widgetType = "countdown",
            sizeType = SIZE_4X2).apply { putExtra("countdown_title", "出发") })
        bindSlot(303, SIZE_4X2)
        WidgetProvider4x2().onReceive(app, Intent(app, WidgetProvider4x2::class.java)
            .setAction(WidgetActionDispatcher.ACTION_WIDGET_PIN_SUCCESS)
            .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 303)
            .putExtra(WidgetActionDispatcher.EXTRA_WIDGET_TYPE, "countdown"))
        assertTrue(WidgetConfigStore.getConfig(303)!!.isConfigured)
        // The title is followed by a space and a day count that depends on today, so only the
        // prefix is checked.
        assertTrue(text(303, R.id.tv_countdown_main_text).startsWith("出发 "))
    }

    @Test
    fun deleteDropsTheConfigAndStopsTheAnimation() {
        bind(304, "danmu", SIZE_4X2)
        // 50 ms of looper time lets the animation draw a frame, which is kept for comparison.
        idle(50)
        val frame = imageDescription(304, R.id.iv_danmu_canvas)
        WidgetProvider4x2().onDeleted(app, intArrayOf(304))
        assertNull(WidgetConfigStore.getConfig(304))
        assertTrue(304 !in WidgetConfigStore.getAllWidgetIds())
        // After delete, 200 ms of looper time draws nothing new, so the shown frame is unchanged.
        idle(200)
        assertEquals(frame, imageDescription(304, R.id.iv_danmu_canvas))
    }

    @Test
    fun updateArmsTheMidnightAlarmAndDateUnlockAndRefreshRedraw() {
        bind(305, "poop", SIZE_2X2)
        // onUpdate schedules an RTC_WAKEUP alarm at the next midnight. Its operation fires
        // ACTION_DATE_CHANGED at WidgetProvider2x2 itself.
        val alarm = shadowOf(app.getSystemService(AlarmManager::class.java)).nextScheduledAlarm!!
        assertEquals(WidgetTimeManager.getNextMidnightMillis(), alarm.triggerAtMs)
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType())
        val fired = shadowOf(alarm.operation).savedIntent
        assertEquals(Intent.ACTION_DATE_CHANGED, fired.action)
        assertEquals(ComponentName(app, WidgetProvider2x2::class.java), fired.component)

        // Counts are compared with the value read first, so records made before this test do not
        // matter. Each added record must show after one trigger: the date change, then unlock,
        // then a refresh naming id 305.
        val before = PoopRecordManager.getTodayCount()
        PoopRecordManager.addRecord()
        WidgetProvider2x2().onReceive(app, fired)
        assertEquals("${before + 1}次", text(305, R.id.tv_poop_val))
        PoopRecordManager.addRecord()
        WidgetProvider2x2().onReceive(app, Intent(Intent.ACTION_USER_PRESENT))
        assertEquals("${before + 2}次", text(305, R.id.tv_poop_val))
        PoopRecordManager.addRecord()
        WidgetProvider2x2().onReceive(app, Intent(app, WidgetProvider2x2::class.java)
            .setAction(WidgetActionDispatcher.ACTION_WIDGET_REFRESH).putExtra(WidgetActionDispatcher.EXTRA_APPWIDGET_ID, 305))
        assertEquals("${before + 3}次", text(305, R.id.tv_poop_val))
    }
}
