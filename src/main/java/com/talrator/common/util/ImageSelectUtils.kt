/*
 * Opens the image picker on the current top Activity through a lazily created singleton and maps
 * the chosen items to their available paths.
 */
package com.talrator.common.util

import androidx.fragment.app.FragmentActivity
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.talrator.common.engine.GlideEngine
import com.talrator.common.manager.ActivityManager

/**
 * 从相册选图（栈顶页面上打开 PictureSelector），回调选中图片的路径
 */
class ImageSelectUtils private constructor() {

    companion object {
        private val sInstance by lazy { ImageSelectUtils() }

        fun getInstance(): ImageSelectUtils = sInstance
    }

    /**
     * @param maxCount 最多选几张，小于 1 时不打开
     * @param isCamera 相册中是否显示拍照入口
     * @param onImageSelected 选中图片的路径；取消时不回调
     */
    fun select(maxCount: Int, isCamera: Boolean, onImageSelected: (List<String>?) -> Unit) {
        // Returns without any callback when the top page is missing or is not a FragmentActivity;
        // the same happens when maxCount is below 1.
        val activity = ActivityManager.instance.topActivity as? FragmentActivity ?: return
        if (maxCount < 1) return
        PictureSelector.create(activity)
            .openGallery(SelectMimeType.ofImage())
            .setMaxSelectNum(maxCount)
            .isDisplayCamera(isCamera)
            .setImageEngine(GlideEngine.createGlideEngine())
            .forResult(object : OnResultCallbackListener<LocalMedia> {
                override fun onResult(result: ArrayList<LocalMedia>?) {
                    // A null result is passed on as null; otherwise each selected item maps to its
                    // availablePath, in list order.
                    onImageSelected(result?.map { it.availablePath })
                }

                override fun onCancel() {
                }
            })
    }
}
