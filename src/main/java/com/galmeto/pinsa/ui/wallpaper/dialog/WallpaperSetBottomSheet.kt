/*
 * Shows a bottom sheet with three wallpaper targets and a cancel option. Tapping a target closes
 * the sheet and then passes that target's type code to the callback given at construction. Cancel
 * only closes the sheet.
 */
package com.galmeto.pinsa.ui.wallpaper.dialog

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import com.galmeto.pinsa.databinding.DialogWallpaperSetBottomBinding
import com.google.android.material.bottomsheet.BottomSheetDialog

/**
 * 壁纸设置底部弹窗
 */
class WallpaperSetBottomSheet(
    context: Context,
    private val onSelectType: (type: Int) -> Unit
) : BottomSheetDialog(context) {

    /**
     * These are the codes passed to onSelectType: 1 for home screen, 2 for lock screen, 3 for
     * both.
     */
    companion object {
        const val TYPE_HOME = 1
        const val TYPE_LOCK = 2
        const val TYPE_BOTH = 3
    }

    private val binding = DialogWallpaperSetBottomBinding.inflate(LayoutInflater.from(context))

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        // 处理窗口样式，确保背景透明
        (binding.root.parent as? View)?.setBackgroundColor(Color.TRANSPARENT)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        initClick()
    }

    private fun initClick() {
        binding.tvSetHome.setOnClickListener {
            // dismiss() runs before the callback, so the sheet is already closing when the caller
            // reacts to the choice.
            dismiss()
            onSelectType(TYPE_HOME)
        }

        binding.tvSetLock.setOnClickListener {
            dismiss()
            onSelectType(TYPE_LOCK)
        }

        binding.tvSetBoth.setOnClickListener {
            dismiss()
            onSelectType(TYPE_BOTH)
        }

        binding.tvCancel.setOnClickListener {
            dismiss()
        }
    }
}
