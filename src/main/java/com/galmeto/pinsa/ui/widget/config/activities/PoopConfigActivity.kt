/*
 * Configuration screen for the poop widget, built on the hooks of BaseWidgetConfigActivity: it
 * supplies the widget type, title, preview size and preset colours, adds its own options panel,
 * and draws a live preview from PoopRecordManager's count for today. Today's count is written into
 * the config as the "poop_count" extra both when the panel syncs and when options are collected.
 * Adding a record updates the stored count, then the panel, then the preview, then the placed
 * widgets through WidgetActionDispatcher. onResume and theme changes repeat the sync and the
 * preview so the counts and gendered drawables stay current.
 */
package com.galmeto.pinsa.ui.widget.config.activities

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.galmeto.pinsa.R
import com.galmeto.pinsa.databinding.LayoutConfigOptionsPoopBinding
import com.galmeto.pinsa.databinding.WidgetPoop2x2Binding
import com.galmeto.pinsa.theme.AppThemeManager
import com.galmeto.pinsa.ui.widget.config.BaseWidgetConfigActivity
import com.galmeto.pinsa.utils.genderImageView
import com.galmeto.pinsa.utils.genderView
import com.galmeto.pinsa.widget.data.PoopRecordManager
import com.galmeto.pinsa.widget.engine.WidgetActionDispatcher
import com.galmeto.pinsa.widget.engine.WidgetConfigEntity
import com.galmeto.pinsa.widget.engine.WidgetConfigStore
import com.talrator.common.ext.onClick

class PoopConfigActivity : BaseWidgetConfigActivity() {

    /**
     * Null until setupCustomOptions inflates the panel; until then syncTodayCountUI only updates
     * the config extra and skips the views.
     */
    private var optionsBinding: LayoutConfigOptionsPoopBinding? = null

    companion object {
        val PRESET_COLORS = listOf(
            0xFFFFFFFF.toInt(), // White
            0xFFF2DDFF.toInt(),
            0xFFFFF2DD.toInt(),
            0xFFFFE4E4.toInt(),
            0xFFEDEDED.toInt()
        )
    }

    override fun getDefaultWidgetType(): String = "poop"
    override fun getPageTitle(): String = "今日拉了吗"
    override fun shouldShowGalleryOption(): Boolean = false // 今日拉了吗不需要相册背景选择
    override fun getPreviewSizeDp(): Pair<Int, Int> = Pair(120, 120)
    override val presetColors: List<Int> = PRESET_COLORS

    override fun initView() {
        super.initView()
        
        // A tap gives haptic feedback, shrinks the card to 96% over 100 ms, restores it over 120
        // ms, and redraws the preview with the latest count.
        val previewClickListener = View.OnClickListener {
            it.performHapticFeedback(android.view.HapticFeedbackConstants.KEYBOARD_TAP)
            binding.cardPreview.animate()
                .scaleX(0.96f)
                .scaleY(0.96f)
                .setDuration(100)
                .withEndAction {
                    binding.cardPreview.animate()
                        .scaleX(1f)
                        .scaleY(1f)
                        .setDuration(120)
                        .start()
                }
                .start()
            updatePreviewFromConfig(currentConfig)
        }
        binding.cardPreview.setOnClickListener(previewClickListener)
        // The inner content gets the same listener as the card, so a tap on either one triggers
        // it.
        binding.flPreviewContent.setOnClickListener(previewClickListener)
        
        updateActionButtonText()
    }

    override fun setupCustomOptions(container: ViewGroup) {
        // Clearing first stops repeated calls from stacking duplicate option panels.
        container.removeAllViews()
        
        val optBinding = LayoutConfigOptionsPoopBinding.inflate(LayoutInflater.from(this), container, true)
        optionsBinding = optBinding

        optBinding.btnRecordHistory.onClick {
            startActivity(Intent(this, PoopRecordActivity::class.java))
        }

        // Runs after optionsBinding is set, so the count label and themed drawables are filled in
        // straight away.
        syncTodayCountUI()

        // Order matters: store the record, then refresh the extra and label, then rebuild the
        // preview from the new count, then refresh the widgets.
        optBinding.btnPoopAdd.onClick {
            PoopRecordManager.addRecord()
            syncTodayCountUI()
            updatePreviewFromConfig(currentConfig)
            WidgetActionDispatcher.refreshAllWidgets(this)
        }
    }

    override fun onResume() {
        super.onResume()
        // Re-reads the count after returning from another screen, such as the record history, and
        // re-checks whether the widget is placed.
        syncTodayCountUI()
        updatePreviewFromConfig(currentConfig)
        updateActionButtonText()
    }

    private fun updateActionButtonText() {
        val activePlaced = WidgetConfigStore.findActiveDesktopConfigs(this, widgetType, sizeType)
        // The widget counts as placed if any active desktop config matches this widgetType and
        // sizeType, or if this appWidgetId is active.
        val isCurrentPlaced = activePlaced.isNotEmpty() ||
                WidgetConfigStore.isAppWidgetActiveOnDesktop(this, appWidgetId)
        binding.btnSaveAndAdd.text = if (isCurrentPlaced) "保存并同步到桌面" else "添加到我的组件"
    }

    private fun syncTodayCountUI() {
        val todayCount = PoopRecordManager.getTodayCount()
        // The extra is written before the null check, so the config stays current even before the
        // panel exists.
        currentConfig.putExtra("poop_count", todayCount.toString())
        
        val optBinding = optionsBinding ?: return
        val isMale = AppThemeManager.isMale()
        val primaryColor = AppThemeManager.getPrimaryColor()

        optBinding.tvPoopCount.text = todayCount.toString()
        optBinding.tvPoopCount.setTextColor(primaryColor)

        optBinding.btnRecordHistory.genderView(
            R.drawable.bg_palette_item_ring,
            R.drawable.bg_palette_item_ring_female,
            isMale
        )

        optBinding.ivRecordHistoryArrow.genderImageView(
            R.drawable.ic_arrow_right_small,
            R.drawable.ic_arrow_right_small_female,
            isMale
        )
        
        optBinding.btnPoopAdd.genderImageView(
            R.mipmap.icon_pop_add,
            R.mipmap.icon_pop_add_female,
            isMale
        )
    }

    override fun collectCustomOptions(config: WidgetConfigEntity) {
        super.collectCustomOptions(config)
        // Reads the count again at save time instead of relying on the value from the last sync.
        config.putExtra("poop_count", PoopRecordManager.getTodayCount().toString())
    }

    override fun initObserver() {
        super.initObserver()
        AppThemeManager.themeLiveData.observe(this) {
            syncTodayCountUI()
            updatePreviewFromConfig(currentConfig)
        }
    }

    override fun updatePreviewFromConfig(config: WidgetConfigEntity) {
        // The preview is rebuilt from scratch on each call; clearing first keeps only one inflated
        // layout.
        binding.flPreviewContent.removeAllViews()
        val previewBinding = WidgetPoop2x2Binding.inflate(
            LayoutInflater.from(this),
            binding.flPreviewContent,
            true
        )

        // The background layers are hidden so only the text content shows inside the preview card.
        previewBinding.ivWidgetBg.visibility = View.GONE
        previewBinding.flCardContainer.background = null
        previewBinding.widgetRoot.background = null

        val todayCount = PoopRecordManager.getTodayCount()
        // For example, a count of 3 shows "今日已拉" and "3次"; a count of 0 or less shows "今日未拉" and
        // "0次".
        if (todayCount > 0) {
            previewBinding.tvPoopTitle.text = "今日已拉"
            previewBinding.tvPoopVal.text = "${todayCount}次"
        } else {
            previewBinding.tvPoopTitle.text = "今日未拉"
            previewBinding.tvPoopVal.text = "0次"
        }
    }
}
