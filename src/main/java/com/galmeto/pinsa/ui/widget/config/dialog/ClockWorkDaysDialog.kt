/*
 * Shows a bottom dialog for multi-selecting weekdays, coded 1 (Monday) through 7 (Sunday) as
 * listed in DAY_NAMES. The companion converts a comma-separated stored string into a set and turns
 * a set into summary text; parseDays falls back to Monday–Friday, like the constructor default.
 * The dialog copies initialDays into selectedDays and builds one row per DAY_NAMES entry. Each tap
 * toggles that day in the set, and confirm passes selectedDays to onConfirm. Cancel dismisses
 * without calling onConfirm.
 */
package com.galmeto.pinsa.ui.widget.config.dialog

import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import com.galmeto.pinsa.R
import com.galmeto.pinsa.databinding.DialogClockWorkDaysBinding
import com.galmeto.pinsa.databinding.ItemClockWorkDayBinding
import com.galmeto.pinsa.theme.AppThemeManager
import com.talrator.common.base.dialog.BaseDialogFragment
import com.talrator.common.ext.onClick

/**
 * 闹表工作日多选弹窗（时钟专用）。
 * 一周七天，支持多选。返回 ISO 8601 weekday number 集合。
 *
 * 默认选中 周一至周五（1,2,3,4,5）。
 */
class ClockWorkDaysDialog(
    private val initialDays: Set<Int> = setOf(1, 2, 3, 4, 5),
    private val onConfirm: (Set<Int>) -> Unit = {},
) : BaseDialogFragment<DialogClockWorkDaysBinding>() {

    // Working state changed only by row taps; initialDays itself is not modified.
    private val selectedDays = initialDays.toMutableSet()

    companion object {
        /** 星期名称映射：ISO weekday → 中文名 */
        val DAY_NAMES = listOf(
            Pair(1, "周一"),
            Pair(2, "周二"),
            Pair(3, "周三"),
            Pair(4, "周四"),
            Pair(5, "周五"),
            Pair(6, "周六"),
            Pair(7, "周日"),
        )

        /**
         * 将逗号分隔的星期字符串解析为集合。
         * null 或空白字符串返回默认的工作日集合。
         * 超出 1-7 范围的值被过滤。
         */
        fun parseDays(daysStr: String?): Set<Int> {
            if (daysStr.isNullOrBlank()) return setOf(1, 2, 3, 4, 5)
            // Example: " 3, x,9 ,5,3" becomes {3, 5}: "x" is dropped, 9 is out of range and the
            // second 3 merges. "8,0" filters to empty and returns the default weekday set.
            return daysStr.split(",")
                .mapNotNull { it.trim().toIntOrNull() }
                .filter { it in 1..7 }
                .toSet()
                .ifEmpty { setOf(1, 2, 3, 4, 5) }
        }

        /**
         * 将集合格式化为摘要文本。
         * - 全选 → "每天"
         * - 周一到五 → "周一 周二 周三 周四 周五"
         * - 周六日 → "周六 周日"
         * - 其他 → 按星期顺序拼接
         * - 空集 → "未选择"
         */
        fun formatDaysToSummary(days: Set<Int>): String {
            // The special cases are checked before the generic join. In the generic case, output
            // follows DAY_NAMES order, not set order: {7, 1} gives "周一 周日". Codes outside 1–7 are
            // silently skipped.
            return when {
                days.isEmpty() -> "未选择"
                days.size == 7 -> "每天"
                days == setOf(1, 2, 3, 4, 5) -> "周一 周二 周三 周四 周五"
                days == setOf(6, 7) -> "周六 周日"
                else -> DAY_NAMES.filter { days.contains(it.first) }.joinToString(" ") { it.second }
            }
        }
    }

    override fun initData() {
        setConfig(
            cancelable = true,
            gravity = Gravity.BOTTOM,
            width = ViewGroup.LayoutParams.MATCH_PARENT,
            height = ViewGroup.LayoutParams.WRAP_CONTENT,
            anim = R.style.IncenseGalleryDialogAnim,
        )

        // 应用主题色
        val primaryColor = AppThemeManager.getPrimaryColor()
        binding.btnConfirm.setTextColor(primaryColor)

        // 为每天动态添加 item
        val inflater = LayoutInflater.from(context)
        // Clearing first keeps rows from doubling if initData runs again on the same view.
        binding.llDaysContainer.removeAllViews()

        DAY_NAMES.forEach { (dayCode, dayName) ->
            val itemBinding = ItemClockWorkDayBinding.inflate(inflater, binding.llDaysContainer, false)
            itemBinding.tvDayName.text = dayName
            updateCheckboxUI(itemBinding, selectedDays.contains(dayCode))

            // Tapping the only selected day is a no-op, so the UI can never empty the set. An
            // empty initialDays can still start empty.
            itemBinding.rlDayItem.onClick {
                if (selectedDays.contains(dayCode)) {
                    // 至少保留一个选中
                    if (selectedDays.size > 1) {
                        selectedDays.remove(dayCode)
                    }
                } else {
                    selectedDays.add(dayCode)
                }
                // The icon is redrawn from actual membership, so the no-op case above stays
                // checked.
                updateCheckboxUI(itemBinding, selectedDays.contains(dayCode))
            }

            binding.llDaysContainer.addView(itemBinding.root)
        }

        // 取消
        binding.btnCancel.onClick { dismissSafe() }

        // 确认
        binding.btnConfirm.onClick {
            // Hands over the live mutable set, not a snapshot.
            onConfirm(selectedDays)
            dismissSafe()
        }
    }

    /** 根据选中状态更新 checkbox 图标 */
    private fun updateCheckboxUI(itemBinding: ItemClockWorkDayBinding, isChecked: Boolean) {
        if (isChecked) {
            itemBinding.ivCheckbox.setImageResource(R.drawable.ic_checkbox_checked)
        } else {
            itemBinding.ivCheckbox.setImageResource(R.drawable.ic_checkbox_unchecked)
        }
    }
}
