/*
 * Configuration screen for the incense widget, built on BaseWidgetConfigActivity, which supplies
 * currentConfig, binding and the shared setup flow. This class fills in the title, the widget
 * type, the colour presets, the preview size and the gallery picker. It also adds two couplet
 * fields. Each keystroke in those fields is written into currentConfig's extras and triggers a
 * full preview rebuild. The preview inflates the real widget layout, stacks each couplet one
 * character per line, and loads the burner image through Glide, starting it when it is animated.
 */
package com.galmeto.pinsa.ui.widget.config.activities

import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import android.text.InputFilter
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.galmeto.pinsa.R
import com.galmeto.pinsa.databinding.LayoutConfigOptionsIncenseBinding
import com.galmeto.pinsa.databinding.WidgetIncense4x2Binding
import com.galmeto.pinsa.ui.widget.config.BaseWidgetConfigActivity
import com.galmeto.pinsa.ui.widget.config.dialog.IncenseGalleryDialog
import com.galmeto.pinsa.widget.engine.WidgetConfigEntity

/**
 * 电子烧香小组件配置界面
 */
class IncenseConfigActivity : BaseWidgetConfigActivity() {
    
    companion object {
        /**
         * The same limit truncates stored couplets, filters typing and forms the counter labels.
         */
        private const val MAX_COUPLET_LENGTH = 4
    }
    
    override fun getPageTitle(): String = "电子烧香"
    override fun getDefaultWidgetType(): String = "incense"
    
    override val presetGradients = listOf(
        GradientPreset(90f, 0xFFFEFDF8.toInt(), 0xFFFCF0CA.toInt())
    )
    
    override val presetColors = listOf(
        0xFFE8E8E8.toInt(), 0xFFCFDDC9.toInt(), 0xFFC15C51.toInt(), 0xFFF6C16C.toInt()
    )
    
    override fun getPreviewSizeDp(): Pair<Int, Int> = 280 to 140
    
    /**
     * The current bgCustomResourceId is passed so the dialog can show the existing choice. The
     * picked index then goes to the base class's onGalleryImageSelected.
     */
    override fun showGalleryPicker() {
        IncenseGalleryDialog.show(
            supportFragmentManager,
            currentConfig.bgCustomResourceId
        ) { selectedIndex ->
            onGalleryImageSelected(selectedIndex)
        }
    }
    
    override fun setupCustomOptions(container: ViewGroup) {
        // Clearing the container first means a repeated call never stacks a second copy of the
        // options layout.
        container.removeAllViews()
        
        val optionsBinding = LayoutConfigOptionsIncenseBinding.inflate(
            LayoutInflater.from(this), container, true
        )
        
        // 设置对联文字过滤器
        val leftCouplet = currentConfig.getExtra("couplet_left", "人间清醒").take(MAX_COUPLET_LENGTH)
        // Truncating here keeps the counter consistent with the field. For example, a stored
        // "ABCDEF" shows as "ABCD" with the label "4/4".
        val rightCouplet = currentConfig.getExtra("couplet_right", "搞钱要紧").take(MAX_COUPLET_LENGTH)
        
        optionsBinding.etCoupletLeft.filters = arrayOf(InputFilter.LengthFilter(MAX_COUPLET_LENGTH))
        optionsBinding.etCoupletRight.filters = arrayOf(InputFilter.LengthFilter(MAX_COUPLET_LENGTH))
        
        // These setText calls happen before any TextWatcher is attached, so filling the fields
        // does not write extras or rebuild the preview.
        optionsBinding.etCoupletLeft.setText(leftCouplet)
        optionsBinding.etCoupletRight.setText(rightCouplet)
        optionsBinding.tvCoupletLeftCount.text = "${leftCouplet.length}/$MAX_COUPLET_LENGTH"
        optionsBinding.tvCoupletRightCount.text = "${rightCouplet.length}/$MAX_COUPLET_LENGTH"
        
        // 监听输入变化
        optionsBinding.etCoupletLeft.addTextChangedListener(object : android.text.TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            // A null sequence becomes an empty string. The raw text is stored, and the whole
            // preview is rebuilt on every change.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                val text = s?.toString() ?: ""
                optionsBinding.tvCoupletLeftCount.text = "${text.length}/$MAX_COUPLET_LENGTH"
                currentConfig.putExtra("couplet_left", text)
                updatePreviewFromConfig(currentConfig)
            }
            override fun afterTextChanged(s: android.text.Editable?) {}
        })
        
        optionsBinding.etCoupletRight.addTextChangedListener(object : android.text.TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                val text = s?.toString() ?: ""
                optionsBinding.tvCoupletRightCount.text = "${text.length}/$MAX_COUPLET_LENGTH"
                currentConfig.putExtra("couplet_right", text)
                updatePreviewFromConfig(currentConfig)
            }
            override fun afterTextChanged(s: android.text.Editable?) {}
        })
    }
    
    /**
     * The preview is rebuilt from scratch each time, so no view from an earlier configuration
     * survives.
     */
    override fun updatePreviewFromConfig(config: WidgetConfigEntity) {
        val flPreviewContent = binding.flPreviewContent
        flPreviewContent.removeAllViews()
        
        val incenseBinding = WidgetIncense4x2Binding.inflate(
            LayoutInflater.from(this), flPreviewContent, true
        )
        
        // These values are not truncated here, so a longer stored extra is shown in full.
        val leftCouplet = config.getExtra("couplet_left", "人间清醒")
        val rightCouplet = config.getExtra("couplet_right", "搞钱要紧")
        
        // 左侧对联竖向排列
        incenseBinding.tvLeftCouplet.text = leftCouplet.toCharArray().joinToString("\n")
        
        // 右侧对联竖向排列
        incenseBinding.tvRightCouplet.text = rightCouplet.toCharArray().joinToString("\n")
        
        // 播放烟雾动画
        val smokeImageView = incenseBinding.ivIncenseSmoke
        // A fresh ImageView is inflated on each rebuild, so every preview update starts a new
        // image load.
        loadIncenseAnimation(smokeImageView)
    }
    
    /**
     * Glide.with(imageView) ties the request to the view's lifecycle. asDrawable lets an animated
     * resource arrive as a Drawable rather than a Bitmap.
     */
    private fun loadIncenseAnimation(imageView: ImageView) {
        Glide.with(imageView)
            .asDrawable()
            .load(R.mipmap.incense_burner_flame)
            .into(object : CustomTarget<Drawable>() {
                override fun onResourceReady(
                    resource: Drawable,
                    transition: Transition<in Drawable>?
                ) {
                    imageView.setImageDrawable(resource)
                    // Only Animatable drawables are started. A static image is simply displayed.
                    if (resource is Animatable) {
                        resource.start()
                    }
                }
                
                // Glide requires the target to drop the resource once it is cleared. Swapping in
                // the placeholder stops the view from holding a recycled drawable.
                override fun onLoadCleared(placeholder: Drawable?) {
                    imageView.setImageDrawable(placeholder)
                }
            })
    }
}
