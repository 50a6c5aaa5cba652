/*
 * Feedback screen that collects a title, a contact field and required content plus up to nine
 * images, and hands them to FeedBackVM. The adapter's item list holds image paths, with an empty
 * string standing for the add tile. Clicking that tile asks for media permissions, opens the
 * picker for the remaining slots and rebuilds the list with the tile last. Submitting copies the
 * three texts into the view model and starts the image upload, and the activity finishes once
 * feedbackLiveData emits.
 */
package com.talrator.common.activity

import android.view.View
import com.android.base.R
import com.android.base.databinding.ActivityFeedbackBinding
import com.hjq.permissions.permission.PermissionLists
import com.talrator.common.adapter.FeedBackAdapter
import com.talrator.common.base.BaseActivity
import com.talrator.common.ext.bindGridManagerAdapter
import com.talrator.common.ext.showToast
import com.talrator.common.util.ImageSelectUtils
import com.talrator.common.util.PermissionUtil
import com.talrator.common.util.drawableShape
import com.talrator.common.vm.FeedBackVM

/**
 * 意见反馈
 */
class FeedBackAty : BaseActivity<ActivityFeedbackBinding, FeedBackVM>(), View.OnClickListener {

    /**
     * Built on first access from initView; clicks on image items do nothing, and only the empty
     * add tile opens the picker.
     */
    private val mAdapter: FeedBackAdapter by lazy {
        FeedBackAdapter().apply {
            // 空字符串作为“添加图片”占位项
            add("")
            setOnItemClickListener { _, _, pos ->
                if (getItem(pos).isNullOrEmpty()) {
                    requestPermissions {
                        // Counts chosen images without the tile; for example, four images plus the
                        // tile give items.size 5, count 4 and a picker limit of 5.
                        val count = if (items.contains("")) {
                            items.size - 1
                        } else {
                            items.size
                        }
                        ImageSelectUtils.getInstance().select(
                            maxCount = 9 - count,
                            isCamera = false,
                            onImageSelected = {
                                it?.let {
                                    // The tile is taken out first so that new paths are appended
                                    // after the existing images rather than after the tile.
                                    if (items.contains("")) {
                                        val pos = items.indexOfFirst { item ->
                                            item.isEmpty()
                                        }
                                        removeAt(pos)
                                    }
                                    // Appends the picked paths; for example, four images plus five
                                    // picked reach nine, so the tile is not added back below.
                                    addAll(items.size, it)
                                    // The tile comes back at the end while fewer than 9 images
                                    // are chosen.
                                    if (items.size < 9) add("")
                                }
                            }
                        )
                    }
                }
            }
        }
    }

    companion object {
        const val IS_SHOW_NATIVE = "IS_SHOW_NATIVE"
    }

    override fun initObserver() {
        // Any emission, whatever its value, closes the screen.
        viewModel.feedbackLiveData.observe(this) {
            finish()
        }
    }

    var isShowNative = true

    override fun initView() {
        super.initView()
        // A missing intent or a missing extra both default to showing the native ad.
        isShowNative = intent?.getBooleanExtra(IS_SHOW_NATIVE, true) ?: true
        binding.apply {
            edtFeedbackTitle.apply {
                drawableShape()
            }
            edtFeedbackConstract.apply {
                drawableShape()
            }
            edtFeedbackContent.apply {
                drawableShape()
            }
            layoutRcBg.apply {
                drawableShape()
            }
            layoutTitle.setTitle("意见反馈")
            tvSubmitFeedback.drawableShape(
                solidColor = R.color.main_color,
                radius = 180f
            )
            rvList.bindGridManagerAdapter(3, adapter = mAdapter)
            tvSubmitFeedback.setOnClickListener(this@FeedBackAty)
            if (isShowNative) {
                showNativeAd(nativeAdView)
            }

            // showInsertAd runs whether or not the native-ad flag is set.
            showInsertAd()
        }

    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_submit_feedback -> {
                // Title and contact are stored without checks; only the content field must be
                // non-empty before the upload starts.
                viewModel.feedBackTitle = binding.edtFeedbackTitle.text.toString()
                viewModel.feedBackConstract = binding.edtFeedbackConstract.text.toString()
                viewModel.feedBackContent = binding.edtFeedbackContent.text.toString()
                if (viewModel.feedBackContent.isEmpty()) {
                    showToast("内容不能为空")
                    return
                }

                // The copied item list can still contain the empty add tile when fewer than nine
                // images are chosen; the screen closes later through feedbackLiveData.
                viewModel.uploadImage(
                    0,
                    mAdapter.items.toMutableList(),
                    mutableListOf()
                )
            }

        }
    }

    /**
     * Asks for read-media-images and write-storage with the shown rationale texts; block runs only
     * from the PermissionUtil callback, which is where the picker opens.
     */
    private fun requestPermissions(block: () -> Unit = {}) {
        PermissionUtil.permission(
            this,
            "温馨提示",
            "需要授予相册、相机权限:相册选取本地图片、相机现场拍照，均仅用于反馈页面上传问题截图",
            "相册、相机权限说明\n" +
                    "开启相机仅用于意见反馈板块拍摄问题照片，不会后台私自抓拍、保存影像。",
            arrayListOf(
                PermissionLists.getReadMediaImagesPermission(),
                PermissionLists.getWriteExternalStoragePermission()
            ),
            "READ_WRITE"
        ) {
            block.invoke()
        }
    }

    override fun isShowWebView(): Boolean {
        return false
    }

    /**
     * Private no-argument overload that calls the imported drawableShape with an empty
     * configuration block; it styles the three inputs and the image area.
     */
    private fun View.drawableShape() {
        drawableShape {
        }
    }


}
