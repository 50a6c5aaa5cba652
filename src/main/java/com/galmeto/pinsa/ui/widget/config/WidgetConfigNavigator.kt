/*
 * Maps a widget type string to its configuration Activity, then builds or launches an Intent
 * carrying the type, the size name and an optional widget id as extras. getActivityClass is the
 * single lookup that createIntent uses, and openConfig only starts what createIntent builds. The
 * object also keeps a shared pending slot (widget id and size) in memory, and clearTargetSlot
 * resets it to 0 and null.
 */
package com.galmeto.pinsa.ui.widget.config

import android.content.Context
import android.content.Intent
import com.galmeto.pinsa.ui.widget.config.activities.AnswerBookConfigActivity
import com.galmeto.pinsa.ui.widget.config.activities.CalendarConfigActivity
import com.galmeto.pinsa.ui.widget.config.activities.ClockConfigActivity
import com.galmeto.pinsa.ui.widget.config.activities.CountdownConfigActivity
import com.galmeto.pinsa.ui.widget.config.activities.DanmuConfigActivity
import com.galmeto.pinsa.ui.widget.config.activities.DesktopPetConfigActivity
import com.galmeto.pinsa.ui.widget.config.activities.FishTankConfigActivity
import com.galmeto.pinsa.ui.widget.config.activities.HolyCupConfigActivity
import com.galmeto.pinsa.ui.widget.config.activities.IncenseConfigActivity
import com.galmeto.pinsa.ui.widget.config.activities.PhotoConfigActivity
import com.galmeto.pinsa.ui.widget.config.activities.PoopConfigActivity
import com.galmeto.pinsa.ui.widget.config.activities.WaterConfigActivity
import com.galmeto.pinsa.ui.widget.config.activities.WeatherConfigActivity
import com.galmeto.pinsa.ui.widget.config.activities.WhiteNoiseConfigActivity
import com.galmeto.pinsa.ui.widget.config.activities.WoodenFishConfigActivity
import com.galmeto.pinsa.widget.engine.WidgetSizeType

/**
 * 小组件配置页导航器
 * 支持通过 widgetType 跳转到对应的配置页
 */
object WidgetConfigNavigator {

    /**
     * 根据 widgetType 获取对应的配置页 Activity 类
     */
    fun getActivityClass(widgetType: String): Class<out BaseWidgetConfigActivity> {
        // Matching is exact and case-sensitive. Any other string, including an empty one, goes to
        // WidgetConfigActivity; for example, "Clock" opens the generic page, not
        // ClockConfigActivity.
        return when (widgetType) {
            "wooden_fish" -> WoodenFishConfigActivity::class.java
            "white_noise" -> WhiteNoiseConfigActivity::class.java
            "holy_cup" -> HolyCupConfigActivity::class.java
            "answer_book" -> AnswerBookConfigActivity::class.java
            "calendar" -> CalendarConfigActivity::class.java
            "clock" -> ClockConfigActivity::class.java
            "weather" -> WeatherConfigActivity::class.java
            "photo" -> PhotoConfigActivity::class.java
            "poop" -> PoopConfigActivity::class.java
            "danmu" -> DanmuConfigActivity::class.java
            "water" -> WaterConfigActivity::class.java
            "fish_tank" -> FishTankConfigActivity::class.java
            "incense" -> IncenseConfigActivity::class.java
            "countdown" -> CountdownConfigActivity::class.java
            "desktop_pet" -> DesktopPetConfigActivity::class.java
            else -> WidgetConfigActivity::class.java  // 兜底
        }
    }

    /**
     * 创建跳转 Intent
     * @param context 上下文
     * @param widgetType TemplateId（如 "clock", "countdown"）
     * @param sizeType 尺寸
     * @param appWidgetId 可选，小组件实例 ID
     */
    fun createIntent(
        context: Context,
        widgetType: String,
        sizeType: WidgetSizeType = WidgetSizeType.SIZE_2X2,
        appWidgetId: Int = 0
    ): Intent {
        return Intent(context, getActivityClass(widgetType)).apply {
            putExtra("extra_widget_type", widgetType)
            // The size is stored as the enum constant's name, such as "SIZE_2X2", so the receiver
            // has to map it back by name.
            putExtra("extra_size_type", sizeType.name)
            // 0 means "no instance", so an id of 0 is never written and the receiver sees the
            // extra as absent.
            if (appWidgetId != 0) {
                putExtra("extra_appwidget_id", appWidgetId)
            }
        }
    }

    /**
     * 直接跳转到对应的配置页
     * @param context 上下文
     * @param widgetType TemplateId
     * @param sizeType 尺寸
     * @param appWidgetId 可选，小组件实例 ID
     */
    fun openConfig(
        context: Context,
        widgetType: String,
        sizeType: WidgetSizeType = WidgetSizeType.SIZE_2X2,
        appWidgetId: Int = 0
    ) {
        val intent = createIntent(context, widgetType, sizeType, appWidgetId)
        // The given context is used as is, and no Intent flags are set here.
        context.startActivity(intent)
    }

    /**
     * 待绑定的小组件槽位信息
     */
    var targetSlotAppWidgetId: Int = 0
    /**
     * As fields of a singleton object, these are shared by every caller and live only in memory,
     * so they are lost when the process ends.
     */
    var targetSlotSizeType: WidgetSizeType? = null

    /**
     * Restores the defaults. The 0 id matches the "no instance" convention that createIntent uses.
     */
    fun clearTargetSlot() {
        targetSlotAppWidgetId = 0
        targetSlotSizeType = null
    }
}
