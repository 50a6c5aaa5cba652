/*
 * Fills a tips dialog layout once its view is ready. invoke receives the view and an optional
 * dialog, sets the title and scrollable content text, styles both buttons and hooks up their
 * clicks. Text sizes are applied in sp, and text colours are resource ids applied only when an
 * activity is present. Each button runs its callback and then dismisses the dialog.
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

internal class TipsDialogSetup(
    private val binding:DialogTipsBinding,
    private val title:String,
    private val activity:BaseActivity<*,*>?,
    private val titleColor:Int,
    private val titleSize:Float,
    private val content:String,
    private val contentColor:Int,
    private val contentSize:Float,
    private val cancelText:String,
    private val cancelColor:Int,
    private val cancelSize:Float,
    private val cancel:() -> Unit,
    private val confirmText:String,
    private val confirmColor:Int,
    private val confirmSize:Float,
    private val confirm:() -> Unit,
): (View, ZBaseDialog?) -> Unit {
    /**
     * The view argument p1 is not read; all work goes through binding, and dialog is used only by
     * the click handlers.
     */
    override fun invoke(p1: View, dialog: ZBaseDialog?) {
        binding.tvTitle.text = title
        // Colours are resource ids resolved through the activity. With a null activity, every text
        // colour is left unchanged. Inside run, a bare titleColor would be the Activity's own.
        activity?.run {
            binding.tvTitle.setTextColor(getColor(this@TipsDialogSetup.titleColor))
        }
        binding.tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, titleSize)
        /**
         * 设置滑动
         */
        binding.tvContent.text = content
        // A scrolling movement method lets the content text scroll inside its TextView when it
        // does not fit.
        binding.tvContent.movementMethod = ScrollingMovementMethod.getInstance()
        activity?.run {
            binding.tvContent.setTextColor(getColor(contentColor))
        }
        binding.tvContent.setTextSize(TypedValue.COMPLEX_UNIT_SP, contentSize)

        binding.tvCancel.apply {
            text = cancelText
            drawableShape {
                corner(8f)
            }
            activity?.run {
                setTextColor(getColor(cancelColor))
            }
            setTextSize(TypedValue.COMPLEX_UNIT_SP, cancelSize)
            setOnClickListener {
                cancel.invoke()
                // With a null dialog, the callback still runs but nothing is dismissed.
                dialog?.dismissSmooth()
            }
        }
        binding.tvSure.apply {
            text = confirmText
            activity?.run {
                setTextColor(getColor(confirmColor))
            }
            setTextSize(TypedValue.COMPLEX_UNIT_SP, confirmSize)
            // The confirm background always uses main_color at radius 180f, while cancel only gets
            // an 8f corner with no fill set here.
            drawableShape(radius = 180f, solidColor = R.color.main_color)
            setOnClickListener {
                confirm.invoke()
                dialog?.dismissSmooth()
            }
        }
        binding.tvTitle.drawableShape {
            corner(8f)
        }
    }
}
