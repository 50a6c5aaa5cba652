/*
 * Configuration screen for a wooden fish widget. It builds an options panel whose text field, four
 * style buttons and four sound buttons write string extras into currentConfig. It also rebuilds a
 * tappable preview from that config. Text and style changes redraw the preview at once, while a
 * sound choice only moves the highlight, because each tap reads the sound from the config. Every
 * tap on the preview raises merit_count in the config, gives haptic feedback, plays the chosen
 * sound and runs a title fade plus an icon bounce, with the running title animator kept in a field
 * so the next tap or onDestroy can cancel it.
 */
package com.galmeto.pinsa.ui.widget.config.activities

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.text.Editable
import android.text.TextWatcher
import android.view.HapticFeedbackConstants
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.OvershootInterpolator
import android.widget.FrameLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.galmeto.pinsa.R
import com.galmeto.pinsa.databinding.LayoutConfigOptionsMuyuBinding
import com.galmeto.pinsa.databinding.WidgetWoodenFish2x2Binding
import com.galmeto.pinsa.theme.AppThemeManager
import com.galmeto.pinsa.ui.widget.config.BaseWidgetConfigActivity
import com.galmeto.pinsa.widget.engine.SoundHelper
import com.galmeto.pinsa.widget.engine.WidgetConfigEntity
import com.galmeto.pinsa.widget.strategy.WoodenFishStrategy
import android.graphics.drawable.GradientDrawable

class WoodenFishConfigActivity : BaseWidgetConfigActivity() {

    override fun getDefaultWidgetType(): String = "wooden_fish"

    override fun getPageTitle(): String = "敲木鱼"

    override fun shouldShowBackgroundSection(): Boolean = false

    override fun setupCustomOptions(container: ViewGroup) {
        // Clearing first matters because the panel is inflated with attachToRoot true, so a
        // repeated call would otherwise stack a second panel under the first.
        container.removeAllViews()

        val optionsBinding = LayoutConfigOptionsMuyuBinding.inflate(LayoutInflater.from(this), container, true)

        // 1. 设置初始文字
        val initialText = currentConfig.getExtra("merit_custom_text", "功德+1")
        optionsBinding.etMeritText.setText(initialText)

        // 2. 监听文字输入
        optionsBinding.etMeritText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            // Every keystroke stores the whole current text and rebuilds the entire preview, so an
            // emptied field is stored as an empty string rather than skipped.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                val text = s?.toString() ?: ""
                currentConfig.putExtra("merit_custom_text", text)
                updatePreviewFromConfig(currentConfig)
            }
            override fun afterTextChanged(s: Editable?) {}
        })

        // 3. 设置木鱼样式切换
        val styleButtons = listOf(
            1 to optionsBinding.btnStyle1,
            2 to optionsBinding.btnStyle2,
            3 to optionsBinding.btnStyle3,
            4 to optionsBinding.btnStyle4
        )

        // 初始化样式选中状态
        val selectedStyle = currentConfig.getExtra("muyu_style", "1").toIntOrNull() ?: 1
        // A stored style that is not a number falls back to 1; a number outside 1 to 4 parses fine
        // but leaves every button unhighlighted.
        updateStyleUI(styleButtons, selectedStyle)

        // 绑定点击事件
        for ((num, layout) in styleButtons) {
            layout.setOnClickListener {
                // The style is stored as a string such as "3", which is what
                // updatePreviewFromConfig parses back with toIntOrNull.
                currentConfig.putExtra("muyu_style", num.toString())
                updateStyleUI(styleButtons, num)
                updatePreviewFromConfig(currentConfig)
            }
        }

        // 4. 设置音效切换
        val soundConfigs = listOf(
            Triple(optionsBinding.btnSoundClassic, "sound_muyu_classic", "经典"),
            Triple(optionsBinding.btnSoundEthereal, "sound_muyu_ethereal", "空灵"),
            Triple(optionsBinding.btnSoundCrisp, "sound_muyu_crisp", "清脆"),
            Triple(optionsBinding.btnSoundDeep, "sound_muyu_deep", "浑厚")
        )

        val currentSound = currentConfig.getExtra("muyu_sound", "sound_muyu_classic")
        // A stored sound name that matches none of the four entries leaves every sound button
        // unhighlighted.
        updateSoundUI(soundConfigs, currentSound)

        for ((btn, soundName, _) in soundConfigs) {
            btn.setOnClickListener {
                // No preview rebuild here, since the knock action reads muyu_sound from the config
                // at the moment of each tap.
                currentConfig.putExtra("muyu_sound", soundName)
                updateSoundUI(soundConfigs, soundName)
            }
        }
    }

    /**
     * The selected frame gets a new rounded outline of 14dp radius and a 2dp stroke in the theme's
     * primary color, and all others lose their background; at density 3 that is a 42px radius and
     * a 6px stroke.
     */
    private fun updateStyleUI(buttons: List<Pair<Int, FrameLayout>>, selected: Int) {
        val density = resources.displayMetrics.density
        val primaryColor = AppThemeManager.getPrimaryColor()
        for ((num, layout) in buttons) {
            if (num == selected) {
                layout.background = GradientDrawable().apply {
                    shape = GradientDrawable.RECTANGLE
                    cornerRadius = 14 * density
                    setStroke((2 * density).toInt(), primaryColor)
                }
            } else {
                layout.background = null
            }
        }
    }

    /**
     * The selected sound gets a white fill, the primary-color stroke and dark text, and every
     * other button goes back to bg_custom_input_box with gray text; the third Triple value, the
     * label, is not used here.
     */
    private fun updateSoundUI(buttons: List<Triple<TextView, String, String>>, selectedSound: String) {
        val density = resources.displayMetrics.density
        val primaryColor = AppThemeManager.getPrimaryColor()

        for ((btn, soundName, _) in buttons) {
            if (soundName == selectedSound) {
                btn.background = GradientDrawable().apply {
                    shape = GradientDrawable.RECTANGLE
                    cornerRadius = 14 * density
                    setColor(0xFFFFFFFF.toInt())
                    setStroke((2 * density).toInt(), primaryColor)
                }
                btn.setTextColor(0xFF222222.toInt())
            } else {
                btn.setBackgroundResource(R.drawable.bg_custom_input_box)
                btn.setTextColor(0xFF666666.toInt())
            }
        }
    }

    internal var muyuResetRunnable: Runnable? = null
    /**
     * Holds the last title animator started by a tap so the following tap can cancel it before
     * starting a new one.
     */
    internal var muyuTextAnimator: ValueAnimator? = null
    private var muyuScaleAnimator: ObjectAnimator? = null

    override fun updatePreviewFromConfig(config: WidgetConfigEntity) {
        // Each call discards the old preview views and inflates a new one; the knock lambda below
        // captures this particular previewBinding, so listeners are attached again on every
        // rebuild.
        binding.flPreviewContent.removeAllViews()

        val previewBinding = WidgetWoodenFish2x2Binding.inflate(
            LayoutInflater.from(this),
            binding.flPreviewContent,
            true
        )

        val customText = config.getExtra("merit_custom_text", "功德+1")
        val style = config.getExtra("muyu_style", "1").toIntOrNull() ?: 1
        // A local counter captured by the knock lambda; every tap writes it back to merit_count,
        // so a rebuild after a text or style change carries on from the last tapped value.
        var meritCount = config.getExtra("merit_count", "22").toIntOrNull() ?: 22

        val density = resources.displayMetrics.density
        
        Glide.with(this)
            .load(WoodenFishStrategy.getBgRes(style))
            .into(previewBinding.ivWidgetBg)
        
        previewBinding.ivMuyu.setImageResource(WoodenFishStrategy.getIconRes(style))
        
        previewBinding.tvTitle.text = customText
        previewBinding.tvMeritCount.text = "${meritCount}次"

        // Clipping is turned off so the title rising above its row and the icon overshooting past
        // full scale can draw outside their parents.
        previewBinding.llHeader.clipChildren = false
        previewBinding.llHeader.clipToPadding = false
        previewBinding.root.clipChildren = false

        val performKnockAction = {
            meritCount++
            config.putExtra("merit_count", meritCount.toString())
            previewBinding.tvMeritCount.text = "${meritCount}次"

            previewBinding.root.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP)

            val soundName = config.getExtra("muyu_sound", "sound_muyu_classic")
            SoundHelper.playSoundByName(this@WoodenFishConfigActivity, soundName)
            
            muyuResetRunnable?.let { previewBinding.tvTitle.removeCallbacks(it) }
            muyuTextAnimator?.let { it.cancel() }
            previewBinding.tvTitle.animate().cancel()
            
            previewBinding.tvTitle.text = config.getExtra("merit_custom_text", "功德+1")
            previewBinding.tvTitle.translationY = 0f
            previewBinding.tvTitle.alpha = 1f

            val moveDistance = -5f * density
            // Share of the 290 ms run spent fading out before the text fades back in
            val fadeInFraction = 70f / 290f

            val animator = ValueAnimator.ofFloat(0f, 1f)
            animator.duration = 290
            animator.addUpdateListener { val fraction = it.animatedFraction
                // The fade-out share is about 0.241 of the run; at fraction 0.12, p is about 0.5,
                // so the title sits 2.5dp higher at half alpha, and at 0.241 it is 5dp up and
                // invisible.
                if (fraction <= fadeInFraction) {
                    val p = fraction / fadeInFraction
                    previewBinding.tvTitle.translationY = moveDistance * p
                    previewBinding.tvTitle.alpha = (1f - p).coerceIn(0f, 1f)
                } else {
                    // In the second phase the title jumps back to its resting position and fades
                    // in; at fraction 0.62, p is (0.62 - 0.241) / 0.759, about 0.5.
                    val p = (fraction - fadeInFraction) / (1f - fadeInFraction)
                    previewBinding.tvTitle.translationY = 0f
                    previewBinding.tvTitle.alpha = p.coerceIn(0f, 1f)
                }
            }
            animator.addListener(object : AnimatorListenerAdapter() {
                // End and cancel both restore the resting state, so a run cut short by a new tap
                // or by onDestroy never leaves the title faded or shifted.
                override fun onAnimationEnd(animation: Animator) {
                    previewBinding.tvTitle.translationY = 0f
                    previewBinding.tvTitle.alpha = 1f
                }
                override fun onAnimationCancel(animation: Animator) {
                    previewBinding.tvTitle.translationY = 0f
                    previewBinding.tvTitle.alpha = 1f
                }
            })
            animator.start()
            muyuTextAnimator = animator
            
            previewBinding.ivMuyu.animate().cancel()
            previewBinding.ivMuyu.scaleX = 1f
            previewBinding.ivMuyu.scaleY = 1f
            previewBinding.ivMuyu.pivotX = if (previewBinding.ivMuyu.width > 0) previewBinding.ivMuyu.width / 2f else ((72 * density).toInt() / 2f)
            previewBinding.ivMuyu.pivotY = if (previewBinding.ivMuyu.height > 0) previewBinding.ivMuyu.height / 2f else ((72 * density).toInt() / 2f)
            
            previewBinding.ivMuyu.animate()
                .scaleX(0.7f)
                .scaleY(0.7f)
                .setDuration(70)
                .withEndAction {
                    // The icon shrinks to 0.7 over 70 ms and then springs back over 220 ms with
                    // overshoot tension 3, which also adds up to 290 ms. Its pivot is the view's
                    // center, or half of 72dp when it has no size yet (at density 2 that is 72px).
                    previewBinding.ivMuyu.animate()
                        .scaleX(1f)
                        .scaleY(1f)
                        .setDuration(220)
                        .setInterpolator(OvershootInterpolator(3f))
                        .start()
                }
                .start()
        }

        // One shared listener goes on six views, covering both the preview and the activity's card
        // around it, so a tap anywhere knocks; a click goes to a single view, so one tap counts
        // once.
        val knockClickListener = View.OnClickListener { performKnockAction() }

        previewBinding.root.setOnClickListener(knockClickListener)
        previewBinding.flMuyuContainer.setOnClickListener(knockClickListener)
        previewBinding.ivMuyu.setOnClickListener(knockClickListener)
        previewBinding.llHeader.setOnClickListener(knockClickListener)
        binding.cardPreview.setOnClickListener(knockClickListener)
        binding.flPreviewContent.setOnClickListener(knockClickListener)
    }

    override fun onDestroy() {
        // Cancelling the title animator fires its onAnimationCancel, which puts the title back to
        // full alpha and no offset.
        super.onDestroy()
        muyuResetRunnable = null
        muyuTextAnimator?.cancel()
        muyuScaleAnimator?.cancel()
    }
}
