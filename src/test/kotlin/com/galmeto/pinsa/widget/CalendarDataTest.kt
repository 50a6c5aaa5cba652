/*
 * Checks CalendarDataManager.getCalendarData on fixed days, reading its lunarWeekdayText and
 * ganzhiText. The chosen days cover a lunar new year, a leap month and a lunar year's last day.
 */
package com.galmeto.pinsa.widget

import com.galmeto.pinsa.widget.data.CalendarDataManager
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.Calendar

/** The calendar widget's texts: lunar date (LunarCalendarUtil) and ganzhi of a day. */
@RunWith(RobolectricTestRunner::class)
class CalendarDataTest {
    /**
     * Calendar months are zero-based, which is why the Calendar constants are used. Only year,
     * month and day are set, so the time of day stays as it is now.
     */
    private fun day(year: Int, month: Int, day: Int) = Calendar.getInstance().apply { set(year, month, day) }

    @Test
    fun lunarDateAndGanzhiOfKnownDays() {
        // New Year 2024, the leap second month of 2023, and the last day of a lunar year.
        val newYear = CalendarDataManager.getCalendarData(day(2024, Calendar.FEBRUARY, 10))
        assertEquals("农历正月初一 周六", newYear.lunarWeekdayText)
        assertEquals("丙寅月 甲辰日", newYear.ganzhiText)
        assertEquals("农历闰二月初一 周三", CalendarDataManager.getCalendarData(day(2023, Calendar.MARCH, 22)).lunarWeekdayText)
        assertEquals("农历腊月三十 周五", CalendarDataManager.getCalendarData(day(2024, Calendar.FEBRUARY, 9)).lunarWeekdayText)
        assertEquals("农历八月十五 周二", CalendarDataManager.getCalendarData(day(2024, Calendar.SEPTEMBER, 17)).lunarWeekdayText)
    }
}
