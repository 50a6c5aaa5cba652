/*
 * Serves as the show callback of LoginDialog. When invoked, it writes the stored texts into the
 * binding and applies sizes and colors. It then shapes the title and buttons and wires each button
 * to its callback, followed by closing the dialog. The view argument is not read; every view comes
 * from the binding.
 */
package com.talrator.common.dialog

import android.text.method.ScrollingMovementMethod
import android.util.TypedValue
import android.view.View

import com.android.base.R
import com.android.base.databinding.DialogTipsBinding
import com.talrator.common.base.BaseActivity
import com.talrator.common.base.dialog.ZBaseDialog
import com.talrator.common.util.drawableShape

/**
 * Fills the tips layout for a permission prompt when the dialog view is created. The constructor
 * values drive the title, the content and both buttons.
 */
internal class PermissionsTipsDialogSetup (
    private val binding: DialogTipsBinding,
    private val title: String,
    private val activity: BaseActivity<*, *>?,
    private val titleColor: Int,
    private val titleSize: Float,
    private val content: String,
    private val contentColor: Int,
    private val contentSize: Float,
    private val cancelText: String,
    private val cancelColor: Int,
    private val cancelSize: Float,
    private val cancel: () -> Unit,
    private val confirmText: String,
    private val confirmColor: Int,
    private val confirmSize: Float,
    private val confirm: () -> Unit
) : Function2<View, ZBaseDialog?, Unit> {
  /**
   * LoginDialog.show invokes this once, before the dialog is displayed, and dialog is the one it
   * has just created.
   */
  override fun invoke(p1: View, dialog: ZBaseDialog?) {
      binding.apply {
          tvTitle.text = title
          // Colors are resource ids resolved through the activity, so titleColor must name a color
          // resource, not an ARGB value.
          activity?.getColor(titleColor)?.let(tvTitle::setTextColor)
          tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, titleSize)
          tvContent.text = content
          // Long content scrolls inside the text view itself.
          tvContent.movementMethod = ScrollingMovementMethod.getInstance()
          // A null activity skips every color call and keeps the layout's colors. Sizes are set
          // regardless, in sp.
          activity?.getColor(contentColor)?.let(tvContent::setTextColor)
          tvContent.setTextSize(TypedValue.COMPLEX_UNIT_SP, contentSize)
          tvCancel.text = cancelText
          // Cancel gets the pill-shaped f1f1f1 background from PermissionsTipsDialogTvCancelStyle.
          tvCancel.drawableShape {
              PermissionsTipsDialogTvCancelStyle()
          }
          activity?.getColor(cancelColor)?.let(tvCancel::setTextColor)
          tvCancel.setTextSize(TypedValue.COMPLEX_UNIT_SP, cancelSize)
          // Each button runs its callback first, then closes the dialog. If the dialog is null,
          // the callback runs and nothing closes.
          tvCancel.setOnClickListener {
              cancel()
              dialog?.dismissSmooth()
          }
          tvSure.text = confirmText
          activity?.getColor(confirmColor)?.let(tvSure::setTextColor)
          tvSure.setTextSize(TypedValue.COMPLEX_UNIT_SP, confirmSize)
          // The confirm background is set inline, using the same 180 radius and main color as
          // PrivacyDialogTvConfirmStyle.
          tvSure.drawableShape(radius = 180f, solidColor = R.color.main_color)
          tvSure.setOnClickListener {
              confirm()
              dialog?.dismissSmooth()
          }
          // The title background is applied last, with an 8 corner and no fill set here.
          tvTitle.drawableShape {
              PermissionsTipsDialogTvTitleStyle()
          }
      }
  }
}
