/*
 * Converts a Gregorian date to Chinese lunar month and day names through ICU's ChineseCalendar,
 * adding the leap prefix when the month is a leap month.
 */
package com.galmeto.pinsa.utils

import android.icu.util.ChineseCalendar
import java.util.Calendar

/**
 * 公历转农历工具（基于系统 ICU 的中国农历历法）
 */
object LunarCalendarUtil {

    private val MONTH_NAMES = arrayOf("正月", "二月", "三月", "四月", "五月", "六月", "七月", "八月", "九月", "十月", "冬月", "腊月")
    private val DAY_TENS = arrayOf("初", "十", "廿", "三")
    private val DAY_UNITS = arrayOf("一", "二", "三", "四", "五", "六", "七", "八", "九", "十")

    /**
     * 农历日期的显示名称，如 monthName "闰二月"、dayName "初一"
     */
    data class LunarDate(val monthName: String, val dayName: String)

    /**
     * 将公历日期转换为农历（按 calendar 所在时区的当天计算）
     */
    fun solarToLunar(calendar: Calendar): LunarDate {
        val chinese = ChineseCalendar(calendar.time)
        // ChineseCalendar.MONTH 从 0 开始，闰月由 IS_LEAP_MONTH 标记
        val month = chinese.get(ChineseCalendar.MONTH)
        val day = chinese.get(ChineseCalendar.DAY_OF_MONTH)
        val leap = chinese.get(ChineseCalendar.IS_LEAP_MONTH) == 1
        return LunarDate((if (leap) "闰" else "") + MONTH_NAMES[month], dayName(day))
    }

    /** 1..30 -> 初一..初十, 十一..二十, 廿一..廿九, 三十 */
    private fun dayName(day: Int): String = when (day) {
        // Exact tens need their own names, since day % 10 - 1 would be -1; other days join a tens
        // and a units name, e.g. 21 gives 廿 + 一 = 廿一.
        10 -> "初十"
        20 -> "二十"
        30 -> "三十"
        else -> DAY_TENS[day / 10] + DAY_UNITS[day % 10 - 1]
    }
}
