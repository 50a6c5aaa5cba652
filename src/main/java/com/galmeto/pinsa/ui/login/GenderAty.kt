/*
 * Lets the user pick one of two gender themes before moving on to the MBTI step. The choice is
 * held only in selectedGender. Each card tap sets it and then calls updateSelectionUI, which
 * redraws both cards and the Next button, so the screen always matches the field. Next does
 * nothing until a choice exists. After that it applies the theme, saves its id and opens MBTIAty
 * without finishing this screen.
 */
package com.galmeto.pinsa.ui.login

import android.content.Intent
import com.galmeto.pinsa.R
import com.galmeto.pinsa.databinding.ActivityGenderBinding
import com.galmeto.pinsa.theme.AppThemeManager
import com.galmeto.pinsa.theme.GenderTheme
import com.galmeto.pinsa.utils.KVUtilSelf
import com.talrator.common.base.BaseActivity
import com.talrator.common.base.BaseViewModel
import com.talrator.common.ext.onClick

class GenderAty : BaseActivity<ActivityGenderBinding, BaseViewModel>() {

    /**
     * Null means nothing is chosen yet. Because the field starts null, the screen opens with Next
     * disabled.
     */
    private var selectedGender: GenderTheme? = null

    override fun isAliyunToVip(): Boolean = false

    override fun initData() {
        // Draws the null state so that both cards start unselected and Next starts disabled.
        updateSelectionUI()
    }

    override fun initClick() {
        binding.btnBack.onClick { finish() }

        binding.cardFemale.onClick {
            selectedGender = GenderTheme.FEMALE
            updateSelectionUI()
        }

        binding.cardMale.onClick {
            selectedGender = GenderTheme.MALE
            updateSelectionUI()
        }

        binding.btnNext.onClick {
            // This guard makes Next a no-op while nothing is chosen, whatever the button's enabled
            // flag says.
            val gender = selectedGender ?: return@onClick
            AppThemeManager.currentTheme = gender
            // LoginAty's getLoginMap sends this stored id as the "sex" login parameter.
            KVUtilSelf.selectedGender = gender.id
            startActivity(Intent(this, MBTIAty::class.java))
        }
    }

    override fun initObserver() {}

    /**
     * Every branch sets all five visual properties: both card backgrounds, both radio icons and
     * the Next button. That way no drawable from the previous selection is left behind.
     */
    private fun updateSelectionUI() {
        when (selectedGender) {
            GenderTheme.FEMALE -> {
                binding.cardFemale.setBackgroundResource(R.drawable.bg_gender_card_selected)
                binding.ivFemaleRadio.setImageResource(R.drawable.bg_radio_selected)
                binding.cardMale.setBackgroundResource(R.drawable.bg_gender_card_normal)
                binding.ivMaleRadio.setImageResource(R.drawable.bg_radio_unselected)
                binding.btnNext.setBackgroundResource(R.drawable.bg_next_btn_enabled)
                binding.btnNext.isEnabled = true
            }
            GenderTheme.MALE -> {
                binding.cardMale.setBackgroundResource(R.drawable.bg_gender_card_selected)
                binding.ivMaleRadio.setImageResource(R.drawable.bg_radio_selected)
                binding.cardFemale.setBackgroundResource(R.drawable.bg_gender_card_normal)
                binding.ivFemaleRadio.setImageResource(R.drawable.bg_radio_unselected)
                binding.btnNext.setBackgroundResource(R.drawable.bg_next_btn_enabled)
                binding.btnNext.isEnabled = true
            }
            null -> {
                binding.cardFemale.setBackgroundResource(R.drawable.bg_gender_card_normal)
                binding.ivFemaleRadio.setImageResource(R.drawable.bg_radio_unselected)
                binding.cardMale.setBackgroundResource(R.drawable.bg_gender_card_normal)
                binding.ivMaleRadio.setImageResource(R.drawable.bg_radio_unselected)
                binding.btnNext.setBackgroundResource(R.drawable.bg_next_btn_disabled)
                binding.btnNext.isEnabled = false
            }
        }
    }
}
