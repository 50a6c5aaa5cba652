/*
 * Bottom dialog with a wheel listing PhotoDataManager.INTERVAL_NAMES, opened at the position of
 * currentInterval within INTERVAL_OPTIONS. Confirming maps the wheel position back to the option
 * at that index, passes it to onIntervalSelected and dismisses. Both lists are read by the same
 * index, so they must keep the same order.
 */
package com.galmeto.pinsa.ui.widget.config.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.view.Gravity
import android.view.ViewGroup
import android.widget.NumberPicker
import com.galmeto.pinsa.R
import com.galmeto.pinsa.databinding.DialogPhotoIntervalPickerBinding
import com.galmeto.pinsa.theme.AppThemeManager
import com.galmeto.pinsa.widget.data.PhotoDataManager
import com.talrator.common.base.dialog.BaseDialogFragment
import com.talrator.common.ext.onClick

/**
 * 照片间隔滚轮选择弹窗
 *
 * @param currentInterval 当前间隔
 * @param onIntervalSelected 选择确认回调（返回所选间隔）
 */
class PhotoIntervalPickerDialog(
    private val currentInterval: Int = 5,
    private val onIntervalSelected: (Int) -> Unit = {}
) : BaseDialogFragment<DialogPhotoIntervalPickerBinding>() {

    override fun initData() {
        setConfig(
            cancelable = true,
            gravity = Gravity.BOTTOM,
            width = ViewGroup.LayoutParams.MATCH_PARENT,
            height = ViewGroup.LayoutParams.WRAP_CONTENT,
            animResId = R.style.IncenseGalleryDialogAnim
        )

        // 确认按钮文字颜色使用主题色
        binding.btnConfirm.setTextColor(AppThemeManager.getPrimaryColor())

        val displayNames = PhotoDataManager.INTERVAL_NAMES.toTypedArray()
        // indexOf returns -1 when currentInterval is not among the options, and coerceAtLeast
        // turns that into 0, so the wheel opens on the first entry.
        val currentIndex = PhotoDataManager.INTERVAL_OPTIONS.indexOf(currentInterval).coerceAtLeast(0)

        binding.numberPickerInterval.apply {
            minValue = 0
            maxValue = displayNames.size - 1
            displayedValues = displayNames
            value = currentIndex
            // Scrolling stops at the first and last entries instead of looping round.
            wrapSelectorWheel = false

            // 去掉上下选中线
            removeDivider(this)
        }

        binding.btnCancel.onClick {
            dismissSafe()
        }

        binding.btnConfirm.onClick {
            // Clamps the wheel position to the options' index range, so a names list longer than
            // the options list cannot index past its end.
            val index = binding.numberPickerInterval.value.coerceIn(0, PhotoDataManager.INTERVAL_OPTIONS.size - 1)
            val interval = PhotoDataManager.INTERVAL_OPTIONS[index]
            onIntervalSelected(interval)
            dismissSafe()
        }
    }

    /**
     * 通过反射去掉 NumberPicker 的上下选中线
     */
    private fun removeDivider(numberPicker: NumberPicker) {
        // From API 29 the divider height has a public setter. The reflection below runs on every
        // version, and its failures are swallowed, which leaves the default divider in place.
        if (Build.VERSION.SDK_INT >= 29) {
            numberPicker.selectionDividerHeight = 0
        }
        try {
            val field = NumberPicker::class.java.declaredFields.find {
                it.name == "mSelectionDivider"
            }
            field?.apply {
                isAccessible = true
                set(numberPicker, ColorDrawable(Color.TRANSPARENT))
            }
        } catch (_: Throwable) {
        }
        try {
            val field = NumberPicker::class.java.getDeclaredField("mSelectionDividerHeight")
            field.isAccessible = true
            field.set(numberPicker, 0)
        } catch (_: Throwable) {
        }
    }
}
