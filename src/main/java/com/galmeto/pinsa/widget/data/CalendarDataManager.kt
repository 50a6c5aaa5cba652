/*
 * Builds the data for a calendar widget from one date: year-month and day strings, a lunar date
 * with a short weekday, month and day sexagenary labels, and a 42-cell month grid starting on
 * Monday. getCalendarData is the entry point. It calls LunarCalendarUtil, calculateMonthGanzhi,
 * calculateDayGanzhi and buildMonthlyGrid in turn. createCalendarGridBitmap then renders the grid,
 * reading only the cells of the resulting CalendarData. The object holds only constant lookup
 * arrays and no mutable state.
 */
package com.galmeto.pinsa.widget.data

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Typeface

import com.galmeto.pinsa.utils.LunarCalendarUtil

import java.util.Calendar
import java.util.Locale

object CalendarDataManager {

    private val GAN = arrayOf("甲", "乙", "丙", "丁", "戊", "己", "庚", "辛", "壬", "癸")
    private val ZHI = arrayOf("子", "丑", "寅", "卯", "辰", "巳", "午", "未", "申", "酉", "戌", "亥")
    /**
     * Sunday-first, so it is indexed by DAY_OF_WEEK minus 1; CALENDAR_HEADERS below is
     * Monday-first to match the grid layout.
     */
    private val WEEKDAY_SHORT = arrayOf("周日", "周一", "周二", "周三", "周四", "周五", "周六")
    private val CALENDAR_HEADERS = arrayOf("一", "二", "三", "四", "五", "六", "日")

    // 1月~12月 节气交接日期 (近似常量)
    private val JIE_QI_DAYS = intArrayOf(6, 4, 6, 5, 6, 6, 7, 7, 8, 8, 7, 7)

    /**
     * month is 1-based, and cells is the 42-entry list from buildMonthlyGrid.
     */
    data class CalendarData(
        val year: Int,
        val month: Int,
        val day: Int,
        val yearMonthText: String,
        val dayText: String,
        val ganzhiText: String,
        val lunarWeekdayText: String,
        val cells: List<CalendarCell>
    )

    data class CalendarCell(
        val day: Int,
        val isCurrentMonth: Boolean,
        val isToday: Boolean
    )

    fun getCalendarData(calendar: Calendar = Calendar.getInstance()): CalendarData {
        val year = calendar.get(Calendar.YEAR)
        // Calendar.MONTH is zero-based; the ganzhi helpers expect 1 to 12.
        val month = calendar.get(Calendar.MONTH) + 1
        val day = calendar.get(Calendar.DAY_OF_MONTH)
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, giving indexes 0 to 6.
        val weekdayIndex = calendar.get(Calendar.DAY_OF_WEEK) - 1

        val yearMonthText = String.format(Locale.getDefault(), "%04d年%02d月", year, month)
        val dayText = String.format(Locale.getDefault(), "%02d", day)

        val lunar = LunarCalendarUtil.solarToLunar(calendar)
        val weekdayShort = WEEKDAY_SHORT[weekdayIndex]
        val lunarWeekdayText = "农历${lunar.monthName}${lunar.dayName} $weekdayShort"

        val monthGanzhi = calculateMonthGanzhi(year, month, day)
        val dayGanzhi = calculateDayGanzhi(year, month, day)
        val ganzhiText = "$monthGanzhi $dayGanzhi"

        val cells = buildMonthlyGrid(calendar)

        return CalendarData(
            year,
            month,
            day,
            yearMonthText,
            dayText,
            ganzhiText,
            lunarWeekdayText,
            cells
        )
    }

    /**
     * The month changes on the approximate solar-term day in JIE_QI_DAYS. Example: for 2024-02-03,
     * preJie is true, so ganzhiYear becomes 2023 and monthOffset becomes 11. That gives branch 1
     * (丑), start stem 0 and stem 1, so the result is 乙丑月. On 2024-02-05 the result is 丙寅月.
     */
    fun calculateMonthGanzhi(year: Int, month: Int, day: Int): String {
        val jieQiDay = JIE_QI_DAYS[month - 1]
        val preJie = day < jieQiDay

        // 一月及立春前的二月仍属上一年
        var ganzhiYear = year
        // All of January counts toward the previous year, even after its own solar-term day,
        // because the year turns at the February term.
        if (month == 1 || (month == 2 && preJie)) {
            ganzhiYear--
        }

        // 以寅月为 0 的月序号: 节气前算上月，节气后算当月
        var monthOffset = if (month >= 2) month - 2 else month + 10
        // Before the term day the month steps back one. January's offset 11 (丑) becomes 10 (子).
        if (preJie) {
            monthOffset = (monthOffset - 1 + 12) % 12
        }

        // An offset of 0 maps to branch index 2 (寅).
        val monthZhiIdx = (monthOffset + 2) % 12 // 寅(2)为起点

        // 天干增量: (年干索引 % 5) * 2 + 2, 丙寅起首
        val yearGanIdx = (ganzhiYear - 4) % 10
        // Adding 10 keeps the index non-negative for years before 4. Stems five apart share the
        // same month sequence.
        val ganBaseOffset = ((yearGanIdx + 10) % 10) % 5
        // A base of 0 gives 丙 (2) as the stem of the 寅 month.
        val startGanIdx = (ganBaseOffset * 2 + 2) % 10

        // Stems advance one per month from the start stem.
        val monthGanIdx = (startGanIdx + monthOffset) % 10

        return "${GAN[monthGanIdx]}${ZHI[monthZhiIdx]}月"
    }

    /**
     * Computes the integer Julian Day Number, then shifts it by 49 into the 60-day cycle. Example:
     * 2000-01-01 gives jd 2451545 and index 54, so the result is 戊午日.
     */
    fun calculateDayGanzhi(year: Int, month: Int, day: Int): String {
        // a is 1 for January and February, so they count as months 10 and 11 of the previous year.
        // This places the leap day at the end of the shifted year.
        val a = (14 - month) / 12
        val y = year + 4800 - a
        val m2 = month + 12 * a - 3
        val jd = day + (153 * m2 + 2) / 5 + 365 * y + y / 4 - y / 100 + y / 400 - 32045
        val ganZhiIdx = (jd + 49) % 60
        // Keeps the index in 0 to 59 even if jd + 49 is negative.
        val safeIdx = (ganZhiIdx + 60) % 60
        return "${GAN[safeIdx % 10]}${ZHI[safeIdx % 12]}日"
    }

    /**
     * Works on clones, so the caller's Calendar is never modified.
     */
    fun buildMonthlyGrid(calendar: Calendar): List<CalendarCell> {
        val firstOfMonth = (calendar.clone() as Calendar).apply { set(Calendar.DAY_OF_MONTH, 1) }
        val month = firstOfMonth.get(Calendar.MONTH)
        val year = firstOfMonth.get(Calendar.YEAR)
        val today = calendar.get(Calendar.DAY_OF_MONTH)
        val isCurrentMonthView = calendar.get(Calendar.YEAR) == year && calendar.get(Calendar.MONTH) == month

        val maxDayCurrent = firstOfMonth.getActualMaximum(Calendar.DAY_OF_MONTH)
        val startDow = firstOfMonth.get(Calendar.DAY_OF_WEEK) // 1=周日, 2=周一...
        // Example: March 2024 starts on a Friday (6), so the offset is 4. The leading cells are
        // February 26 to 29, then March 1 to 31, then April 1 to 7, filling all 42 cells.
        val offset = if (startDow == Calendar.SUNDAY) 6 else startDow - 2 // 转换为周一=0基准

        // Stepping back from day 1 avoids a day overflow, and January rolls back to December of
        // the previous year.
        val prevMonth = (firstOfMonth.clone() as Calendar).apply { add(Calendar.MONTH, -1) }
        val maxDayPrev = prevMonth.getActualMaximum(Calendar.DAY_OF_MONTH)

        // Six rows of seven. Since offset plus days is at most 6 + 31 = 37, the trailing loop
        // always adds at least 5 cells.
        val cells = ArrayList<CalendarCell>(42)

        // 填充上月尾部
        for (i in offset - 1 downTo 0) {
            // i counts down so the leading days come out in ascending order.
            cells.add(CalendarCell(day = maxDayPrev - i, isCurrentMonth = false, isToday = false))
        }

        // 填充本月
        for (d in 1..maxDayCurrent) {
            val isToday = isCurrentMonthView && d == today
            cells.add(CalendarCell(day = d, isCurrentMonth = true, isToday = isToday))
        }

        // 填充下月头部
        var d = 1
        while (cells.size < 42) {
            cells.add(CalendarCell(day = d++, isCurrentMonth = false, isToday = false))
        }
        return cells
    }

    /**
     * Draws weekday headers in the top band, then day numbers in a 7 by 6 grid. Today gets a
     * filled rounded square with bold white text.
     */
    fun createCalendarGridBitmap(
        context: Context,
        data: CalendarData,
        width: Int = 340,
        height: Int = 220,
        highlightColor: Int = 0xFFFF6E91.toInt() // 今日高亮默认粉红
    ): Bitmap {
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        
        val colCount = 7
        val rowCount = 6
        
        // —— 顶部预留空间 (垂直 16%) ——
        val topBarHeight = height * 0.16f
        // With the defaults, the top band is 35.2 px and the grid area is 184.8 px.
        val gridAreaHeight = height - topBarHeight
        
        val colWidth = width.toFloat() / colCount
        // With the defaults, colWidth is about 48.6 px and rowHeight is 30.8 px.
        val rowHeight = gridAreaHeight / rowCount
        
        // —— 画笔定义 ——
        val headerPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = Color.parseColor("#333333") // 表头字色
            textSize = height * 0.08f
            textAlign = Paint.Align.CENTER
            typeface = Typeface.create(Typeface.DEFAULT, Typeface.NORMAL)
        }
        
        val dayPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = Color.parseColor("#333333") // 本月日期字色
            textSize = height * 0.078f
            textAlign = Paint.Align.CENTER
            typeface = Typeface.create(Typeface.DEFAULT, Typeface.NORMAL)
        }
        
        val lastDayPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = Color.parseColor("#CCCCCC") // 非当前月灰色
            textSize = height * 0.078f
            textAlign = Paint.Align.CENTER
            typeface = Typeface.create(Typeface.DEFAULT, Typeface.NORMAL)
        }
        
        val activeDayPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = Color.WHITE
            textSize = height * 0.078f
            textAlign = Paint.Align.CENTER
            typeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD)
        }
        
        val boxPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = highlightColor
            style = Paint.Style.FILL
        }
        
        // —— 绘制周首行 ——
        CALENDAR_HEADERS.forEachIndexed { i, header ->
            val cx = i * colWidth + colWidth / 2f
            // The header baseline sits at 65% of the band height.
            val cy = topBarHeight * 0.65f
            canvas.drawText(header, cx, cy, headerPaint)
        }
        
        // —— 绘制日历网格与数字 ——
        data.cells.forEachIndexed { idx, cell ->
            if (idx >= 42) return@forEachIndexed
            // Row-major layout: idx 8 is row 1, column 1.
            val col = idx % colCount
            val row = idx / colCount
            
            val cx = col * colWidth + colWidth / 2f
            val cy = topBarHeight + row * rowHeight + rowHeight / 2f
            
            if (cell.isToday) {
                // 绘制今日底部圆角框
                val boxSize = Math.min(colWidth, rowHeight) * 0.42f
                val rect = RectF(
                    cx - boxSize,
                    cy - boxSize,
                    cx + boxSize,
                    cy + boxSize
                )
                val radius = boxSize * 0.4f
                canvas.drawRoundRect(rect, radius, radius, boxPaint)
                
                // 绘制中间白字
                val metrics = activeDayPaint.fontMetrics
                // Ascent is negative, so subtracting the average of ascent and descent centers the
                // glyphs on cy instead of setting the baseline on it.
                val cyAdjusted = cy - ((metrics.ascent + metrics.descent) / 2f)
                canvas.drawText(cell.day.toString(), cx, cyAdjusted, activeDayPaint)
            } else {
                // Days outside the current month are drawn in gray.
                val p = if (cell.isCurrentMonth) dayPaint else lastDayPaint
                val metrics = p.fontMetrics
                val cyAdjusted = cy - ((metrics.ascent + metrics.descent) / 2f)
                canvas.drawText(cell.day.toString(), cx, cyAdjusted, p)
            }
        }
        
        return bitmap
    }
}
