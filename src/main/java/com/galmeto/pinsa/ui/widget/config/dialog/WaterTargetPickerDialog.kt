/*
 * Bottom dialog with a wheel for the daily cup target, 1 to 20. Confirming passes the chosen
 * number to onConfirm and closes; cancelling only closes.
 */
package com.galmeto.pinsa.ui.widget.config.dialog

import android.view.Gravity
import android.view.ViewGroup
import com.galmeto.pinsa.R
import com.galmeto.pinsa.databinding.DialogWaterTargetPickerBinding
import com.galmeto.pinsa.theme.AppThemeManager
import com.talrator.common.base.dialog.BaseDialogFragment
import com.talrator.common.ext.onClick

/**
 * 喝水每日目标（杯数）滚轮选择弹窗
 *
 * @param currentTarget 当前目标杯数
 * @param onConfirm 选择确认回调（返回所选杯数）
 */
class WaterTargetPickerDialog(
    private val currentTarget: Int = 8,
    private val onConfirm: (Int) -> Unit = {}
) : BaseDialogFragment<DialogWaterTargetPickerBinding>() {

    companion object {
        // The 4x2 cup matrix draws at most 20 cups, so the picker stops there.
        private const val MIN_TARGET = 1
        private const val MAX_TARGET = 20
    }

    override fun initData() {
        setConfig(
            cancelable = true,
            gravity = Gravity.BOTTOM,
            width = ViewGroup.LayoutParams.MATCH_PARENT,
            height = ViewGroup.LayoutParams.WRAP_CONTENT,
            animResId = R.style.IncenseGalleryDialogAnim
        )

        binding.btnConfirm.setTextColor(AppThemeManager.getPrimaryColor())

        binding.numberPickerTarget.apply {
            minValue = MIN_TARGET
            maxValue = MAX_TARGET
            // A target outside the range is clamped for display, e.g. 25 shows 20 and 0 shows 1.
            value = currentTarget.coerceIn(MIN_TARGET, MAX_TARGET)
            // Without wrap, scrolling stops at 1 and 20 instead of cycling.
            wrapSelectorWheel = false
        }

        binding.btnCancel.onClick { dismissSafe() }

        binding.btnConfirm.onClick {
            // The value is read at click time, so it reflects the wheel's last position.
            onConfirm(binding.numberPickerTarget.value)
            dismissSafe()
        }
    }
}
