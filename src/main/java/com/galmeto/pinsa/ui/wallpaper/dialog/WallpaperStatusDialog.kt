/*
 * Shows one small, untitled dialog that switches between a loading state and a success or failure
 * result, reusing the same views. Each show method first clears pending work on a main-looper
 * handler, so an auto-close scheduled for an earlier state cannot close a later one. Success
 * closes itself after 1500 ms and failure after 1800 ms, then runs the optional callback. The
 * overridden dismiss also clears the handler.
 */
package com.galmeto.pinsa.ui.wallpaper.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import com.galmeto.pinsa.R
import com.galmeto.pinsa.databinding.DialogWallpaperStatusBinding

/**
 * 壁纸设置状态对话框
 */
class WallpaperStatusDialog(context: Context) : Dialog(context, R.style.BaseDialogStyle) {

    private val binding = DialogWallpaperStatusBinding.inflate(LayoutInflater.from(context))

    /**
     * Holds only the delayed auto-close runnables that showSuccess and showFail post.
     */
    private val handler = Handler(Looper.getMainLooper())

    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(binding.root)
        // The dialog cannot be cancelled while loading. Only the result states switch cancelling
        // back on.
        setCancelable(false)
        setCanceledOnTouchOutside(false)

        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window?.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    fun showLoading(text: String = "加载中") {
        // For example, if showLoading is called within 1500 ms of showSuccess, the pending close
        // is dropped and the loading state stays on screen.
        handler.removeCallbacksAndMessages(null)
        binding.pbLoading.visibility = View.VISIBLE
        binding.ivStatusIcon.visibility = View.GONE
        binding.tvStatusText.text = text
        setCancelable(false)
        if (!isShowing) {
            show()
        }
    }

    fun showSuccess(text: String = "设置成功", onDismiss: (() -> Unit)? = null) {
        handler.removeCallbacksAndMessages(null)
        binding.pbLoading.visibility = View.GONE
        binding.ivStatusIcon.visibility = View.VISIBLE
        binding.ivStatusIcon.setImageResource(R.drawable.ic_wallpaper_success)
        binding.tvStatusText.text = text
        setCancelable(true)
        if (!isShowing) {
            show()
        }
        // The runnable calls dismiss(), which clears the handler, and then calls onDismiss. A
        // back-press dismiss removes this runnable first, so onDismiss does not run in that case.
        handler.postDelayed({
            dismiss()
            onDismiss?.invoke()
        }, 1500)
    }

    fun showFail(text: String = "设置失败", onDismiss: (() -> Unit)? = null) {
        handler.removeCallbacksAndMessages(null)
        binding.pbLoading.visibility = View.GONE
        binding.ivStatusIcon.visibility = View.VISIBLE
        binding.ivStatusIcon.setImageResource(R.drawable.ic_wallpaper_fail)
        binding.tvStatusText.text = text
        setCancelable(true)
        if (!isShowing) {
            show()
        }
        handler.postDelayed({
            dismiss()
            onDismiss?.invoke()
        }, 1800)
    }

    override fun dismiss() {
        // Clearing here stops a timer from a result state from firing after the dialog was closed
        // some other way.
        handler.removeCallbacksAndMessages(null)
        super.dismiss()
    }
}
