/*
 * Shows a bottom-anchored explanation dialog with a dimmed background, which the close icon or the
 * confirm button both dismiss.
 */
package com.galmeto.pinsa.ui.widget.config.dialog

import android.view.Gravity
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import com.galmeto.pinsa.R
import com.galmeto.pinsa.databinding.DialogHolyCupIntroBinding
import com.talrator.common.base.dialog.BaseDialogFragment
import com.talrator.common.ext.onClick

/**
 * 掷筊卦说明弹窗。
 */
class HolyCupIntroDialog : BaseDialogFragment<DialogHolyCupIntroBinding>() {
    override fun initData() {
        setConfig(
            true,
            gravity = Gravity.BOTTOM,
            dimAmount = 0.5f,
            width = ViewGroup.LayoutParams.MATCH_PARENT,
            height = ViewGroup.LayoutParams.WRAP_CONTENT,
            anim = R.style.IncenseGalleryDialogAnim
        )

        binding.ivDialogClose.onClick {
            dismissSafe()
        }

        binding.btnUnderstand.onClick {
            dismissSafe()
        }
    }
    companion object {
        private const val TAG = "HolyCupIntroDialog"

        /** 显示掷筊卦说明弹窗。 */
        fun show(fragmentManager: FragmentManager) {
            // Returns when a fragment with this tag is already in the manager, so repeated calls
            // don't stack dialogs.
            if (fragmentManager.findFragmentByTag(TAG) != null) {
                return
            }
            HolyCupIntroDialog().showSafe(fragmentManager, TAG)
        }
    }
}
