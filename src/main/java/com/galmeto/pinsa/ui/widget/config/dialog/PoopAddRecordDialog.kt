/*
 * Bottom dialog for adding a supplement count. The count starts at 1, and each tap on the add
 * button raises it by one and redraws it as "+n" in the theme's primary color. Confirm passes the
 * count to onConfirm and dismisses.
 */
package com.galmeto.pinsa.ui.widget.config.dialog

import android.view.Gravity
import android.view.ViewGroup
import com.galmeto.pinsa.R
import com.galmeto.pinsa.databinding.DialogPoopAddRecordBinding
import com.galmeto.pinsa.theme.AppThemeManager
import com.galmeto.pinsa.utils.genderImageView
import com.talrator.common.base.dialog.BaseDialogFragment
import com.talrator.common.ext.onClick

/**
 * poop 补充记录弹窗
 */
class PoopAddRecordDialog(
    private val onConfirm: (supplementCount: Int) -> Unit = {}
) : BaseDialogFragment<DialogPoopAddRecordBinding>() {

    // Lives only in this instance and never decreases; two add taps give "+3" and onConfirm(3).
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

        // The add icon is chosen from the male or female variant, according to the current theme.
        binding.btnDialogAdd.genderImageView(R.mipmap.icon_pop_add, R.mipmap.icon_pop_add_female, isMale)
        binding.btnDialogAdd.onClick {
            supplementCount++
            binding.tvSupplementCount.text = "+$supplementCount"
        }

        binding.btnConfirmAdd.onClick {
            onConfirm(supplementCount)
            dismissSafe()
        }
    }
}
