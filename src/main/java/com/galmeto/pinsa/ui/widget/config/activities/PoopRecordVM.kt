/*
 * Backs a month-calendar screen for poop records, exposing the month title, a Monday-first day
 * grid, the selected date and that date's records as LiveData. The month cursor currentCalendar
 * and the selected date string are independent pieces of state. prevMonth and nextMonth move only
 * the cursor, and selectDate changes only the selection. Every mutator ends by calling
 * refreshCurrentMonthData, which rebuilds all four LiveData values together. Adding or deleting a
 * record also asks every home-screen widget to redraw.
 */
package com.galmeto.pinsa.ui.widget.config.activities

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.galmeto.pinsa.utils.MgAppUtils
import com.galmeto.pinsa.widget.data.PoopRecordItem
import com.galmeto.pinsa.widget.data.PoopRecordManager
import com.galmeto.pinsa.widget.engine.WidgetActionDispatcher
import com.talrator.common.base.BaseViewModel
import java.util.Calendar
import java.util.Locale

class PoopRecordVM : BaseViewModel() {

    /**
     * Month cursor for the grid; only its YEAR and MONTH fields are read, so its day and time do
     * not matter.
     */
    private val currentCalendar = Calendar.getInstance()

    private val _currentMonthText = MutableLiveData<String>()
    private val _selectedDateStr = MutableLiveData<String>()
    private val _calendarDays = MutableLiveData<List<CalendarDayModel>>()
    private val _currentDayRecords = MutableLiveData<List<PoopRecordItem>>()

    val currentMonthText: LiveData<String> = _currentMonthText
    val selectedDateStr: LiveData<String> = _selectedDateStr
    val calendarDays: LiveData<List<CalendarDayModel>> = _calendarDays
    val currentDayRecords: LiveData<List<PoopRecordItem>> = _currentDayRecords

    init {
        // The selection must be set before the first refresh so the grid and the record list
        // target today rather than falling back.
        _selectedDateStr.value = PoopRecordManager.getTodayDateStr()
        refreshCurrentMonthData()
    }

    /**
     * 切换上个月
     */
    fun prevMonth() {
        // Calendar.add carries across years, so going back from January gives December of the
        // previous year.
        currentCalendar.add(Calendar.MONTH, -1)
        refreshCurrentMonthData()
    }

    /**
     * 切换下个月
     */
    fun nextMonth() {
        currentCalendar.add(Calendar.MONTH, 1)
        refreshCurrentMonthData()
    }

    /**
     * 点击某一天切换选中详情
     */
    fun selectDate(dateStr: String) {
        // Selecting a padding cell from a neighbouring month keeps the displayed month unchanged,
        // because only the selection moves.
        if (_selectedDateStr.value != dateStr) {
            _selectedDateStr.value = dateStr
            refreshCurrentMonthData()
        }
    }

    /**
     * 为选中日期追加记录
     */
    fun addRecordForSelectedDate(count: Int = 1) {
        val targetDate = _selectedDateStr.value ?: PoopRecordManager.getTodayDateStr()
        // A null selection falls back to today, the same way refreshCurrentMonthData resolves it.
        PoopRecordManager.addRecord(targetDate, count)
        refreshCurrentMonthData()
        
        // 触发全局组件刷新
        val appContext = MgAppUtils.instance.application
        // When no application is available the record is still saved, but widgets are not redrawn.
        if (appContext != null) {
            WidgetActionDispatcher.refreshAllWidgets(appContext)
        }
    }

    /**
     * 删除选中日期的记录
     */
    fun deleteRecord(recordId: String) {
        val targetDate = _selectedDateStr.value ?: PoopRecordManager.getTodayDateStr()
        PoopRecordManager.deleteRecord(targetDate, recordId)
        refreshCurrentMonthData()
        
        // 触发全局组件刷新
        val appContext = MgAppUtils.instance.application
        if (appContext != null) {
            WidgetActionDispatcher.refreshAllWidgets(appContext)
        }
    }

    /**
     * 根据当前 Calendar 刷新日历展示数据及当天记录
     */
    fun refreshCurrentMonthData() {
        val year = currentCalendar.get(Calendar.YEAR)
        // Calendar.MONTH is zero-based, so the +1 gives the 1–12 month that both the title and
        // PoopRecordManager receive.
        val month = currentCalendar.get(Calendar.MONTH) + 1
        _currentMonthText.value = String.format(Locale.getDefault(), "%d年%d月", year, month)

        // 获取本月有记录的日期
        val activeDays = PoopRecordManager.getMonthActiveDays(year, month)

        // 补齐日历表格日期（包含上月尾部/下月头部）
        val targetDate = _selectedDateStr.value ?: PoopRecordManager.getTodayDateStr()
        val calendarGrid = generateCalendarDays(year, month, activeDays, targetDate)
        _calendarDays.value = calendarGrid

        // 获取当前选中日期的数据
        _currentDayRecords.value = PoopRecordManager.getRecordsByDate(targetDate)
    }

    private fun generateCalendarDays(year: Int, month: Int, activeDays: Set<Int>, selectedDate: String): List<CalendarDayModel> {
        val days = mutableListOf<CalendarDayModel>()
        
        // 1. 设置当前月份第一天
        val tempCal = Calendar.getInstance()
        tempCal.set(Calendar.YEAR, year)
        tempCal.set(Calendar.MONTH, month - 1)
        tempCal.set(Calendar.DAY_OF_MONTH, 1)
        
        // 获取当月第一天是星期几 (1-7, 1是周日)
        val firstDayOfWeek = tempCal.get(Calendar.DAY_OF_WEEK)
        // 周一开始: (firstDayOfWeek + 5) % 7
        val paddingCount = (firstDayOfWeek + 5) % 7

        // 2. 填充上个月
        val prevMonthCal = (tempCal.clone() as Calendar).apply { add(Calendar.MONTH, -1) }
        val prevMonthMaxDay = prevMonthCal.getActualMaximum(Calendar.DAY_OF_MONTH)
        val prevYear = prevMonthCal.get(Calendar.YEAR)
        val prevMonth = prevMonthCal.get(Calendar.MONTH) + 1
        
        for (i in paddingCount downTo 1) {
            // With paddingCount 3 and a 30-day previous month, this yields days 28, 29 and 30 in
            // ascending order.
            val day = prevMonthMaxDay - i + 1
            val dateStr = String.format(Locale.getDefault(), "%04d-%02d-%02d", prevYear, prevMonth, day)
            // Highlighting relies on exact string equality, so the selection must use this same
            // zero-padded yyyy-MM-dd form.
            val isSelected = dateStr == selectedDate
            // Padding cells are never marked active, even if that neighbouring day has records.
            days.add(CalendarDayModel(prevYear, prevMonth, day, false, dateStr, false, isSelected))
        }

        // 3. 填充当前月
        val currentMonthMaxDay = tempCal.getActualMaximum(Calendar.DAY_OF_MONTH)
        for (day in 1..currentMonthMaxDay) {
            val dateStr = String.format(Locale.getDefault(), "%04d-%02d-%02d", year, month, day)
            val isActive = activeDays.contains(day)
            val isSelected = dateStr == selectedDate
            days.add(CalendarDayModel(year, month, day, true, dateStr, isActive, isSelected))
        }

        // 4. 填充下个月 (补齐到完整周)
        val remaining = days.size % 7
        // For example, 6 leading cells plus 31 days makes 37, which leaves remaining 2. Then 5
        // next-month days are added, for 42 cells.
        if (remaining != 0) {
            val paddingNext = 7 - remaining
            val nextMonthCal = (tempCal.clone() as Calendar).apply { add(Calendar.MONTH, 1) }
            val nextYear = nextMonthCal.get(Calendar.YEAR)
            val nextMonth = nextMonthCal.get(Calendar.MONTH) + 1
            
            for (day in 1..paddingNext) {
                val dateStr = String.format(Locale.getDefault(), "%04d-%02d-%02d", nextYear, nextMonth, day)
                val isSelected = dateStr == selectedDate
                days.add(CalendarDayModel(nextYear, nextMonth, day, false, dateStr, false, isSelected))
            }
        }

        return days
    }
}
