/*
 * Serves as the callback handed to LoginDialog.show for the privacy layout. It shapes both
 * buttons, makes cancel only close the dialog, and sets the confirm text color from
 * isConfirmTextColorBlack. Because LoginDialog runs it before show, the pulse animation starts
 * before the dialog appears.
 */
package com.talrator.common.dialog

import android.view.View

import androidx.core.content.ContextCompat

import com.android.base.R
import com.android.base.databinding.DialogPrivacyLayoutBinding
import com.talrator.common.base.dialog.ZBaseDialog
import com.talrator.common.ext.onClick
import com.talrator.common.util.drawableShape

/**
 * Holds the owning PrivacyDialog, so the animator it starts is the same one the dismiss listener
 * cancels.
 */
internal class PrivacyDialogSetup (
    private val binding: DialogPrivacyLayoutBinding,
    private val isConfirmTextColorBlack: Boolean,
    private val privacyDialog: PrivacyDialog,
    private val confirm: () -> Unit
) : Function2<View, ZBaseDialog?, Unit> {
  override fun invoke(p1: View, dialog: ZBaseDialog?) {
      binding.apply {
          tvCancel.drawableShape {
              PrivacyDialogTvCancelStyle()
          }
          // Cancel only closes the dialog and has no callback.
          tvCancel.onClick {
              dialog?.dismissSmooth()
          }

          // 动态设置确认按钮文本颜色
          tvConfirm.let { confirmButton ->
              confirmButton.setTextColor(
                  ContextCompat.getColor(
                      confirmButton.context,
                      if (isConfirmTextColorBlack) R.color.black else R.color.white
                  )
              )

              confirmButton.drawableShape {
                  PrivacyDialogTvConfirmStyle()
              }
              // Here the dialog closes before confirm runs, the reverse order of the tips dialogs.
              confirmButton.onClick {
                  dialog?.dismissSmooth()
                  confirm()
              }

              // The button animation and the content text are handled by the owning PrivacyDialog.
              privacyDialog.doAnimator(confirmButton)
          }

          privacyDialog.initPrivacyTv(tvContent)
      }
  }
}
