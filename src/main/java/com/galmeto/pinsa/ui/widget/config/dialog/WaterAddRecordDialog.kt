/*
 * Same flow as the poop dialog, but for water. The supplement count starts at 1, grows by one per
 * add tap and shows as "+n" in the primary theme color. Confirm hands the count to onConfirm
 * before dismissing.
 */
package com.galmeto.pinsa.ui.widget.config.dialog

import android.view.Gravity
import android.view.ViewGroup
import com.galmeto.pinsa.R
import com.galmeto.pinsa.databinding.DialogWaterAddRecordBinding
import com.galmeto.pinsa.theme.AppThemeManager
import com.galmeto.pinsa.utils.genderImageView
import com.talrator.common.base.dialog.BaseDialogFragment
import com.talrator.common.ext.onClick

/**
 * 喝水补充记录弹窗
 *
 * @param onConfirm 确认回调，返回补充量
 */
class WaterAddRecordDialog(
    private val onConfirm: (supplementCount: Int) -> Unit = {}
) : BaseDialogFragment<DialogWaterAddRecordBinding>() {

    // Starts at 1 rather than 0, so confirming without any tap still reports one unit.
    private var supplementCount = 1

    override fun initData() {
        setConfig(
            cancelable = true,
            gravity = Gravity.BOTTOM,
            width = ViewGroup.LayoutParams.MATCH_PARENT,
            height = ViewGroup.LayoutParams.WRAP_CONTENT,
            animResId = R.style.IncenseGalleryDialogAnim
        )

        val isMale = AppThemeManager.isMale()
        val primaryColor = AppThemeManager.getPrimaryColor()

        binding.tvSupplementCount.setTextColor(primaryColor)
        binding.tvSupplementCount.text = "+$supplementCount"

        binding.btnDialogAdd.genderImageView(R.mipmap.icon_pop_add, R.mipmap.icon_pop_add_female, isMale)

        binding.btnDialogAdd.onClick {
            supplementCount++
            binding.tvSupplementCount.text = "+$supplementCount"
        }

        binding.btnConfirmAdd.onClick {
            // The callback runs before dismissSafe, so it receives the final count, for example 4
            // after three taps.
            onConfirm(supplementCount)
            dismissSafe()
        }
    }
}
