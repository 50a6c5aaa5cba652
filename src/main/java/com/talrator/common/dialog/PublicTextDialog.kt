/*
 * A ZBaseDialog with a title, a message and two buttons, all wired in init: cancel only closes the
 * dialog, while confirm closes it and then runs confirm.
 */
package com.talrator.common.dialog

import android.content.Context
import android.view.LayoutInflater
import android.view.WindowManager
import com.android.base.databinding.DialogPublicTextBinding
import com.talrator.common.base.dialog.ZBaseDialog

/**
 * 文字确认弹框：取消只关闭，确定关闭后回调 confirm
 */
class PublicTextDialog(
    context: Context,
    private val title: String,
    private val msg: String,
    private val confirm: () -> Unit,
) : ZBaseDialog(context) {

    private val binding = DialogPublicTextBinding.inflate(LayoutInflater.from(context))

    init {
        setContentView(binding.root)
        binding.tvDialogTitle.text = title
        binding.tvDialogContent.text = msg
        binding.tvDialogCancle.setOnClickListener { dismissSmooth() }
        binding.tvDialogEnter.setOnClickListener {
            dismissSmooth()
            confirm()
        }
    }

    /**
     * The width is set after super.show() on every show: 80% of the screen width, so 1080 px gives
     * 864 px, with the height wrapping the content.
     */
    override fun show() {
        super.show()
        window?.setLayout(
            (context.resources.displayMetrics.widthPixels * 0.8).toInt(),
            WindowManager.LayoutParams.WRAP_CONTENT
        )
    }
}
