/*
 * Shows a picked image full screen, lets the user rotate it and crop it to a fixed ratio through
 * CropImageView, then saves the crop as a PNG in app storage. Glide decodes the source into a
 * bitmap target, and the confirm button is enabled only once that bitmap arrives. On confirm, the
 * cropped bitmap is written on the IO dispatcher and its absolute path goes back through a
 * FragmentResult before the page pops itself. Callers open it with show(), which builds the
 * argument bundle with newInstance() and replaces the whole content area.
 */
package com.galmeto.pinsa.ui.crop

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import androidx.core.net.toUri
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.galmeto.pinsa.databinding.FragmentCropBinding
import com.talrator.common.base.BaseFragment
import com.talrator.common.base.BaseViewModel
import com.talrator.common.ext.toast
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File
import java.io.FileOutputStream

/**
 * 图片裁剪 Fragment。
 *
 * 负责显示原图、调用 [CropImageView] 完成裁剪，
 * 并把保存后的裁剪图路径通过 FragmentResult 回传。
 */
class CropFragment : BaseFragment<FragmentCropBinding, BaseViewModel>() {

    /**
     * Kept so confirmCrop and onDestroyView can reach the view; once it is null after
     * onDestroyView, confirmCrop returns at once.
     */
    private var cropImageView: CropImageView? = null
    /**
     * Kept so onDestroyView can cancel the Glide request bound to this target.
     */
    private var imageTarget: CustomTarget<Bitmap>? = null

    override fun initView() {
        // A missing argument falls back to 1, and newInstance already stores values of at least 1,
        // so the ratio never has a zero side.
        val targetRatioX = requireArguments().getInt(ARG_CROP_WIDTH, 1)
        val targetRatioY = requireArguments().getInt(ARG_CROP_HEIGHT, 1)
        val imageUriArg = requireArguments().getString(ARG_IMAGE_URI).orEmpty()

        val imageView = binding.cropImageView
        cropImageView = imageView

        imageView.setCropSize(targetRatioX, targetRatioY)
        binding.tvCropSize.text = "裁剪比例 $targetRatioX:$targetRatioY"

        binding.btnCropClose.setOnClickListener {
            closeCrop()
        }

        binding.btnCropRotateLeft.setOnClickListener {
            imageView.rotate(-90f)
        }

        binding.btnCropRotateRight.setOnClickListener {
            imageView.rotate(90f)
        }

        binding.btnCropConfirm.setOnClickListener {
            confirmCrop()
        }

        // Confirm is enabled only on success, so a failed load cannot reach confirmCrop with
        // nothing to crop. onLoadCleared drops the bitmap from the view when Glide releases it.
        imageTarget = object : CustomTarget<Bitmap>() {
            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                binding.btnCropConfirm.isEnabled = true
                imageView.setImageBitmap(resource)
            }

            override fun onLoadFailed(errorDrawable: Drawable?) {
                binding.btnCropConfirm.isEnabled = false
                binding.tvCropSize.text = "图片加载失败，请重新选择"
                toast("图片加载失败，请重新选择")
            }

            override fun onLoadCleared(placeholder: Drawable?) {
                imageView.clearImage()
            }
        }

        // The override bounds the decoded size to 2048 by 2048, which limits memory for very large
        // photos.
        Glide.with(this)
            .asBitmap()
            .load(resolveImageSource(imageUriArg))
            .override(MAX_LOAD_SIZE, MAX_LOAD_SIZE)
            .into(imageTarget!!)
    }

    override fun onDestroyView() {
        // Clearing the request lets Glide call onLoadCleared, so the view stops pointing at a
        // released bitmap.
        imageTarget?.let { Glide.with(this).clear(it) }
        imageTarget = null
        cropImageView?.clearImage()
        cropImageView = null
        super.onDestroyView()
    }

    private fun confirmCrop() {
        val targetView = cropImageView ?: return
        val croppedImage = targetView.cropBitmap()
        if (croppedImage == null) {
            toast("图片还未加载完成")
            return
        }

        val confirmButton = binding.btnCropConfirm
        // Disabled while the save runs so repeated taps cannot write duplicate files; it is
        // enabled again only on failure.
        confirmButton.isEnabled = false
        // The application context is captured here, so the IO block holds no reference to the
        // fragment's context.
        val appContext = requireContext().applicationContext

        viewLifecycleOwner.lifecycleScope.launch {
            val targetPath = withContext<String?>(Dispatchers.IO) {
                val path = saveBitmap(appContext, croppedImage)
                // The bitmap is recycled only after compress has finished with it, on the same IO
                // thread.
                if (!croppedImage.isRecycled) {
                    croppedImage.recycle()
                }
                path
            }

            // If the fragment was removed during the save, the result is dropped and no UI is
            // touched.
            if (!isAdded) {
                return@launch
            }

            if (targetPath.isNullOrEmpty()) {
                confirmButton.isEnabled = true
                toast("裁剪图片保存失败")
                return@launch
            }

            // The result is posted before popping, so the listener receives the path even though
            // this page then closes.
            parentFragmentManager.setFragmentResult(
                RESULT_KEY,
                bundleOf(RESULT_PATH to targetPath)
            )
            closeCrop()
        }
    }

    private fun closeCrop() {
        // Popping after the state is saved would throw, so closing is skipped in that case.
        if (parentFragmentManager.isStateSaved) {
            return
        }
        parentFragmentManager.popBackStack()
    }

    private fun resolveImageSource(path: String): Any {
        return if (path.startsWith("content://", ignoreCase = true) ||
            path.startsWith("file://", ignoreCase = true)
        ) {
            path.toUri()
        } else {
            File(path)
        }
    }

    private fun saveBitmap(context: Context, bitmap: Bitmap): String? {
        return try {
            val directory = File(context.filesDir, CROP_DIRECTORY)
            // If the directory cannot be created, null is returned, which confirmCrop reports as a
            // save failure.
            if (!directory.exists() && !directory.mkdirs()) {
                return null
            }

            // The millisecond timestamp gives each crop its own file name, such as
            // background_<millis>.png.
            val outputFile = File(directory, "background_${System.currentTimeMillis()}.png")
            FileOutputStream(outputFile).use { outputStream ->
                val saved = bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream)
                if (!saved) {
                    // Because use is inline, this return closes the stream before the function
                    // yields null.
                    return null
                }
            }

            outputFile.absolutePath
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    companion object {
        private const val ARG_IMAGE_URI = "arg_image_uri"
        private const val ARG_CROP_WIDTH = "arg_crop_width"
        private const val ARG_CROP_HEIGHT = "arg_crop_height"
        private const val MAX_LOAD_SIZE = 2048
        private const val CROP_DIRECTORY = "widget_backgrounds"
        /**
         * Serves both as the fragment tag and as the back stack entry name.
         */
        private const val TAG = "CropFragment"

        /** 裁剪完成后回传的 FragmentResult key。 */
        const val RESULT_KEY = "crop_fragment_result"
        /** FragmentResult 中保存裁剪文件路径的 key。 */
        const val RESULT_PATH = "crop_result_path"

        /** 构造裁剪页面参数，包含原图 URI 和目标比例。 */
        fun newInstance(imageUri: Uri, cropWidth: Int, cropHeight: Int): CropFragment {
            return CropFragment().apply {
                arguments = bundleOf(
                    ARG_IMAGE_URI to imageUri.toString(),
                    ARG_CROP_WIDTH to cropWidth.coerceAtLeast(1),
                    ARG_CROP_HEIGHT to cropHeight.coerceAtLeast(1)
                )
            }
        }

        /** 以全屏替换方式展示裁剪页面。 */
        fun show(
            fragmentManager: FragmentManager,
            imageUri: Uri,
            cropWidth: Int,
            cropHeight: Int
        ) {
            // An existing crop page blocks a second one from being stacked on top of it.
            if (fragmentManager.findFragmentByTag(TAG) != null) {
                return
            }

            val transaction = fragmentManager.beginTransaction()
                .setReorderingAllowed(true)
                .replace(android.R.id.content, newInstance(imageUri, cropWidth, cropHeight), TAG)
                .addToBackStack(TAG)

            // Once the state is saved, a plain commit would throw, so the transaction is committed
            // allowing state loss.
            if (fragmentManager.isStateSaved) {
                transaction.commitAllowingStateLoss()
            } else {
                transaction.commit()
            }
        }
    }
}
