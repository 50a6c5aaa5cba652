/*
 * Drives the water-intake calendar screen: it holds the displayed month and the selected date, and
 * republishes the month title, the day grid and the selected day's records through LiveData. Every
 * change (month step, date pick, size-type switch, add or delete) ends in refreshCurrentMonthData,
 * which rebuilds all three outputs from WaterRecordManager. Reads and writes are scoped by the
 * current sizeType, so switching it reloads the same dates from another size's records. After an
 * add or delete, all placed widgets are also refreshed so they match the stored data.
 */
package com.galmeto.pinsa.ui.widget.config.activities

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.galmeto.pinsa.utils.MgAppUtils
import com.galmeto.pinsa.widget.data.WaterRecordItem
import com.galmeto.pinsa.widget.data.WaterRecordManager
import com.galmeto.pinsa.widget.engine.WidgetActionDispatcher
import com.galmeto.pinsa.widget.engine.WidgetSizeType
import com.talrator.common.base.BaseViewModel
import java.util.Calendar
import java.util.Locale

/**
 * 饮水记录页面核心 ViewModel
 * 管理月历显示、日期切换、月份切换、以及对本地存储的操作，并通知小组件实时跟随数据变化。
 */
class WaterRecordVM : BaseViewModel() {

    // 当前显示的日历年月（使用 Calendar 来方便进行年月加减）
    private val currentCalendar = Calendar.getInstance()

    // LiveData 响应层
    private val _currentMonthText = MutableLiveData<String>()
    val currentMonthText: LiveData<String> get() = _currentMonthText // 顶部月历标题（如：2026年5月）

    private val _selectedDateStr = MutableLiveData<String>()
    val selectedDateStr: LiveData<String> get() = _selectedDateStr // 日历选中的日期字符串（yyyy-MM-dd）

    private val _calendarDays = MutableLiveData<List<CalendarDayModel>>()
    val calendarDays: LiveData<List<CalendarDayModel>> get() = _calendarDays // 当前月份的日历日期网格列表

    private val _currentDayRecords = MutableLiveData<List<WaterRecordItem>>()
    val currentDayRecords: LiveData<List<WaterRecordItem>> get() = _currentDayRecords // 选中当天的水记录集合

    // 当前动态挂载大小尺寸类型（默认 2x2）
    var sizeType: WidgetSizeType = WidgetSizeType.SIZE_2X2
        set(value) {
            // Assign the field before refreshing, because the refresh reads sizeType to pick which
            // records to load.
            field = value
            refreshCurrentMonthData()
        }

    /**
     * This block runs after the LiveData fields above are initialised, so it must stay below them;
     * it seeds the selection before the first grid is built.
     */
    init {
        // 初始化默认选中今天
        _selectedDateStr.value = WaterRecordManager.getTodayDateStr()
        refreshCurrentMonthData()
    }

    /**
     * 上个月（Prev Month）
     */
    fun prevMonth() {
        // Calendar.add keeps the year in step, so January minus one gives December of the previous
        // year. Only YEAR and MONTH are read afterwards, so clamping of the day of month does not
        // matter.
        currentCalendar.add(Calendar.MONTH, -1)
        refreshCurrentMonthData()
    }

    /**
     * 下个月（Next Month）
     */
    fun nextMonth() {
        currentCalendar.add(Calendar.MONTH, 1)
        refreshCurrentMonthData()
    }

    /**
     * 选中某具体某天
     * @param dateStr 被选日期
     */
    fun selectDate(dateStr: String) {
        // Re-picking the same date is a no-op. Otherwise the whole grid is rebuilt, since the
        // selected flag is baked into each cell.
        if (_selectedDateStr.value != dateStr) {
            _selectedDateStr.value = dateStr
            refreshCurrentMonthData()
        }
    }

    /**
     * 添加喝水记录
     */
    fun addRecordForSelectedDate(count: Int = 1) {
        // Falls back to today if no date is selected yet. Storing happens before the refresh, so
        // the refresh reads the new record.
        val dateStr = _selectedDateStr.value ?: WaterRecordManager.getTodayDateStr()
        WaterRecordManager.addRecord(dateStr, count, sizeType)
        refreshCurrentMonthData()
        // 实时更新桌面上正在挂载的小组件
        MgAppUtils.getInstance().application?.let {
            WidgetActionDispatcher.refreshAllWidgets(it)
        }
    }

    /**
     * 删除喝水记录
     */
    fun deleteRecord(recordId: String) {
        val dateStr = _selectedDateStr.value ?: WaterRecordManager.getTodayDateStr()
        WaterRecordManager.deleteRecord(dateStr, recordId, sizeType)
        refreshCurrentMonthData()
        // 实时更新桌面上正在挂载的小组件
        MgAppUtils.getInstance().application?.let {
            WidgetActionDispatcher.refreshAllWidgets(it)
        }
    }

    /**
     * 重新构建及触发视图渲染的公共方法
     */
    fun refreshCurrentMonthData() {
        val year = currentCalendar.get(Calendar.YEAR)
        val month = currentCalendar.get(Calendar.MONTH) + 1 // 0-based index

        // 更新顶部月份标题
        _currentMonthText.value = String.format(Locale.getDefault(), "%d年%d月", year, month)

        // The selected date may lie outside the displayed month. Its records are still loaded, and
        // it is highlighted only if it appears as a leading or trailing cell.
        val selectedDateStr = _selectedDateStr.value ?: WaterRecordManager.getTodayDateStr()
        
        // 装载该月天数网格
        val activeDays = WaterRecordManager.getMonthActiveDays(year, month, sizeType)
        val daysModelList = generateCalendarDays(year, month, activeDays, selectedDateStr)
        _calendarDays.value = daysModelList

        // 刷新选中日期的记录列表
        _currentDayRecords.value = WaterRecordManager.getRecordsByDate(selectedDateStr, sizeType)
    }

    /**
     * 动态生成月历网格 (带有当月、上月余留、下月开头占位)
     */
    private fun generateCalendarDays(
        year: Int,
        month: Int,
        activeDays: Set<Int>,
        selectedDateStr: String
    ): List<CalendarDayModel> {
        // Builds a Monday-first grid whose length is always a multiple of 7: leading days of the
        // previous month, every day of this month, then days of the next month that fill the last
        // week.
        val list = mutableListOf<CalendarDayModel>()
        val cal = Calendar.getInstance()
        cal.set(Calendar.YEAR, year)
        // Converts back to Calendar's 0-based month. All three fields are set before any get, so
        // they are resolved together.
        cal.set(Calendar.MONTH, month - 1)
        cal.set(Calendar.DAY_OF_MONTH, 1)

        // SUNDAY = 1, MONDAY = 2 ... SATURDAY = 7 in java.util.Calendar
        var firstDayOfWeek = cal.get(Calendar.DAY_OF_WEEK)
        
        // 我们想让表格周一为第一天，周日为最后一天
        // 周一是 Calendar.MONDAY (2)。如果第一天是周日(1)，则是第 7 列；如果是周一(2)，则是第 1 列
        firstDayOfWeek = (firstDayOfWeek + 5) % 7 // 推导成：周一偏移 0，周日偏移 6

        // 1. 填充上个月的尾部（如果首日不是周一）
        val preCal = cal.clone() as Calendar
        // Stepping back from day 1 always lands in the previous month, including the year wrap
        // from January.
        preCal.add(Calendar.MONTH, -1)
        val preMonthDays = preCal.getActualMaximum(Calendar.DAY_OF_MONTH)
        val preYear = preCal.get(Calendar.YEAR)
        val preMonth = preCal.get(Calendar.MONTH) + 1

        // Runs offset times and counts up to the last day. For example, an offset of 3 with a
        // 30-day previous month gives 28, 29 and 30. An offset of 0 (month starts on Monday) adds
        // nothing.
        for (i in firstDayOfWeek downTo 1) {
            val day = preMonthDays - i + 1
            val dStr = String.format(Locale.getDefault(), "%04d-%02d-%02d", preYear, preMonth, day)
            // Cells from adjacent months are never marked active, but they can still be marked
            // selected by matching the date string.
            list.add(CalendarDayModel(preYear, preMonth, day, false, dStr, false, dStr == selectedDateStr))
        }

        // 2. 填充当月的所有天数
        val monthDays = cal.getActualMaximum(Calendar.DAY_OF_MONTH)
        for (day in 1..monthDays) {
            val dStr = String.format(Locale.getDefault(), "%04d-%02d-%02d", year, month, day)
            val isActive = activeDays.contains(day)
            list.add(CalendarDayModel(year, month, day, true, dStr, isActive, dStr == selectedDateStr))
        }

        // 3. 填充下个月的前置天数（补齐最后一周，保证最后一行不留空）
        val totalCells = list.size
        // When the count is already a multiple of 7, this yields 7, and the check below skips
        // padding. Example: offset 6 plus 31 days gives 37 cells, 37 % 7 = 2, so 5 cells are
        // added, giving 42 cells in six rows.
        val remainingCells = 7 - (totalCells % 7)
        if (remainingCells < 7) {
            val nextCal = cal.clone() as Calendar
            nextCal.add(Calendar.MONTH, 1)
            val nextYear = nextCal.get(Calendar.YEAR)
            val nextMonth = nextCal.get(Calendar.MONTH) + 1

            for (day in 1..remainingCells) {
                val dStr = String.format(Locale.getDefault(), "%04d-%02d-%02d", nextYear, nextMonth, day)
                list.add(CalendarDayModel(nextYear, nextMonth, day, false, dStr, false, dStr == selectedDateStr))
            }
        }

        return list
    }
}
