/*
 * Writes the title, the content and both buttons from its constructor values, and wires each
 * button to run its callback and then fade the dialog out. As a Function2<View, ZBaseDialog?,
 * Unit>, it can be passed wherever that function type is expected. The same instance applied twice
 * overwrites the views with the same values.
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
 * Fills the tips layout once the dialog view exists. Every text, color and size comes from the
 * constructor, and nothing is read back from the views.
 */
internal class AdTipsDialogSetup (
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
  override fun invoke(p1: View, dialog: ZBaseDialog?) {
      binding.apply {
          tvTitle.text = title
          // Colors are resource ids resolved through the activity, so a null activity leaves the
          // layout's own colors. Sizes are always applied, in sp.
          activity?.getColor(titleColor)?.let(tvTitle::setTextColor)
          tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, titleSize)
          tvContent.text = content
          // Lets long content scroll inside the TextView instead of being cut off.
          tvContent.movementMethod = ScrollingMovementMethod.getInstance()
          activity?.getColor(contentColor)?.let(tvContent::setTextColor)
          tvContent.setTextSize(TypedValue.COMPLEX_UNIT_SP, contentSize)
          cancelText.let(tvCancel::setText)
          tvCancel.drawableShape {
              AdTipsDialogTvCancelStyle()
          }
          activity?.getColor(cancelColor)?.let(tvCancel::setTextColor)
          tvCancel.setTextSize(TypedValue.COMPLEX_UNIT_SP, cancelSize)
          // The callback runs before the dialog closes. If the dialog is null, the callback still
          // runs but nothing is dismissed.
          tvCancel.setOnClickListener {
              cancel()
              dialog?.dismissSmooth()
          }
          confirmText.let(tvSure::setText)
          activity?.getColor(confirmColor)?.let(tvSure::setTextColor)
          tvSure.setTextSize(TypedValue.COMPLEX_UNIT_SP, confirmSize)
          // The confirm shape uses radius 180 with the main_color resource as its fill, while the
          // cancel and title shapes come from their style classes.
          tvSure.drawableShape(radius = 180f, solidColor = R.color.main_color)
          // Same order as cancel: confirm runs first, then the dialog fades out.
          tvSure.setOnClickListener {
              confirm()
              dialog?.dismissSmooth()
          }
          // The title shape is applied last, after both buttons are set up.
          tvTitle.drawableShape {
              AdTipsDialogTvTitleStyle()
          }
      }
  }
}
