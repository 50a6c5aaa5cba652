/*
 * Shows a bottom dialog with two wheel pickers, hour 0–23 and minute 0–59, seeded from an "HH:mm"
 * string. It returns the chosen time in the same form through onTimeSelected. initData configures
 * the sheet, parses the initial string and sets up both pickers with one shared zero-padding
 * formatter. It then strips their dividers via removeDivider. The callback fires only on confirm,
 * before dismissal; cancel dismisses without calling it.
 */
package com.galmeto.pinsa.ui.widget.config.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.view.Gravity
import android.view.ViewGroup
import android.widget.NumberPicker
import com.galmeto.pinsa.R
import com.galmeto.pinsa.databinding.DialogClockTimePickerBinding
import com.galmeto.pinsa.theme.AppThemeManager
import com.talrator.common.base.dialog.BaseDialogFragment
import com.talrator.common.ext.onClick
import java.util.Locale

/**
 * 时分选择器弹窗（时钟专用）。
 * 滚动选择器：时（0-23）和分（0-59）。
 */
class ClockTimePickerDialog(
    private val initialTime: String = "09:00",
    private val onTimeSelected: (String) -> Unit = {},
) : BaseDialogFragment<DialogClockTimePickerBinding>() {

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

        // 解析初始时间
        val parts = initialTime.split(":")
        // Bad or missing parts fall back to a default: "7:75" gives 07 and 59 (clamped), while
        // "abc" gives hour 9 and minute 0 because the minute part is absent.
        val initialHour = parts.getOrNull(0)?.toIntOrNull()?.coerceIn(0, 23) ?: 9
        val initialMinute = parts.getOrNull(1)?.toIntOrNull()?.coerceIn(0, 59) ?: 0

        // 数字格式化（补零两位）
        val formatter = NumberPicker.Formatter { String.format(Locale.getDefault(), "%02d", it) }

        // 小时选择器
        binding.npHour.apply {
            // The range is set before the value because NumberPicker keeps its value within the
            // current min and max.
            minValue = 0
            maxValue = 23
            setFormatter(formatter)
            this.value = initialHour
            // Wrapping lets the hour scroll from 23 straight back to 0.
            this.wrapSelectorWheel = true
            removeDivider(this)
        }

        // 分钟选择器
        binding.npMinute.apply {
            minValue = 0
            maxValue = 59
            setFormatter(formatter)
            this.value = initialMinute
            this.wrapSelectorWheel = true
            removeDivider(this)
        }

        // 取消
        binding.btnCancel.onClick { dismissSafe() }

        // 确认
        binding.btnConfirm.onClick {
            // Always two-digit padded, so hour 9 and minute 5 yield "09:05", the same shape parsed
            // above.
            val result = String.format(
                Locale.getDefault(),
                "%02d:%02d",
                binding.npHour.value,
                binding.npMinute.value,
            )
            onTimeSelected(result)
            dismissSafe()
        }
    }

    // Tries the public height setter on API 29+, then two reflective writes to private fields.
    // Each write sits in its own try, so one failing does not skip the other. Any failure is
    // ignored and leaves that part of the divider as it was.
    private fun removeDivider(numberPicker: NumberPicker) {
        // API 29+ 直接设置分割线高度为 0
        if (Build.VERSION.SDK_INT >= 29) {
            numberPicker.selectionDividerHeight = 0
        }
        // 通过反射清除 divider drawable
        try {
            // Scanning by name instead of getDeclaredField means a missing field just ends the
            // loop without throwing.
            for (field in NumberPicker::class.java.declaredFields) {
                if (field.name == "mSelectionDivider") {
                    field.isAccessible = true
                    field.set(numberPicker, ColorDrawable(Color.TRANSPARENT))
                    break
                }
            }
        } catch (_: Throwable) {}
        // 额外尝试 mSelectionDividerHeight 属性（非公开 API，防御性）
        try {
            val field = NumberPicker::class.java.getDeclaredField("mSelectionDividerHeight")
            field.isAccessible = true
            field.set(numberPicker, 0)
        } catch (_: Throwable) {}
    }
}
