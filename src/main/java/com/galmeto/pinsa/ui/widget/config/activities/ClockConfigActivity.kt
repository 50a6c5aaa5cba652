/*
 * Configuration screen for a clock widget that shows work status. It inflates an options panel
 * into the base screen's container and seeds the shared config object with defaults for style,
 * start and end times and work days. Each option row opens a picker dialog whose result is written
 * back into that config and redrawn in the preview. The preview is rebuilt from scratch from
 * ClockStrategy.calculateStatus and uses a wide or square layout depending on the size type.
 * optionsBinding stays null until setupCustomOptions runs, so the theme observer and
 * collectCustomOptions do nothing before then.
 */
package com.galmeto.pinsa.ui.widget.config.activities

import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.ViewGroup
import com.galmeto.pinsa.R
import com.galmeto.pinsa.databinding.LayoutConfigOptionsClockBinding
import com.galmeto.pinsa.theme.AppThemeManager
import com.galmeto.pinsa.ui.widget.config.BaseWidgetConfigActivity
import com.galmeto.pinsa.ui.widget.config.dialog.ClockTimePickerDialog
import com.galmeto.pinsa.ui.widget.config.dialog.ClockWorkDaysDialog
import com.galmeto.pinsa.utils.genderImageView
import com.galmeto.pinsa.widget.engine.WidgetConfigEntity
import com.galmeto.pinsa.widget.engine.WidgetSizeType
import com.galmeto.pinsa.widget.strategy.ClockStrategy
import com.talrator.common.ext.onClick

class ClockConfigActivity : BaseWidgetConfigActivity() {

    /**
     * Kept so the theme observer and collectCustomOptions can reach the option views after
     * inflation; it is null until setupCustomOptions inflates the panel.
     */
    private var optionsBinding: LayoutConfigOptionsClockBinding? = null

    /**
     * Preview size in dp is 240x120 for SIZE_4X2 and 120x120 for every other size type, so only
     * the wide size gets double width.
     */
    override fun getPreviewSizeDp(): Pair<Int, Int> {
        val sizeType = getSizeType()
        return if (sizeType == WidgetSizeType.SIZE_4X2) {
            Pair(240, 120)
        } else {
            Pair(120, 120)
        }
    }

    override fun setupCustomOptions(container: ViewGroup) {
        // The container is cleared first so a repeated call does not stack a second options panel;
        // inflating with attachToParent true then adds the new one.
        container.removeAllViews()
        val optBinding = LayoutConfigOptionsClockBinding.inflate(LayoutInflater.from(this), container, true)
        optionsBinding = optBinding
        
        // 确保默认值写入 config 对象
        val workerStyle = getCurrentConfig().getExtra("worker_style", "1")
        val workStartTime = getCurrentConfig().getExtra("work_start_time", "09:00")
        val workEndTime = getCurrentConfig().getExtra("work_end_time", "18:00")
        // work_days is stored as a comma-separated string of numbers, which
        // ClockWorkDaysDialog.parseDays turns into a set for the summary text.
        val workDays = getCurrentConfig().getExtra("work_days", "1,2,3,4,5")
        
        getCurrentConfig().putExtra("worker_style", workerStyle)
        getCurrentConfig().putExtra("work_start_time", workStartTime)
        getCurrentConfig().putExtra("work_end_time", workEndTime)
        getCurrentConfig().putExtra("work_days", workDays)
        
        // 初始化显示文本
        optBinding.tvWorkStartTime.text = workStartTime
        optBinding.tvWorkEndTime.text = workEndTime
        
        // 初始化上班日显示文本
        val daysSet = ClockWorkDaysDialog.parseDays(workDays)
        optBinding.tvWorkDays.text = ClockWorkDaysDialog.formatDaysToSummary(daysSet)
        
        // 初始化主题色与样式选择状态
        refreshThemeAndStyleSelection(optBinding, workerStyle)

        // 选项 1
        optBinding.btnClockStyle1.onClick {
            // The style is written to the config before refreshing, because
            // updatePreviewFromConfig reads only from the config it is given.
            getCurrentConfig().putExtra("worker_style", "1")
            refreshThemeAndStyleSelection(optBinding, "1")
            updatePreviewFromConfig(getCurrentConfig())
        }

        // 选项 2
        optBinding.btnClockStyle2.onClick {
            getCurrentConfig().putExtra("worker_style", "2")
            refreshThemeAndStyleSelection(optBinding, "2")
            updatePreviewFromConfig(getCurrentConfig())
        }
        
        // 上班时间
        optBinding.rlWorkStartTime.onClick {
            // The dialog opens on the value stored in the config rather than the label text, and
            // falls back to 09:00 if the key is absent.
            val currentTime = getCurrentConfig().getExtra("work_start_time", "09:00")
            val dialog = ClockTimePickerDialog(currentTime) { selectedTime ->
                optBinding.tvWorkStartTime.text = selectedTime
                getCurrentConfig().putExtra("work_start_time", selectedTime)
                updatePreviewFromConfig(getCurrentConfig())
            }
            dialog.showSafe(supportFragmentManager, "StartTimePicker")
        }

        // 下班时间
        optBinding.rlWorkEndTime.onClick {
            val currentTime = getCurrentConfig().getExtra("work_end_time", "18:00")
            val dialog = ClockTimePickerDialog(currentTime) { selectedTime ->
                optBinding.tvWorkEndTime.text = selectedTime
                getCurrentConfig().putExtra("work_end_time", selectedTime)
                updatePreviewFromConfig(getCurrentConfig())
            }
            dialog.showSafe(supportFragmentManager, "EndTimePicker")
        }

        // 上班日多选
        optBinding.rlWorkDays.onClick {
            val currentDays = getCurrentConfig().getExtra("work_days", "1,2,3,4,5")
            val parsedDays = ClockWorkDaysDialog.parseDays(currentDays)
            val dialog = ClockWorkDaysDialog(parsedDays) { selectedDays ->
                val joined = selectedDays.sorted().joinToString(",")
                getCurrentConfig().putExtra("work_days", joined)
                optBinding.tvWorkDays.text = ClockWorkDaysDialog.formatDaysToSummary(selectedDays)
                updatePreviewFromConfig(getCurrentConfig())
            }
            dialog.showSafe(supportFragmentManager, "WorkDaysPicker")
        }
    }

    /**
     * Rebuilds both style-button backgrounds from the current theme color. Both share the same
     * rounded light fill, and only the selected one gets a border in the primary color. Any style
     * value other than "1" marks button 2 as selected. This runs at setup, on each style tap and
     * on every theme change.
     */
    private fun refreshThemeAndStyleSelection(optBinding: LayoutConfigOptionsClockBinding, selectedStyle: String) {
        val density = resources.displayMetrics.density
        val primary = AppThemeManager.primaryColor
        val isMale = AppThemeManager.isMale()
        
        // 动态染色时间文字
        optBinding.tvWorkStartTime.setTextColor(primary)
        optBinding.tvWorkEndTime.setTextColor(primary)
        optBinding.tvWorkDays.setTextColor(primary)
        
        // 动态切换箭头性别
        optBinding.ivArrow1.genderImageView(R.drawable.ic_arrow_right_small, R.drawable.ic_arrow_right_small_female, isMale)
        optBinding.ivArrow2.genderImageView(R.drawable.ic_arrow_right_small, R.drawable.ic_arrow_right_small_female, isMale)
        optBinding.ivArrow3.genderImageView(R.drawable.ic_arrow_right_small, R.drawable.ic_arrow_right_small_female, isMale)

        val selectedDrawable = GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            // Radius and stroke are dp values scaled by density, so at density 3 the radius is
            // 42px and the stroke is 6px.
            cornerRadius = 14f * density
            setColor(0xFFF3F4F6.toInt()) // 选中背景
            setStroke((2 * density).toInt(), primary) // 选中边框
        }
        
        val unselectedDrawable = GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            cornerRadius = 14f * density
            setColor(0xFFF3F4F6.toInt()) // 默认底色
            // 无边框
        }

        if (selectedStyle == "1") {
            optBinding.btnClockStyle1.background = selectedDrawable
            optBinding.btnClockStyle2.background = unselectedDrawable
        } else {
            optBinding.btnClockStyle1.background = unselectedDrawable
            optBinding.btnClockStyle2.background = selectedDrawable
        }
    }

    override fun onResume() {
        super.onResume()
        // The preview is recomputed on every resume. The guard skips this while the config has not
        // been initialized yet.
        if (isCurrentConfigInitialized()) {
            updatePreviewFromConfig(getCurrentConfig())
        }
    }

    override fun updatePreviewFromConfig(config: WidgetConfigEntity) {
        // The preview container is emptied on each call so only one layout is ever present; the
        // 4x2 and 2x2 branches fill the same three fields.
        binding.flPreviewContent.removeAllViews()
        val inflater = android.view.LayoutInflater.from(this)
        
        // 动态运算状态
        val status = ClockStrategy.calculateStatus(config)
        
        val sizeType = getSizeType()
        if (sizeType == WidgetSizeType.SIZE_4X2) {
            val previewBinding = com.galmeto.pinsa.databinding.WidgetClock4x2Binding.inflate(
                inflater, binding.flPreviewContent, true
            )
            previewBinding.tvClockTitle.text = status.title
            previewBinding.tvClockCountdown.text = status.countdown
            previewBinding.ivWorkerCharacter.setImageResource(status.characterResId)
        } else {
            val previewBinding = com.galmeto.pinsa.databinding.WidgetClock2x2Binding.inflate(
                inflater, binding.flPreviewContent, true
            )
            previewBinding.tvClockTitle.text = status.title
            previewBinding.tvClockCountdown.text = status.countdown
            previewBinding.ivWorkerCharacter.setImageResource(status.characterResId)
        }
    }

    /**
     * On top of the base class collection, this copies the trimmed start and end time labels into
     * the given config. work_days and worker_style are not re-read here and rely on the values the
     * handlers already wrote. It is skipped when the panel was never inflated.
     */
    override fun collectCustomOptions(config: WidgetConfigEntity) {
        super.collectCustomOptions(config)
        optionsBinding?.let { optBinding ->
            config.putExtra("work_start_time", optBinding.tvWorkStartTime.text.toString().trim())
            config.putExtra("work_end_time", optBinding.tvWorkEndTime.text.toString().trim())
        }
    }

    override fun initObserver() {
        super.initObserver()
        // The observer is tied to this activity's lifecycle. It reads the style back from the
        // config so the selection border survives a theme switch.
        AppThemeManager.themeLiveData.observe(this) {
            optionsBinding?.let { optBinding ->
                val selectedStyle = getCurrentConfig().getExtra("worker_style", "1")
                refreshThemeAndStyleSelection(optBinding, selectedStyle)
            }
        }
    }

    /**
     * Sets the widget type key and the page title; the background section is hidden for this
     * widget.
     */
    override fun getDefaultWidgetType(): String = "clock"
    override fun getPageTitle(): String = "打工人时钟"
    override fun shouldShowBackgroundSection(): Boolean = false
}
