/*
 * Configuration screen for a water-intake widget. It builds option controls for history,
 * add-a-cup, daily target and cup style inside the container the base class supplies, and it
 * renders a live preview of the widget. Today's count, the target and the cup style are stored per
 * widget size type in WaterRecordManager and copied into the current config's extras under
 * "water_drank", "water_target" and "cup_style". The preview reads the target and style from those
 * extras first and falls back to the manager. Each user action writes to the manager, re-syncs the
 * labels, rebuilds the preview and refreshes every placed widget, and theme changes trigger the
 * same redraw.
 */
package com.galmeto.pinsa.ui.widget.config.activities

import android.content.Intent
import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.style.RelativeSizeSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.galmeto.pinsa.R
import com.galmeto.pinsa.databinding.LayoutConfigOptionsWaterBinding
import com.galmeto.pinsa.databinding.WidgetWater2x2Binding
import com.galmeto.pinsa.databinding.WidgetWater4x2Binding
import com.galmeto.pinsa.theme.AppThemeManager
import com.galmeto.pinsa.ui.widget.config.BaseWidgetConfigActivity
import com.galmeto.pinsa.ui.widget.config.adapter.WaterCupStyleAdapter
import com.galmeto.pinsa.ui.widget.config.dialog.WaterTargetPickerDialog
import com.galmeto.pinsa.utils.genderImageView
import com.galmeto.pinsa.utils.genderView
import com.galmeto.pinsa.widget.data.WaterRecordManager
import com.galmeto.pinsa.widget.engine.WidgetActionDispatcher
import com.galmeto.pinsa.widget.engine.WidgetConfigEntity
import com.galmeto.pinsa.widget.engine.WidgetSizeType
import com.galmeto.pinsa.widget.strategy.WaterStrategy
import com.talrator.common.ext.onClick

/**
 * 喝水记录小组件配置页面
 */
class WaterConfigActivity : BaseWidgetConfigActivity() {

    /**
     * Null until setupCustomOptions inflates the options layout, so syncWaterDataUI can run
     * earlier from onResume or the theme observer and only update the config extras.
     */
    private var optionsBinding: LayoutConfigOptionsWaterBinding? = null
    /**
     * Assigned in setupCustomOptions; the theme observer checks isInitialized before notifying it.
     */
    private lateinit var styleAdapter: WaterCupStyleAdapter

    companion object {
        /**
         * Swatch colors handed to the base class through presetColors; each 0xFF… literal is an
         * opaque ARGB value narrowed to Int with toInt.
         */
        val PRESET_COLORS = listOf(
            Color.WHITE, 0xFFF2DDFF.toInt(), 0xFFFFF2DD.toInt(),
            0xFFFFE4E4.toInt(), 0xFFEDEDED.toInt()
        )
    }

    override val presetColors: List<Int> = PRESET_COLORS

    /**
     * A 4x2 preview is twice as wide as it is tall (260x130 dp); every other size type gets a
     * 130x130 square.
     */
    override fun getPreviewSizeDp(): Pair<Int, Int> {
        return if (getSizeType() == WidgetSizeType.SIZE_4X2) 260 to 130 else 130 to 130
    }

    override fun setupCustomOptions(container: ViewGroup) {
        // Clearing first stops a repeated call from stacking a second options layout; inflate with
        // attachToRoot true then adds the new one to the container.
        container.removeAllViews()
        optionsBinding = LayoutConfigOptionsWaterBinding.inflate(
            LayoutInflater.from(this),
            container,
            true
        )

        // Non-null here because it was assigned just above.
        val binding = optionsBinding!!

        // 1. 历史按钮
        binding.btnWaterHistory.onClick {
            val intent = Intent(this, WaterRecordActivity::class.java)
            // The size type travels as its enum name under the extra_size_type key.
            intent.putExtra("extra_size_type", getSizeType().name)
            startActivity(intent)
        }

        // 2. 初始化数据显示
        syncWaterDataUI()

        // 3. 加一杯
        binding.btnWaterAdd.onClick {
            // The order matters: the record is stored first, then syncWaterDataUI re-reads the
            // count into labels and extras, then the preview and home-screen widgets are redrawn.
            WaterRecordManager.addRecord(sizeType = getSizeType())
            syncWaterDataUI()
            updatePreviewFromConfig(getCurrentConfig())
            WidgetActionDispatcher.refreshAllWidgets(this)
        }

        // 4. 点击日目标弹出目标选择弹窗
        binding.btnWaterTarget.onClick {
            // A config extra takes precedence over the manager's stored target; a missing or
            // non-numeric extra becomes null through toIntOrNull and falls back to the manager.
            val configTarget = getCurrentConfig().getExtra("water_target")?.toIntOrNull()
            val currentTarget = configTarget ?: WaterRecordManager.getTargetCups(getSizeType())
            val dialog = WaterTargetPickerDialog(currentTarget) { newTarget ->
                // 存储当前小组件独立的 daily target 目标
                WaterRecordManager.setTargetCups(newTarget, getSizeType())
                // 写入配置供预览渲染
                getCurrentConfig().putExtra("water_target", newTarget.toString())
                // 立即更新 UI
                syncWaterDataUI()
                updatePreviewFromConfig(getCurrentConfig())
                WidgetActionDispatcher.refreshAllWidgets(this)
            }
            dialog.showSafe(supportFragmentManager)
        }

        // 5. 水杯外观选择列表
        val configStyleId = getCurrentConfig().getExtra("cup_style")?.toIntOrNull()
        // Same precedence as the target: the config extra wins, and the manager value is used
        // otherwise.
        val savedStyleId = configStyleId ?: WaterRecordManager.getSelectedCupStyle(getSizeType())
        styleAdapter = WaterCupStyleAdapter(savedStyleId) { newStyleId ->
            WaterRecordManager.setSelectedCupStyle(newStyleId, getSizeType())
            // 写入配置供预览渲染
            getCurrentConfig().putExtra("cup_style", newStyleId.toString())
            updatePreviewFromConfig(getCurrentConfig())
            WidgetActionDispatcher.refreshAllWidgets(this)
        }
        // The cup icons scroll sideways in a single row.
        binding.rvCupStyles.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        binding.rvCupStyles.adapter = styleAdapter
        // 初始填入水杯图标列表
        styleAdapter.submitList(WaterRecordManager.CUP_STYLE_ICONS)
    }

    override fun onResume() {
        super.onResume()
        // 弹出详情后恢复到页面，立即同步数据并刷新视图
        syncWaterDataUI()
        updatePreviewFromConfig(getCurrentConfig())
    }

    /**
     * Reads drank, target and style from the manager and overwrites the three config extras with
     * them, so after this call the config mirrors stored values even if an extra held something
     * else. If the options are inflated, it then recolors the labels and swaps male or female
     * drawables.
     */
    fun syncWaterDataUI() {
        val drank = WaterRecordManager.getTodayCount(getSizeType())
        val target = WaterRecordManager.getTargetCups(getSizeType())
        val styleId = WaterRecordManager.getSelectedCupStyle(getSizeType())
        
        // 同步到 config entity，确保构建快照时存在
        getCurrentConfig().putExtra("water_drank", drank.toString())
        getCurrentConfig().putExtra("water_target", target.toString())
        getCurrentConfig().putExtra("cup_style", styleId.toString())
        
        // Before inflation this returns here, after the extras above are already written.
        val binding = optionsBinding ?: return
        // isM chooses between each male and female resource pair passed below.
        val isM = AppThemeManager.isMale
        val primary = AppThemeManager.getPrimaryColor()

        binding.apply {
            tvWaterDrank.text = "$drank"
            tvWaterDrank.setTextColor(primary)
            
            tvWaterTarget.text = "$target"
            tvWaterTarget.setTextColor(primary)

            btnWaterHistory.genderView(
                R.drawable.bg_palette_item_ring,
                R.drawable.bg_palette_item_ring_female,
                isM
            )

            ivWaterHistoryArrow.genderImageView(
                R.drawable.ic_arrow_right_small, R.drawable.ic_arrow_right_small_female, isM
            )
            ivWaterTargetArrow.genderImageView(
                R.drawable.ic_arrow_right_small, R.drawable.ic_arrow_right_small_female, isM
            )

            btnWaterAdd.genderImageView(R.mipmap.icon_pop_add, R.mipmap.icon_pop_add_female, isM)
        }
    }

    /**
     * Runs after the base class collects its options and overwrites the three extras on the given
     * config with the manager's current values, so the saved config follows the stored data rather
     * than whatever the preview extras held.
     */
    override fun collectCustomOptions(config: WidgetConfigEntity) {
        super.collectCustomOptions(config)
        val drank = WaterRecordManager.getTodayCount(getSizeType())
        val target = WaterRecordManager.getTargetCups(getSizeType())
        val styleId = WaterRecordManager.getSelectedCupStyle(getSizeType())
        
        config.putExtra("water_drank", drank.toString())
        config.putExtra("water_target", target.toString())
        config.putExtra("cup_style", styleId.toString())
    }

    override fun initObserver() {
        super.initObserver()
        // On every theme emission the labels, the icons and the preview are redrawn, and the style
        // list is rebound so its items pick up the new theme.
        AppThemeManager.themeLiveData.observe(this) {
            syncWaterDataUI()
            updatePreviewFromConfig(getCurrentConfig())
            if (::styleAdapter.isInitialized) styleAdapter.notifyDataSetChanged()
        }
    }

    /**
     * The drank count always comes from the manager, never from the config. The target and cup
     * style prefer the config extras.
     */
    override fun updatePreviewFromConfig(config: WidgetConfigEntity) {
        // Clearing the frame first leaves only one inflated preview after each call.
        binding.flPreviewContent.removeAllViews()
        val inflater = LayoutInflater.from(this)

        val drank = WaterRecordManager.getTodayCount(getSizeType())
        val configTarget = config.getExtra("water_target")?.toIntOrNull() ?: WaterRecordManager.getTargetCups(getSizeType())
        val target = configTarget

        val savedStyleId = config.getExtra("cup_style")?.toIntOrNull()
            ?: WaterRecordManager.getSelectedCupStyle(getSizeType())
        // Converts the chosen style id into the drawable drawn inside the cup cells.
        val styleResId = WaterRecordManager.getCupResId(savedStyleId)

        if (getSizeType() == WidgetSizeType.SIZE_4X2) {
            val previewBinding = WidgetWater4x2Binding.inflate(inflater, binding.flPreviewContent, true)
            
            // 隐藏底层背景
            previewBinding.ivWidgetBg.visibility = View.GONE
            previewBinding.widgetRoot.background = null
            
            // 左侧计数进度文字：如 “0/8 杯水”，并加粗和加大字号
            val progressText = "$drank/$target 杯水"
            val spannable = SpannableStringBuilder(progressText)
            // This is the index of the space before "杯水". For drank 3 and target 8 the text "3/8
            // 杯水" has its space at index 3, so the bold and size spans cover only "3/8".
            val firstSpace = progressText.indexOf(" ")
            if (firstSpace > 0) {
                spannable.setSpan(
                    StyleSpan(android.graphics.Typeface.BOLD),
                    0,
                    firstSpace,
                    android.text.Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                // Enlarges the count part to 120% of the view's text size.
                spannable.setSpan(
                    RelativeSizeSpan(1.2f),
                    0,
                    firstSpace,
                    android.text.Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
            previewBinding.tvWaterCountText.text = spannable

            // 使用矩阵 Bitmap 渲染右侧水杯格子
            val waterMatrixBitmap = WaterStrategy.createWater4x2MatrixBitmap(
                context = this,
                drank = drank,
                target = target,
                cupResId = styleResId,
                width = 320,
                height = 200
            )
            // The matrix bitmap is built at a fixed 320x200 size, so how it fits the 260x130 dp
            // frame depends on the ImageView's scaling.
            previewBinding.ivWaterMatrix.setImageBitmap(waterMatrixBitmap)
        } else {
            val previewBinding = WidgetWater2x2Binding.inflate(inflater, binding.flPreviewContent, true)
            
            // 隐藏底层背景
            previewBinding.ivWidgetBg.visibility = View.GONE
            previewBinding.flCardContainer.background = null
            previewBinding.widgetRoot.background = null
            
            // Only the 2x2 card receives a theme flag; the 4x2 matrix bitmap takes none.
            val cardBitmap = WaterStrategy.createWaterProgressBitmap(
                context = this,
                drank = drank,
                target = target,
                cupResId = styleResId,
                isFemaleTheme = AppThemeManager.isFemale
            )
            previewBinding.ivWaterProgressCard.setImageBitmap(cardBitmap)
        }
    }

    /**
     * The widget type key this screen reports to the base class.
     */
    override fun getDefaultWidgetType(): String = "water"

    override fun getPageTitle(): String = "喝水记录"

    /**
     * Turns off the base screen's gallery option for this widget.
     */
    override fun shouldShowGalleryOption(): Boolean = false
}
