/*
 * Schedules a wake-up alarm for the next local midnight that sends ACTION_DATE_CHANGED to
 * WidgetProvider2x2; getNextMidnightMillis computes the trigger time.
 */
package com.galmeto.pinsa.widget.engine

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import com.galmeto.pinsa.widget.provider.WidgetProvider2x2
import java.util.Calendar

object WidgetTimeManager {

    /**
     * A fixed request code with the same Intent yields the same PendingIntent, so rescheduling
     * replaces the earlier alarm instead of adding a second one.
     */
    private const val MIDNIGHT_ALARM_REQUEST_CODE = 9901

    /**
     * 计算下一次 00:00 的毫秒时间戳
     */
    fun getNextMidnightMillis(nowMillis: Long = System.currentTimeMillis()): Long {
        val calendar = Calendar.getInstance().apply {
            timeInMillis = nowMillis
            // A day is added before the time is zeroed, in the default time zone, so 23:30 gives
            // the coming 00:00 and exactly 00:00 gives the following midnight.
            add(Calendar.DAY_OF_MONTH, 1)
            set(Calendar.HOUR_OF_DAY, 0)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }
        return calendar.timeInMillis
    }

    /**
     * 使用 setExactAndAllowWhileIdle 设置下一次 00:00 的精确闹钟，以 ACTION_DATE_CHANGED 广播给 WidgetProvider2x2；失败时静默忽略
     */
    fun scheduleMidnightAlarm(context: Context) {
        // Any failure, such as a SecurityException when exact alarms are not allowed, is swallowed
        // and no alarm is set.
        try {
            val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as? AlarmManager ?: return
            val intent = Intent(context, WidgetProvider2x2::class.java).apply {
                action = Intent.ACTION_DATE_CHANGED
            }
            // 不可变 PendingIntent，重复调度时更新已有的同一个
            val flags = PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            val pendingIntent = PendingIntent.getBroadcast(
                context,
                MIDNIGHT_ALARM_REQUEST_CODE,
                intent,
                flags
            )

            alarmManager.setExactAndAllowWhileIdle(
                AlarmManager.RTC_WAKEUP,
                getNextMidnightMillis(),
                pendingIntent
            )
        } catch (_: Throwable) {
        }
    }
}
