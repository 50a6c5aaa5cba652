/*
 * Configures and previews the "holy cup" desktop widget on top of BaseWidgetConfigActivity, which
 * supplies the shared preview card, colour presets and save button. Tapping the preview draws a
 * new random result, stores its type as the "holy_cup_result_type" extra on currentConfig, and
 * plays a two-phase flip animation around a full preview rebuild. updatePreviewFromConfig reads
 * that extra back to pick between a not-yet-cast prompt (-1) and the drawn result's title, image
 * and descriptions. On save, collectCustomOptions copies the same extra into the outgoing config,
 * so the widget shows the last cast seen in the preview.
 */
package com.galmeto.pinsa.ui.widget.config.activities

import android.view.HapticFeedbackConstants
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.OvershootInterpolator
import com.galmeto.pinsa.databinding.ItemHolyCupIntroEntryBinding
import com.galmeto.pinsa.databinding.WidgetHolyCup2x2Binding
import com.galmeto.pinsa.databinding.WidgetHolyCup4x2Binding
import com.galmeto.pinsa.ui.widget.config.BaseWidgetConfigActivity
import com.galmeto.pinsa.ui.widget.config.dialog.HolyCupIntroDialog
import com.galmeto.pinsa.ui.widget.config.dialog.IncenseGalleryDialog
import com.galmeto.pinsa.widget.data.HolyCupDataManager
import com.galmeto.pinsa.widget.engine.WidgetConfigEntity
import com.galmeto.pinsa.widget.engine.WidgetConfigStore
import com.galmeto.pinsa.widget.engine.WidgetSizeType
import com.talrator.common.ext.onClick

class HolyCupConfigActivity : BaseWidgetConfigActivity() {
    /**
     * Set while the flip animation runs so repeated taps cannot start overlapping animations or
     * draw extra results mid-flip.
     */
    private var isCasting = false

    companion object {
        val PRESET_COLORS = listOf(
            0xFFFFFFFF.toInt(),
            0xFFEDE9FE.toInt(),
            0xFFFEF3D6.toInt(),
            0xFFFFE4E6.toInt(),
            0xFFEDEDED.toInt(),
        )
    }

    override fun getDefaultWidgetType() = "holy_cup"

    override fun getPageTitle() = "每日圣杯"

    /**
     * Hands the companion list to the base class as the colour choices for this widget.
     */
    override val presetColors: List<Int> = PRESET_COLORS

    override fun shouldShowGalleryOption() = false

    /**
     * Opens the incense gallery preselected with the current custom background id, and forwards
     * the picked id to onGalleryImageSelected.
     */
    override fun showGalleryPicker() {
        val initialGalleryId = currentConfig.bgCustomResourceId
        IncenseGalleryDialog.show(
            supportFragmentManager,
            initialGalleryId
        ) { pickedId ->
            onGalleryImageSelected(pickedId)
        }
    }

    /**
     * Returns (width, height) in dp: 300x150 for SIZE_4X2, and a 160x160 square for every other
     * size.
     */
    override fun getPreviewSizeDp(): Pair<Int, Int> {
        return if (sizeType == WidgetSizeType.SIZE_4X2)
            300 to 150 else 160 to 160
    }


    override fun initView() {
        // Runs first so the base layout and binding exist before this screen edits them.
        super.initView()
        // 标题改为“样式”，并隐藏透明度模块
        binding.tvBgTitle.text = "样式"
        binding.llAlphaSection.visibility = View.GONE

        // 在 customOptions 区域插入圣杯说明入口
        val guideEntryBinding = ItemHolyCupIntroEntryBinding.inflate(
            layoutInflater,
            binding.llCustomOptions,
            true
        )
        // The entry is inflated with attachToRoot = true, so it is already added to
        // llCustomOptions and only needs its click handler.
        guideEntryBinding.root.onClick {

            HolyCupIntroDialog.show(supportFragmentManager)
        }

        // 根据组件是否已在桌面激活，动态切换按钮文案
        updateActionButtonText()

        // 绑定点击圣杯翻转动画
        binding.cardPreview.onClick {
            castCupWithAnim()
        }
        binding.flPreviewContent.onClick {
            castCupWithAnim()
        }
    }

    private fun updateActionButtonText() {
        val existing = WidgetConfigStore.findActiveDesktopConfigs(this, widgetType, sizeType)
        // The button reads as "sync" if any saved desktop config matches this widget type and
        // size, or if this appWidgetId is itself on the desktop.
        val isActive = existing.isNotEmpty() ||
                WidgetConfigStore.isAppWidgetActiveOnDesktop(this, appWidgetId)
        binding.btnSaveAndAdd.text = if (isActive) {
            "保存并同步到桌面"
        } else {
            "添加到我的组件"
        }
    }

    /**
     * Draws a new result, then shrinks and tilts the cup, rebuilds the preview, and pops the new
     * cup back to full size.
     */
    private fun castCupWithAnim() {
        if (isCasting) return
        binding.cardPreview.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP)

        // 读取当前的结果类型
        val currentTypeStr = currentConfig.getExtra("holy_cup_result_type", "-1")
        // A missing or non-numeric extra becomes -1, the not-yet-cast state.
        val currentType = currentTypeStr.toIntOrNull() ?: -1

        // 更新抽签结果
        val result = HolyCupDataManager.getRandomResult(currentType)
        // Stored before animating because the end action rebuilds the preview from currentConfig
        // and must see the new result.
        currentConfig.putExtra("holy_cup_result_type", result.type.toString())

        // 执行翻转掷杯的小动画
        val cupIv = binding.flPreviewContent.findViewById<android.widget.ImageView>(com.galmeto.pinsa.R.id.iv_cup_preview)
        cupIv?.let { iv ->
            isCasting = true
            // Phase one: 140 ms shrink to 0.82 with a -15° tilt, accelerating out.
            iv.animate()
                .scaleX(0.82f)
                .scaleY(0.82f)
                .rotation(-15f)
                .setDuration(140)
                .setInterpolator(AccelerateInterpolator())
                .withEndAction {
                    // 变换掷出后的结果
                    updatePreviewFromConfig(currentConfig)
                    // The rebuild removes the old views, so the earlier ImageView reference is
                    // detached and the new one must be looked up again.
                    val reCupIv = binding.flPreviewContent.findViewById<android.widget.ImageView>(com.galmeto.pinsa.R.id.iv_cup_preview)
                    reCupIv?.let { riCupIv ->
                        riCupIv.scaleX = 0.85f
                        riCupIv.scaleY = 0.85f
                        riCupIv.rotation = 12f

                        riCupIv.animate()
                            .scaleX(1f)
                            .scaleY(1f)
                            .rotation(0f)
                            .setDuration(240)
                            .setInterpolator(OvershootInterpolator(2.2f))
                            .withEndAction {
                                // Cleared only after the landing animation ends, which reopens the
                                // tap guard.
                                isCasting = false
                            }
                            .start()
                    } ?: run {
                        // Clears the flag when the rebuilt layout has no cup image; otherwise taps
                        // would stay blocked.
                        isCasting = false
                    }
                }
                .start()
        } ?: run {
            // Without a cup image the preview is just rebuilt, with no animation; isCasting was
            // never set here.
            updatePreviewFromConfig(currentConfig)
        }
    }

    override fun collectCustomOptions(config: WidgetConfigEntity) {
        super.collectCustomOptions(config)
        val currentType = currentConfig.getExtra("holy_cup_result_type", "-1")
        // Copies the stored result type, which is "-1" if nothing was cast, so the saved widget
        // matches the preview.
        config.putExtra("holy_cup_result_type", currentType)
    }

    override fun updatePreviewFromConfig(config: WidgetConfigEntity) {
        // The preview is rebuilt from scratch on every call, so the views from earlier calls are
        // discarded.
        binding.flPreviewContent.removeAllViews()
        val inflater = LayoutInflater.from(this)
        val typeStr = config.getExtra("holy_cup_result_type", "-1")
        val currentType = typeStr.toIntOrNull() ?: -1

        // The 4x2 and 2x2 layouts expose the same view ids and are filled the same way; only the
        // inflated binding differs.
        if (sizeType == WidgetSizeType.SIZE_4X2) {
            val wb = WidgetHolyCup4x2Binding.inflate(inflater, binding.flPreviewContent, true)
            wb.ivWidgetBg.visibility = View.GONE // 预览时去除底色

            // -1 shows the prompt state: grey title, default cup image and tap hint, with the
            // result block hidden.
            if (currentType == -1) {
                wb.tvCupTitle.text = "遇事不决来一掷"
                wb.tvCupTitle.setTextColor(android.graphics.Color.parseColor("#666666"))
                wb.ivCupPreview.setImageResource(com.galmeto.pinsa.R.mipmap.ic_holy_cup_sheng)
                wb.tvCupActionText.visibility = View.VISIBLE
                wb.tvCupActionText.text = "点击掷圣杯"
                wb.llCupResult.visibility = View.GONE
            } else {
                // Any other type is looked up with getResult; its title, cup image and two
                // descriptions replace the prompt.
                val result = HolyCupDataManager.getResult(currentType)
                wb.tvCupTitle.text = result.title
                wb.tvCupTitle.setTextColor(android.graphics.Color.parseColor("#222222"))
                wb.ivCupPreview.setImageResource(result.cupResId)
                wb.tvCupActionText.visibility = View.GONE

                wb.llCupResult.visibility = View.VISIBLE
                wb.tvResultMain.text = result.mainDesc
                wb.tvResultSub.text = result.subDesc
            }
        } else {
            val wb = WidgetHolyCup2x2Binding.inflate(inflater, binding.flPreviewContent, true)
            wb.ivWidgetBg.visibility = View.GONE // 预览时去除底色

            if (currentType == -1) {
                wb.tvCupTitle.text = "遇事不决来一掷"
                wb.tvCupTitle.setTextColor(android.graphics.Color.parseColor("#666666"))
                wb.ivCupPreview.setImageResource(com.galmeto.pinsa.R.mipmap.ic_holy_cup_sheng)
                wb.tvCupActionText.visibility = View.VISIBLE
                wb.tvCupActionText.text = "点击掷圣杯"
                wb.llCupResult.visibility = View.GONE
            } else {
                val result = HolyCupDataManager.getResult(currentType)
                wb.tvCupTitle.text = result.title
                wb.tvCupTitle.setTextColor(android.graphics.Color.parseColor("#222222"))
                wb.ivCupPreview.setImageResource(result.cupResId)
                wb.tvCupActionText.visibility = View.GONE

                wb.llCupResult.visibility = View.VISIBLE
                wb.tvResultMain.text = result.mainDesc
                wb.tvResultSub.text = result.subDesc
            }
        }
    }
}
