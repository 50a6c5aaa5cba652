/*
 * Shows a full-screen preview of one wallpaper image and lets the user apply it as the device
 * wallpaper. The image URL, title and tags arrive as Intent extras written by start. initView
 * reads them into fields and loads the preview with Glide. The set button passes two lambdas to
 * showRewardOrVip: the first opens the bottom sheet, whose chosen type goes to applyWallpaper.
 * applyWallpaper downloads the bitmap off the main thread and hands it to WallpaperManager, while
 * statusDialog shows loading, success or failure.
 */
package com.galmeto.pinsa.ui.wallpaper

import android.app.WallpaperManager
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.view.View
import android.view.WindowManager
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.BarUtils
import com.bumptech.glide.Glide
import com.galmeto.pinsa.databinding.ActivityWallpaperDetailBinding
import com.galmeto.pinsa.ui.vip.VipAty
import com.galmeto.pinsa.ui.wallpaper.dialog.WallpaperSetBottomSheet
import com.galmeto.pinsa.ui.wallpaper.dialog.WallpaperStatusDialog
import com.galmeto.pinsa.ui.wallpaper.dialog.WallpaperTipDialog
import com.talrator.common.base.BaseActivity
import com.talrator.common.ext.logE
import com.talrator.common.ext.onClick
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class WallpaperDetailAty : BaseActivity<ActivityWallpaperDetailBinding, WallpaperVm>() {

    /**
     * An empty string stands for a missing extra; both the preview load and applyWallpaper check
     * for it.
     */
    private var imageUrl: String = ""
    private var imageTitle: String = ""
    private var imageTags: String = ""

    private val statusDialog by lazy { WallpaperStatusDialog(this) }
    private val tipDialog by lazy { WallpaperTipDialog(this) }

    override fun isAutoSizeOpen(): Boolean = true

    override fun initData() {
        // 无需数据加载
    }

    override fun initView() {
        makeStatusBarTransparent()

        // getStringExtra returns null when the extra is absent or was stored as null, so each
        // field falls back to "".
        imageUrl = intent.getStringExtra(EXTRA_IMAGE_URL) ?: ""
        imageTitle = intent.getStringExtra(EXTRA_IMAGE_TITLE) ?: ""
        imageTags = intent.getStringExtra(EXTRA_IMAGE_TAGS) ?: ""

        // The top bar is pushed down by the status bar height because makeStatusBarTransparent
        // lets content draw under the bar.
        BarUtils.addMarginTopEqualStatusBarHeight(binding.rlDetailTopBar)

        if (imageUrl.isNotEmpty()) {
            Glide.with(this)
                .load(imageUrl)
                .centerCrop()
                .into(binding.ivWallpaperPreview)
        }
    }

    /**
     * Clearing the translucent flag and adding FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS lets
     * statusBarColor take effect; the layout flags extend content behind the bar.
     */
    private fun makeStatusBarTransparent() {
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = Color.TRANSPARENT
        window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
    }

    override fun initClick() {
        binding.ivBack.setOnClickListener { finish() }

        binding.ivInfo.setOnClickListener {
            // ifBlank also covers whitespace-only titles, so a title of "  " shows the fallback
            // name.
            val artistName = imageTitle.ifBlank { "优质创作者" }
            tipDialog.showTip(
                "温馨提示",
                "该图片由用户${artistName}提供，如有侵权，\n请联系客服处理"
            )
        }

        binding.btnSetWallpaper.onClick {
            showRewardOrVip(
                { showSetWallpaperDialog() },
                { startActivity(Intent(this, VipAty::class.java)) },
                true
            )
        }
    }

    private fun showSetWallpaperDialog() {
        WallpaperSetBottomSheet(this) { type -> applyWallpaper(type) }.show()
    }

    /**
     * type 1 sets the home screen, 2 the lock screen and 3 both; any other value uses the
     * one-argument setBitmap.
     */
    private fun applyWallpaper(type: Int) {
        if (imageUrl.isEmpty()) {
            statusDialog.showFail("壁纸链接无效")
            return
        }
        // The loading dialog is shown before the coroutine starts, and each later path replaces it
        // with a success or failure message.
        statusDialog.showLoading("加载中")
        lifecycleScope.launch {
            runCatching {
                // submit().get() blocks until the download finishes, so it runs on IO; a thrown
                // error ends up in onFailure.
                val bitmap = withContext(Dispatchers.IO) {
                    Glide.with(applicationContext)
                        .asBitmap()
                        .load(imageUrl)
                        .submit()
                        .get()
                } ?: run {
                    withContext(Dispatchers.Main) {
                        statusDialog.showFail("壁纸下载失败")
                    }
                    return@launch
                }
                // The null crop hint uses the whole bitmap, and true allows the wallpaper to be
                // backed up.
                withContext(Dispatchers.IO) {
                    val wm = WallpaperManager.getInstance(applicationContext)
                    when (type) {
                        1 -> wm.setBitmap(bitmap, null, true, WallpaperManager.FLAG_SYSTEM)
                        2 -> wm.setBitmap(bitmap, null, true, WallpaperManager.FLAG_LOCK)
                        3 -> wm.setBitmap(bitmap, null, true, WallpaperManager.FLAG_SYSTEM or WallpaperManager.FLAG_LOCK)
                        else -> wm.setBitmap(bitmap)
                    }
                }
                withContext(Dispatchers.Main) {
                    statusDialog.showSuccess("设置成功")
                }
            }.onFailure { e ->
                logE("applyWallpaper 异常: ${e.message}", "WallpaperDetailAty")
                withContext(Dispatchers.Main) {
                    statusDialog.showFail("设置失败")
                }
            }
        }
    }

    override fun initObserver() {
        // 无需观察者
    }

    override fun onDestroy() {
        // Showing dialogs are dismissed before super.onDestroy so they do not outlive the
        // activity's window.
        if (statusDialog.isShowing) statusDialog.dismiss()
        if (tipDialog.isShowing) tipDialog.dismiss()
        super.onDestroy()
    }

    companion object {
        private const val EXTRA_IMAGE_URL = "extra_image_url"
        private const val EXTRA_IMAGE_TITLE = "extra_image_title"
        private const val EXTRA_IMAGE_TAGS = "extra_image_tags"

        /**
         * title and tags may be null; a null extra is read back as "" in initView.
         */
        fun start(context: Context, imageUrl: String, title: String? = null, tags: String? = null) {
            val intent = Intent(context, WallpaperDetailAty::class.java).apply {
                putExtra(EXTRA_IMAGE_URL, imageUrl)
                putExtra(EXTRA_IMAGE_TITLE, title)
                putExtra(EXTRA_IMAGE_TAGS, tags)
            }
            context.startActivity(intent)
        }
    }
}
