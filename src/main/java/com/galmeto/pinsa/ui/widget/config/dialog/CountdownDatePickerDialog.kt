/*
 * Shows a bottom dialog with year, month and day NumberPickers that only allow dates from 1970 up
 * to today, seeded from the initial event's target date. Changing the year rebuilds the month
 * range and then the day range, and changing the month rebuilds the day range, so a date later
 * than today can't be picked. Each rebuild reads the picker before it, so the year must be set
 * before months, and months before days. Confirm formats the picked date and reports it with the
 * include-today switch and the event's unchanged repeat mode.
 */
package com.galmeto.pinsa.ui.widget.config.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.view.Gravity
import android.view.ViewGroup
import android.widget.NumberPicker
import com.galmeto.pinsa.R
import com.galmeto.pinsa.databinding.DialogCountdownDatePickerBinding
import com.galmeto.pinsa.theme.AppThemeManager
import com.galmeto.pinsa.widget.data.CountdownEvent
import com.talrator.common.base.dialog.BaseDialogFragment
import com.talrator.common.ext.onClick
import java.util.Calendar
import java.util.Locale

/**
 * 纪念日日期选择对话框。
 */
class CountdownDatePickerDialog(
    private val initialEvent: CountdownEvent = CountdownEvent(),
    private val onConfirm: (isCountUp: Boolean, includeToday: Boolean, repeatMode: String, targetDate: String) -> Unit = { _, _, _, _ -> }
) : BaseDialogFragment<DialogCountdownDatePickerBinding>() {

    companion object {
        /** 纪念日最小允许年份。 */
        private const val MIN_YEAR = 1970
    }

    // Read once on first access, so the upper limits stay fixed for as long as the dialog lives.
    private val today: Calendar by lazy { Calendar.getInstance() }
    private val maxYear: Int by lazy { today.get(Calendar.YEAR) }
    private val maxMonth: Int by lazy { today.get(Calendar.MONTH) + 1 }
    private val maxDay: Int by lazy { today.get(Calendar.DAY_OF_MONTH) }

    override fun initData() {
        setConfig(true, gravity = Gravity.BOTTOM, width = ViewGroup.LayoutParams.MATCH_PARENT, height = ViewGroup.LayoutParams.WRAP_CONTENT, anim = R.style.IncenseGalleryDialogAnim)
        binding.btnConfirm.setTextColor(AppThemeManager.getPrimaryColor())
        // Missing or non-numeric parts fall back to the defaults, and month and day are clamped to
        // 1..12 and 1..31; a 31 in a shorter month is clamped later by updateDayPickerRange.
        val parts = initialEvent.targetDate.split("-")
        var y = parts.getOrNull(0)?.toIntOrNull() ?: 2018
        var m = (parts.getOrNull(1)?.toIntOrNull() ?: 6).coerceIn(1, 12)
        var d = (parts.getOrNull(2)?.toIntOrNull() ?: 6).coerceIn(1, 31)
        // Pulls a future date back to today; for example, with today 2025-05-20, "2030-02-10"
        // becomes 2025-05-20 and "2025-07-03" becomes 2025-05-20.
        if (y > maxYear) { y = maxYear; m = maxMonth; d = maxDay }
        else if (y == maxYear) {
            if (m > maxMonth) { m = maxMonth; d = maxDay }
            else if (m == maxMonth && d > maxDay) d = maxDay
        }
        binding.npYear.apply {
            minValue = MIN_YEAR
            maxValue = maxYear
            // The labels array has exactly one entry per value in MIN_YEAR..maxYear, matching the
            // picker range.
            displayedValues = (MIN_YEAR..maxYear).map { "$it 年" }.toTypedArray()
            value = y.coerceIn(MIN_YEAR, maxYear)
            wrapSelectorWheel = false
            removeDivider(this@apply)
            setOnValueChangedListener { _, _, _ -> updateMonthPickerRange(); updateDayPickerRange() }
        }
        binding.npMonth.apply {
            wrapSelectorWheel = false
            removeDivider(this@apply)
            setOnValueChangedListener { _, _, _ -> updateDayPickerRange() }
        }
        binding.npDay.apply { wrapSelectorWheel = false; removeDivider(this@apply) }
        // Targets are passed explicitly because the month and day pickers hold no meaningful
        // values yet.
        updateMonthPickerRange(m)
        updateDayPickerRange(d)
        binding.switchIncludeToday.isChecked = initialEvent.includeToday
        binding.btnConfirm.onClick {
            val year = binding.npYear.value
            val month = binding.npMonth.value
            val day = binding.npDay.value
            val includeToday = binding.switchIncludeToday.isChecked
            val targetDate = String.format(Locale.getDefault(), "%04d-%02d-%02d", year, month, day)
            // isCountUp is always reported as false here, and repeatMode is passed through
            // unchanged.
            onConfirm(false, includeToday, initialEvent.repeatMode, targetDate)
            dismissSafe()
        }
    }

    private fun updateMonthPickerRange(targetMonth: Int? = null) {
        val year = binding.npYear.value
        // Only the current year is capped at the current month; earlier years offer all 12.
        val newMax = if (year < maxYear) 12 else maxMonth
        val target = targetMonth ?: binding.npMonth.value
        binding.npMonth.apply {
            // Labels are cleared first so the old array never has to fit the new min and max while
            // they change.
            displayedValues = null
            minValue = 1
            maxValue = newMax
            displayedValues = (1..newMax).map { "$it 月" }.toTypedArray()
            value = target.coerceIn(1, newMax)
        }
    }

    private fun updateDayPickerRange(targetDay: Int? = null) {
        val year = binding.npYear.value
        val month = binding.npMonth.value
        // getActualMaximum follows leap years: February gives 29 for 2024 and 28 for 2023.
        val newMax = Calendar.getInstance().apply {
            // 先定到当月 1 日，避免当天日期超出目标月份天数时滚到下个月
            set(Calendar.DAY_OF_MONTH, 1)
            set(Calendar.YEAR, year)
            set(Calendar.MONTH, month - 1)
        }.getActualMaximum(Calendar.DAY_OF_MONTH).let { daysInMonth ->
            if (year >= maxYear && month >= maxMonth) minOf(maxDay, daysInMonth) else daysInMonth
        }
        val target = targetDay ?: binding.npDay.value
        binding.npDay.apply {
            displayedValues = null
            minValue = 1
            maxValue = newMax
            displayedValues = (1..newMax).map { "$it 日" }.toTypedArray()
            // The old day is clamped to the new range, e.g. day 31 becomes 28 when moving to
            // February 2023.
            value = target.coerceIn(1, newMax)
        }
    }

    // API 29+ uses the public divider height; the two reflective writes cover private fields and
    // any failure is ignored.
    private fun removeDivider(numberPicker: NumberPicker) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) numberPicker.selectionDividerHeight = 0
        runCatching {
            NumberPicker::class.java.declaredFields.find { it.name == "mSelectionDivider" }
                ?.apply { isAccessible = true }?.set(numberPicker, ColorDrawable(Color.TRANSPARENT))
        }
        runCatching {
            NumberPicker::class.java.getDeclaredField("mSelectionDividerHeight").apply { isAccessible = true }.set(numberPicker, 0)
        }
    }
}
