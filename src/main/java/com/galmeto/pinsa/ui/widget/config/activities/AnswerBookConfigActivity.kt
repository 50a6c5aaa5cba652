/*
 * Configures the answer-book widget: tapping the preview card or its content draws a random answer
 * and swaps it in with a fade-and-scale animation. The drawn answer lives in currentConfig's
 * "current_answer" extra. drawRandomAnswerWithAnim writes it, updatePreviewFromConfig reads it to
 * fill the 2x2 or 4x2 layout, and collectCustomOptions copies it into the entity being saved.
 * isAnimatingAnswer is set when a draw animation starts and cleared only when the fade-in ends, so
 * taps in between are ignored.
 */
package com.galmeto.pinsa.ui.widget.config.activities

import android.view.HapticFeedbackConstants
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.TextView
import com.galmeto.pinsa.R
import com.galmeto.pinsa.databinding.WidgetAnswerBook2x2Binding
import com.galmeto.pinsa.databinding.WidgetAnswerBook4x2Binding
import com.galmeto.pinsa.ui.widget.config.BaseWidgetConfigActivity
import com.galmeto.pinsa.ui.widget.config.dialog.IncenseGalleryDialog
import com.galmeto.pinsa.widget.data.AnswerBookDataManager
import com.galmeto.pinsa.widget.engine.WidgetConfigEntity
import com.galmeto.pinsa.widget.engine.WidgetConfigStore
import com.galmeto.pinsa.widget.engine.WidgetSizeType
import com.talrator.common.ext.onClick

/**
 * 答案之书组件配置页
 * 点击预览区随机抽取答案
 */
class AnswerBookConfigActivity : BaseWidgetConfigActivity() {

    override fun getDefaultWidgetType(): String = "answer_book"
    override fun getPageTitle(): String = "答案之书"
    override fun shouldShowGalleryOption(): Boolean = false

    companion object {
        /**
         * Five preset background colors as ARGB ints. CalendarConfigActivity keeps an identical
         * list.
         */
        val PRESET_COLORS = listOf(
            0xFFFFFFFF.toInt(),
            0xFFEDE9FE.toInt(),
            0xFFFEF3D6.toInt(),
            0xFFFFE4E6.toInt(),
            0xFFEDEDED.toInt()
        )
    }

    override val presetColors: List<Int> = PRESET_COLORS

    override fun getPreviewSizeDp(): Pair<Int, Int> {
        // 4x2 需要宽一点的预览，2x2 用更紧凑的方形预览
        return if (sizeType == WidgetSizeType.SIZE_4X2) {
            300 to 150
        } else {
            160 to 160
        }
    }

    override fun showGalleryPicker() {
        IncenseGalleryDialog.show(
            supportFragmentManager,
            currentConfig.bgCustomResourceId,
            ::onGalleryImageSelected
        )
    }

    override fun initView() {
        super.initView()

        // 更改背景分区的标题为"样式"
        binding.tvBgTitle.text = "样式"

        // 隐藏透明度调节
        binding.llAlphaSection.visibility = View.GONE

        // 显示提示文字
        binding.tvPreviewHint.visibility = View.VISIBLE
        binding.tvPreviewHint.text = "默念问题,点击得到答案"

        // 更新按钮文字
        updateActionButtonText()

        // 卡片预览区点击刷新答案 + 文字淡出淡入动画 + 触觉反馈
        binding.cardPreview.onClick {
            // Both click targets share this guard, so a tap on either view during the roughly
            // 3-second animation neither vibrates nor draws.
            if (!isAnimatingAnswer) {
                binding.cardPreview.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP)
                drawRandomAnswerWithAnim()
            }
        }

        // 文字区域也支持点击抽签
        binding.flPreviewContent.onClick {
            if (!isAnimatingAnswer) {
                binding.flPreviewContent.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP)
                drawRandomAnswerWithAnim()
            }
        }
    }

    private fun updateActionButtonText() {
        // The button offers to sync in two cases: when any active desktop config exists for this
        // widget type and size, or when this activity's appWidgetId is itself active. Otherwise it
        // offers to add the widget.
        val desktopWidgets = WidgetConfigStore.findActiveDesktopConfigs(
            this, widgetType, sizeType
        )
        val isOnDesktop = desktopWidgets.isNotEmpty() || 
            WidgetConfigStore.isAppWidgetActiveOnDesktop(this, appWidgetId)
        binding.btnSaveAndAdd.text = if (isOnDesktop) "保存并同步到桌面" else "添加到我的组件"
    }

    // 动画进行中锁定，防止动画中重复点击
    private var isAnimatingAnswer = false

    /**
     * 抽签一个新的答案，带文字淡出淡入动画
     */
    private fun drawRandomAnswerWithAnim() {
        // This second check also stops overlapping animations when the method is reached other
        // than through the click guards.
        if (isAnimatingAnswer) return

        // The shown answer is passed in as exclude. The new answer is written to the extra
        // before any animation starts, so a save during the fade keeps the new answer.
        val tag = currentConfig.getExtra("current_answer", "答案之书")
        val newAnswer = AnswerBookDataManager.getRandomAnswer(exclude = tag)
        currentConfig.putExtra("current_answer", newAnswer)

        // 淡出旧文字
        val titleView = binding.flPreviewContent.findViewById<TextView>(R.id.tv_answer_book_title)
        // The lock is taken only when the title view exists. Its text changes once alpha reaches
        // 0. A 200 ms pause and a 1500 ms fade-in follow, so the lock lasts about 1300 + 200 +
        // 1500 = 3000 ms. Without the view, the preview is rebuilt from currentConfig instead.
        // That shows the new answer, because the extra was already updated above.
        if (titleView != null) {
            isAnimatingAnswer = true
            titleView.animate()
                .alpha(0f)
                .setDuration(1300)
                .setInterpolator(AccelerateDecelerateInterpolator())
                .withEndAction {
                    // 淡出完成后替换文字
                    titleView.text = newAnswer
                    // 短暂延迟后淡入新文字
                    titleView.postDelayed({
                        titleView.animate()
                            .alpha(1f)
                            .setDuration(1500)
                            .setInterpolator(AccelerateDecelerateInterpolator())
                            .withEndAction { isAnimatingAnswer = false }
                            .start()
                    }, 200)
                }
                .start()

            // 同时给卡片轻微缩放动画
            binding.cardPreview.animate()
                .scaleX(0.97f).scaleY(0.97f)
                .setDuration(1300)
                .setInterpolator(AccelerateDecelerateInterpolator())
                .withEndAction {
                    // The card shrinks to 97% over 1300 ms, matching the fade-out, then regrows
                    // over 1700 ms. It finishes near the same 3000 ms mark as the fade-in but does
                    // not touch the lock.
                    binding.cardPreview.animate()
                        .scaleX(1f).scaleY(1f)
                        .setDuration(1700)
                        .setInterpolator(AccelerateDecelerateInterpolator())
                        .start()
                }
                .start()
        } else {
            // 没找到TextView，直接刷新
            updatePreviewFromConfig(currentConfig)
        }
    }

    /**
     * Runs after the base options are collected. It copies the answer last drawn in the preview
     * into the entity passed in, using the default title when nothing was drawn.
     */
    override fun collectCustomOptions(config: WidgetConfigEntity) {
        super.collectCustomOptions(config)
        // 保存当前的答案到 extra
        config.putExtra("current_answer", currentConfig.getExtra("current_answer", "答案之书"))
    }

    override fun updatePreviewFromConfig(config: WidgetConfigEntity) {
        // Clearing is required because the layout is inflated with attachToRoot true. Without it,
        // each refresh would stack another layout in the container.
        binding.flPreviewContent.removeAllViews()
        val inflater = LayoutInflater.from(this)
        
        // Both an absent and an empty extra show the default title. For example, "" makes takeIf
        // return null, and the elvis operator supplies the default.
        val tag = config.getExtra("current_answer", "答案之书").takeIf { it.isNotEmpty() } ?: "答案之书"

        if (sizeType == WidgetSizeType.SIZE_4X2) {
            val contentBinding = WidgetAnswerBook4x2Binding.inflate(
                inflater,
                binding.flPreviewContent,
                true
            )
            // The layout's own background image is hidden in the preview; only the answer text is
            // filled in.
            contentBinding.ivWidgetBg.visibility = View.GONE
            contentBinding.tvAnswerBookTitle.text = tag
        } else {
            val contentBinding = WidgetAnswerBook2x2Binding.inflate(
                inflater,
                binding.flPreviewContent,
                true
            )
            contentBinding.ivWidgetBg.visibility = View.GONE
            contentBinding.tvAnswerBookTitle.text = tag
        }
    }
}
