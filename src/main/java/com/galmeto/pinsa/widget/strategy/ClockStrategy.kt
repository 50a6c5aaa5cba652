/*
 * Renders a "worker clock" home-screen widget from per-widget settings: scheduled start and end
 * time, work days and character style. calculateStatus turns those settings and the current time
 * into texts and a character image: a countdown to starting work, a countdown to leaving with
 * prorated pay, or an off-duty message. onWidgetUpdate loads the stored config, has
 * buildRemoteViews fill the size-specific layout with that status, and pushes the result to
 * AppWidgetManager.
 */
package com.galmeto.pinsa.widget.strategy

import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.widget.RemoteViews
import com.galmeto.pinsa.R
import com.galmeto.pinsa.ui.widget.config.dialog.ClockWorkDaysDialog
import com.galmeto.pinsa.widget.engine.IWidgetStrategy
import com.galmeto.pinsa.widget.engine.RouterHelper
import com.galmeto.pinsa.widget.engine.WidgetConfigEntity
import com.galmeto.pinsa.widget.engine.WidgetConfigStore
import com.galmeto.pinsa.widget.engine.WidgetSizeType
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

class ClockStrategy : IWidgetStrategy {

    companion object {
        const val TYPE = "clock"
        
        // Extra 配置键
        const val EXTRA_WORK_START_TIME = "work_start_time" // 上班时间 "09:00"
        const val EXTRA_WORK_END_TIME = "work_end_time"     // 下班时间 "18:00"
        /**
         * Day numbers run 1 = Monday to 7 = Sunday, so they can be matched against the remapped
         * weekday computed below.
         */
        const val EXTRA_WORK_DAYS = "work_days"             // 上班天数 "1,2,3,4,5" (1=周一)
        const val EXTRA_WORKER_STYLE = "worker_style"       // 打工小妹样式 "1"/"2"

        /**
         * 根据当前时间动态计算各种状态
         */
        fun calculateStatus(config: WidgetConfigEntity?, cal: Calendar = Calendar.getInstance()): ClockStatus {
            // When config is null, each setting falls back to the same default literal that is
            // passed to getExtra.
            val startTimeStr = config?.getExtra(EXTRA_WORK_START_TIME, "09:00") ?: "09:00"
            val endTimeStr = config?.getExtra(EXTRA_WORK_END_TIME, "18:00") ?: "18:00"
            val daysStr = config?.getExtra(EXTRA_WORK_DAYS, "1,2,3,4,5") ?: "1,2,3,4,5"
            val styleStr = config?.getExtra(EXTRA_WORKER_STYLE, "1") ?: "1"

            // 角色样式默认为女生 mipmap 图片
            val workerResId = if (styleStr == "2") R.mipmap.img_worker_boy else R.mipmap.img_worker_girl

            val workDays = ClockWorkDaysDialog.parseDays(daysStr)

            val currentMinutes = cal.get(Calendar.HOUR_OF_DAY) * 60 + cal.get(Calendar.MINUTE)
            // Calendar numbers days from Sunday = 1 to Saturday = 7, so this remaps them to the
            // stored scheme. For example, MONDAY (2) becomes 1 and SUNDAY (1) becomes 7.
            val currentDayOfWeek = cal.get(Calendar.DAY_OF_WEEK).let {
                if (it == Calendar.SUNDAY) 7 else it - 1
            }

            // Converts "HH:mm" to minutes since midnight, so "08:30" gives 8*60+30 = 510. A
            // missing or non-numeric hour falls back to 9 and a missing minute to 0, so "abc"
            // gives 540 and "8" gives 480.
            val startMinutes = startTimeStr.split(":").let { 
                (it.getOrNull(0)?.toIntOrNull() ?: 9) * 60 + (it.getOrNull(1)?.toIntOrNull() ?: 0)
            }
            val endMinutes = endTimeStr.split(":").let {
                (it.getOrNull(0)?.toIntOrNull() ?: 18) * 60 + (it.getOrNull(1)?.toIntOrNull() ?: 0)
            }

            // A day not in the work-day set returns the holiday status before any time comparison,
            // whatever the hour.
            if (!workDays.contains(currentDayOfWeek)) {
                return ClockStatus(
                    title = "🎉 假期休息中",
                    countdown = "尽情摸鱼",
                    fullTip = "🏖️ 假期休息中 · 尽情摸鱼",
                    salaryText = "💰 躺平即是赚钱",
                    characterResId = workerResId
                )
            }

            // 上班日
            return when {
                // The branches are tested in order. If endMinutes is not after startMinutes, every
                // time at or after the start falls through to the off-work branch.
                currentMinutes < startMinutes -> {
                    // 还没上班
                    val diff = startMinutes - currentMinutes
                    val countdown = formatCountdown(diff)
                    ClockStatus(
                        title = "距上班还有",
                        countdown = countdown,
                        fullTip = "⏰ 距离上班还有 $countdown",
                        salaryText = "准备开启元气一天",
                        characterResId = workerResId
                    )
                }
                currentMinutes < endMinutes -> {
                    // 已上班，算下班倒计时
                    val diff = endMinutes - currentMinutes
                    val countdown = formatCountdown(diff)
                    
                    // 按工作进度折算，满进度为 360 元
                    val totalMinutes = endMinutes - startMinutes
                    // Pay grows linearly to 360 over the shift. For 09:00–18:00 at 13:30, 270 of
                    // 540 minutes are worked, giving 180.00.
                    val workedMinutes = (currentMinutes - startMinutes).coerceAtLeast(0)
                    // coerceAtLeast(1) keeps the divisor non-zero.
                    val earned = workedMinutes.toDouble() / totalMinutes.coerceAtLeast(1) * 360.0
                    
                    ClockStatus(
                        title = "距下班还有",
                        countdown = countdown,
                        fullTip = "🚀 距离下班还有 $countdown",
                        salaryText = String.format(Locale.getDefault(), "💰 赚了 %.2f 元", earned),
                        characterResId = workerResId
                    )
                }
                else -> {
                    // 已下班
                    ClockStatus(
                        title = "🎉 今日已下班",
                        countdown = "摸鱼时光",
                        fullTip = "🎉 已下班 · 开启摸鱼时光",
                        salaryText = "💰 今日工资已落袋",
                        characterResId = workerResId
                    )
                }
            }
        }

        /**
         * Negative input is clamped to 0. For example, 125 gives "2h 5min", 60 gives "1h 0min" and
         * 45 gives "45min".
         */
        fun formatCountdown(diffMinutes: Int): String {
            val total = diffMinutes.coerceAtLeast(0)
            val h = total / 60
            val m = total % 60
            return if (h > 0) {
                "${h}h ${m}min"
            } else {
                "${m}min"
            }
        }

        data class ClockStatus(
            val title: String,
            val countdown: String,
            val fullTip: String,
            val salaryText: String,
            val characterResId: Int
        )
    }

    override val widgetType: String = TYPE
    override val supportedSizes: List<WidgetSizeType> = listOf(
        WidgetSizeType.SIZE_2X2,
        WidgetSizeType.SIZE_4X2
    )
    override val title: String = "打工人时钟"

    override fun buildRemoteViews(
        context: Context,
        appWidgetId: Int,
        sizeType: WidgetSizeType,
        config: WidgetConfigEntity?
    ): RemoteViews {
        // Every size other than SIZE_4X2 uses the 2x2 layout.
        val layoutRes = when (sizeType) {
            WidgetSizeType.SIZE_4X2 -> R.layout.widget_clock_4x2
            else -> R.layout.widget_clock_2x2
        }
        val views = RemoteViews(context.packageName, layoutRes)

        val now = Date()
        val timeFormat = SimpleDateFormat("HH:mm", Locale.getDefault())
        val dateFormat = SimpleDateFormat("MM月dd日 EEEE", Locale.CHINESE)

        // Status is taken from the current time, so the countdown only changes when the views are
        // rebuilt.
        val status = calculateStatus(config)
        views.setTextViewText(R.id.tv_clock_title, status.title)
        views.setTextViewText(R.id.tv_clock_countdown, status.countdown)
        views.setImageViewResource(R.id.iv_worker_character, status.characterResId)

        // 应用颜色覆盖（如果设置了）
        if (config != null && config.bgColor != -1 && config.bgColor != 0) {
            views.setInt(R.id.widget_root, "setBackgroundColor", config.bgColor)
        }

        // 呼出编辑页
        val configPendingIntent = RouterHelper.getConfigActivityPendingIntent(context, appWidgetId, TYPE, sizeType)
        views.setOnClickPendingIntent(R.id.widget_root, configPendingIntent)

        return views
    }

    override fun onWidgetUpdate(
        context: Context,
        appWidgetManager: AppWidgetManager,
        appWidgetId: Int,
        sizeType: WidgetSizeType
    ) {
        // A null config, when none is stored, makes the status use its defaults.
        val config = WidgetConfigStore.getConfig(appWidgetId)
        val views = buildRemoteViews(context, appWidgetId, sizeType, config)
        appWidgetManager.updateAppWidget(appWidgetId, views)
    }

    /**
     * Left empty because taps go through the pending intent set in buildRemoteViews.
     */
    override fun onWidgetClick(context: Context, appWidgetId: Int, intent: Intent) {}
}
