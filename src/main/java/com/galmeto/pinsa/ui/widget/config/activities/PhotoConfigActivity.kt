/*
 * Configures a photo widget. It loads up to ten image paths, a selected index and a rotation
 * interval from the current config, shows the paths as thumbnails with the selected one outlined,
 * and shows the selected photo in a preview image. Adding a photo goes through a permission
 * request, a picture picker and a crop screen, and the resulting path arrives in
 * onCropImageSelected. photoList, selectedIndex and intervalMinutes are shared by every handler
 * and written back in collectCustomOptions. The isInitialized guards make calls that arrive before
 * initView or setupCustomOptions return without effect.
 */
package com.galmeto.pinsa.ui.widget.config.activities

import android.content.res.ColorStateList
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.view.HapticFeedbackConstants
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.Toast

import androidx.lifecycle.lifecycleScope

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.galmeto.pinsa.databinding.ItemPhotoThumbBinding
import com.galmeto.pinsa.databinding.LayoutConfigOptionsPhotoBinding
import com.galmeto.pinsa.theme.AppThemeManager
import com.galmeto.pinsa.ui.crop.CropFragment
import com.galmeto.pinsa.ui.widget.config.BaseWidgetConfigActivity
import com.galmeto.pinsa.ui.widget.config.dialog.PhotoIntervalPickerDialog
import com.galmeto.pinsa.widget.data.PhotoDataManager
import com.galmeto.pinsa.widget.engine.WidgetConfigEntity
import com.galmeto.pinsa.widget.engine.WidgetSizeType
import com.talrator.common.ext.onClick
import com.talrator.common.util.PictureSelectUtil

import java.io.File

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Photo 组件配置 Activity
 *
 * 功能：
 * 1. 多张照片管理（1~10张）
 * 2. 自动切换 + 预览切换
 * 3. 静态裁切（添加新照片时直接进入裁切器）
 */
class PhotoConfigActivity : BaseWidgetConfigActivity() {

    // 照片列表
    private val photoList: MutableList<String> = mutableListOf()
    /**
     * Index into photoList. It stays within 0..size-1 while the list has items and is 0 when the
     * list is empty.
     */
    private var selectedIndex: Int = 0
    /**
     * Holds 5 only until setupCustomOptions replaces it with the stored interval.
     */
    private var intervalMinutes: Int = 5

    // UI 引用
    private lateinit var optionsBinding: LayoutConfigOptionsPhotoBinding
    /**
     * Built in code in initView rather than inflated, so updatePreviewFromConfig checks that it
     * exists before loading into it.
     */
    private lateinit var ivPreviewPhoto: ImageView

    override fun getDefaultWidgetType(): String = "photo"
    override fun getPageTitle(): String = "照片"
    /**
     * This page hides the base page's gallery option and background section.
     */
    override fun shouldShowGalleryOption(): Boolean = false
    override fun shouldShowBackgroundSection(): Boolean = false

    override fun getPreviewSizeDp(): Pair<Int, Int> {
        // A 4x2 widget gets a 300x150 dp landscape preview, and every other size gets a 160x160
        // square.
        return if (getSizeType() == WidgetSizeType.SIZE_4X2) 300 to 150 else 160 to 160
    }

    override fun initView() {
        super.initView()
        ivPreviewPhoto = ImageView(this).apply {
            layoutParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            scaleType = ImageView.ScaleType.CENTER_CROP
        }
        // Clearing first leaves this ImageView as the only child of the preview container.
        binding.flPreviewContent.removeAllViews()
        binding.flPreviewContent.addView(ivPreviewPhoto)

        // The tap gives feedback only: the card shrinks to 96% over 100 ms, then grows back over
        // 120 ms. Selection stays as it is.
        val previewClick = View.OnClickListener { v ->
            v.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP)
            binding.cardPreview.animate().scaleX(0.96f).scaleY(0.96f).setDuration(100).withEndAction {
                binding.cardPreview.animate().scaleX(1f).scaleY(1f).setDuration(120).start()
            }.start()
        }
        binding.cardPreview.setOnClickListener(previewClick)
        binding.flPreviewContent.setOnClickListener(previewClick)
    }

    override fun setupCustomOptions(container: ViewGroup) {
        optionsBinding = LayoutConfigOptionsPhotoBinding.inflate(layoutInflater, container, true)

        // 从 config 加载照片数据
        val photoConfig = PhotoDataManager.loadFromConfig(currentConfig)
        photoList.clear()
        photoList.addAll(photoConfig.photoPaths)
        intervalMinutes = photoConfig.intervalMinutes
        // Example: a stored index of 7 with 3 paths becomes 2. An empty list skips coerceIn,
        // because coerceIn(0, -1) would throw.
        selectedIndex = if (photoList.isNotEmpty()) photoConfig.selectedIndex.coerceIn(0, photoList.size - 1) else 0

        // 添加照片按钮
        optionsBinding.btnAddPhoto.onClick {
            // The ten-photo cap is checked here, before any permission prompt, and again in
            // onCropImageSelected.
            if (photoList.size >= 10) {
                Toast.makeText(this, "最多只能添加10张照片", Toast.LENGTH_SHORT).show()
                return@onClick
            }
            requestReadWriteManagePermission {
                PictureSelectUtil.selectPic(this) { media ->
                    val path = media.realPath
                    if (path.isNullOrBlank()) {
                        Toast.makeText(this, "图片路径读取失败，请重新选择", Toast.LENGTH_SHORT).show()
                        return@selectPic
                    }
                    // realPath may already be a content or file URI, matched without regard to
                    // case. A plain filesystem path is wrapped with Uri.fromFile.
                    val uri = if (path.startsWith("content://", true) || path.startsWith("file://", true)) {
                        Uri.parse(path)
                    } else {
                        Uri.fromFile(File(path))
                    }
                    // Runs on the main thread and is tied to the activity's lifecycleScope, so
                    // nothing is shown once that scope is cancelled.
                    lifecycleScope.launch(Dispatchers.Main.immediate) {
                        // The crop screen gets the widget's span counts for the current size type.
                        CropFragment.show(supportFragmentManager, uri, getSizeType().spanX, getSizeType().spanY)
                    }
                }
            }
        }

        // 改变间隔
        optionsBinding.llIntervalSection.onClick {
            // The dialog starts at the current interval. The callback only updates the field and
            // its label, and the preview is left alone.
            PhotoIntervalPickerDialog(intervalMinutes) { newInterval ->
                intervalMinutes = newInterval
                updateIntervalText()
            }.show(supportFragmentManager, "PhotoIntervalPicker")
        }

        refreshPhotosUI()
        applyThemeSkin()
    }

    override fun onCropImageSelected(imagePath: String) {
        // 用户从图库/相册选了图片并裁切完成，添加到照片列表
        if (photoList.size < 10){
            photoList.add(imagePath)
            // The new photo becomes the selected one.
            selectedIndex = photoList.size - 1
            refreshPhotosUI()
            updatePreviewFromConfig(currentConfig)
        }
    }

    private fun refreshPhotosUI() {
        if (!::optionsBinding.isInitialized) return

        optionsBinding.tvPhotoCount.text = "${photoList.size}/10"

        // 显示/隐藏区域
        if (photoList.isEmpty()) {
            optionsBinding.llIntervalSection.visibility = View.GONE
        } else {
            optionsBinding.llIntervalSection.visibility = View.VISIBLE
            updateIntervalText()
        }

        // 渲染照片列表
        val container = optionsBinding.llSelectedPhotos
        // The whole thumbnail list is rebuilt on each call. Each click listener captures the index
        // from this pass, which is only correct until the next rebuild.
        container.removeAllViews()
        val density = resources.displayMetrics.density
        val primaryColor = AppThemeManager.getPrimaryColor()

        photoList.forEachIndexed { index, path ->
            val itemBinding = ItemPhotoThumbBinding.inflate(layoutInflater, container, false)

            // 加载缩略图
            Glide.with(this)
                .load(File(path))
                .transform(CenterCrop(), RoundedCorners((12 * density).toInt()))
                .into(itemBinding.ivPhotoThumb)

            // 选中状态
            if (index == selectedIndex) {
                itemBinding.viewSelectedBorder.visibility = View.VISIBLE
                // The border uses the current theme color. At density 3 it has a 36 px corner
                // radius and a 6 px stroke.
                itemBinding.viewSelectedBorder.background = GradientDrawable().apply {
                    shape = GradientDrawable.RECTANGLE
                    cornerRadius = 12 * density
                    setStroke((2 * density).toInt(), primaryColor)
                }
            } else {
                itemBinding.viewSelectedBorder.visibility = View.GONE
            }

            // 点击切换
            itemBinding.flPhotoItemRoot.setOnClickListener {
                selectedIndex = index
                refreshPhotosUI()
                updatePreviewFromConfig(currentConfig)
            }

            // 删除照片
            itemBinding.ivPhotoDelete.setOnClickListener {
                // Example: with 3 photos and index 2 selected, deleting index 2 moves the
                // selection to 1. Deleting the only photo sets it to 0. Deleting a photo before
                // the selected one leaves selectedIndex unchanged, so the highlight moves to the
                // next photo.
                photoList.removeAt(index)
                if (selectedIndex >= photoList.size) {
                    selectedIndex = (photoList.size - 1).coerceAtLeast(0)
                }
                refreshPhotosUI()
                updatePreviewFromConfig(currentConfig)
            }

            container.addView(itemBinding.root)
        }
    }

    private fun updateIntervalText() {
        if (!::optionsBinding.isInitialized) return
        optionsBinding.tvIntervalValue.text = PhotoDataManager.getIntervalDisplayName(intervalMinutes)
    }

    override fun initObserver() {
        super.initObserver()
        // On a theme change, the interval colors are reapplied and the thumbnails are rebuilt so
        // the selection border uses the new primary color.
        AppThemeManager.themeLiveData.observe(this) {
            applyThemeSkin()
            refreshPhotosUI()
        }
    }

    private fun applyThemeSkin() {
        if (!::optionsBinding.isInitialized) return
        val primaryColor = AppThemeManager.getPrimaryColor()
        optionsBinding.tvIntervalValue.setTextColor(primaryColor)
        optionsBinding.ivIntervalArrow.imageTintList = ColorStateList.valueOf(primaryColor)
    }


    override fun updatePreviewFromConfig(config: WidgetConfigEntity) {
        if (!::ivPreviewPhoto.isInitialized) return

        // While the list has photos, the preview shows the selected one. Only an empty list falls
        // back to the active photo path that PhotoDataManager reads from the config.
        val previewPath = if (photoList.isNotEmpty()) {
            val safeIndex = selectedIndex.coerceIn(0, photoList.size - 1)
            photoList.getOrNull(safeIndex)
        } else {
            PhotoDataManager.getActivePhotoPath(config)
        }

        // A blank path or a file that no longer exists on disk shows the default preview resource
        // for the size type.
        if (!previewPath.isNullOrBlank() && File(previewPath).exists()) {
            Glide.with(this).load(File(previewPath)).into(ivPreviewPhoto)
        } else {
            ivPreviewPhoto.setImageResource(PhotoDataManager.getDefaultPreviewRes(getSizeType()))
        }
    }

    fun canSaveAndAdd(): Boolean {
        return photoList.isNotEmpty()
    }

    override fun handleSaveAndAdd() {
        // Saving is blocked with a message until at least one photo exists. Otherwise the base
        // class save runs.
        if (!canSaveAndAdd()) {
            Toast.makeText(this, "请至少添加一张照片", Toast.LENGTH_SHORT).show()
            return
        }
        super.handleSaveAndAdd()
    }

    override fun collectCustomOptions(config: WidgetConfigEntity) {
        super.collectCustomOptions(config)
        // toList copies the paths, so edits made after saving do not change the saved list.
        // baseTimeMillis records the moment of saving.
        val photoConfig = PhotoDataManager.PhotoConfig(
            photoPaths = photoList.toList(),
            intervalMinutes = intervalMinutes,
            selectedIndex = selectedIndex,
            baseTimeMillis = System.currentTimeMillis()
        )
        PhotoDataManager.saveToConfig(config, photoConfig)
    }
}
