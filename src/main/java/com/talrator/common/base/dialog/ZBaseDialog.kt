package com.talrator.common.base.dialog

import android.app.Dialog
import android.content.Context
import com.android.base.R

/**
 * 弹框基类，dismissSmooth 先淡出再关闭
 */
open class ZBaseDialog(context: Context, themeResId: Int = R.style.BaseDialogStyle) :
    Dialog(context, themeResId) {

    /**
     * Closes the dialog after a 200 ms fade-out of the window's decor view.
     */
    fun dismissSmooth() {
        val content = window?.decorView
        // When the dialog is not showing or has no window, it closes at once without animation.
        if (!isShowing || content == null) {
            dismiss()
            return
        }
        content.animate().alpha(0f).setDuration(200).withEndAction {
            dismiss()
            // Alpha is restored after dismiss so the same dialog appears opaque if it is shown
            // again.
            content.alpha = 1f
        }.start()
    }
}
