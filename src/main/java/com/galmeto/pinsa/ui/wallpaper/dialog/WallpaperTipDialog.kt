/*
 * Shows a full-width tip dialog whose title and content can be replaced before it appears. The
 * confirm button, the back key and outside taps all close it.
 */
package com.galmeto.pinsa.ui.wallpaper.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.Window
import com.galmeto.pinsa.R
import com.galmeto.pinsa.databinding.DialogWallpaperTipBinding

/**
 * 壁纸设置提示对话框
 */
class WallpaperTipDialog(context: Context) : Dialog(context, R.style.BaseDialogStyle) {

    private val binding = DialogWallpaperTipBinding.inflate(LayoutInflater.from(context))

    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(binding.root)
        setCancelable(true)
        setCanceledOnTouchOutside(true)

        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        
        binding.btnDialogConfirm.setOnClickListener {
            dismiss()
        }
    }

    /**
     * 显示提示信息
     */
    fun showTip(title: String? = null, content: String? = null) {
        // A null or empty argument leaves the current text in place. A call without a title
        // therefore shows the previous title, or the layout's default.
        if (!title.isNullOrEmpty()) {
            binding.tvDialogTitle.text = title
        }
        
        if (!content.isNullOrEmpty()) {
            binding.tvDialogContent.text = content
        }
        
        show()
    }
}
