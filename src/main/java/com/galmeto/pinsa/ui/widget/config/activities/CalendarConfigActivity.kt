/*
 * Configures the perpetual-calendar widget. updatePreviewFromConfig inflates the 2x2 or 4x2
 * calendar layout into the preview and fills its text fields from CalendarDataManager. The 4x2
 * variant also gets a grid bitmap highlighted in the theme's primary color. The preview is rebuilt
 * on a preview tap, on every theme change and after each background update, and each rebuild
 * fetches the calendar data again. The action button label is computed in initView and again on
 * every resume.
 */
package com.galmeto.pinsa.ui.widget.config.activities

import android.view.HapticFeedbackConstants
import android.view.LayoutInflater
import android.view.View
import com.galmeto.pinsa.databinding.WidgetCalendar2x2Binding
import com.galmeto.pinsa.databinding.WidgetCalendar4x2Binding
import com.galmeto.pinsa.theme.AppThemeManager
import com.galmeto.pinsa.ui.widget.config.BaseWidgetConfigActivity
import com.galmeto.pinsa.ui.widget.config.dialog.IncenseGalleryDialog
import com.galmeto.pinsa.widget.data.CalendarDataManager
import com.galmeto.pinsa.widget.engine.WidgetConfigEntity
import com.galmeto.pinsa.widget.engine.WidgetConfigStore
import com.galmeto.pinsa.widget.engine.WidgetSizeType

/**
 * 万年历组件配置页
 * 使用 BaseWidgetConfigActivity 基类实现
 */
class CalendarConfigActivity : BaseWidgetConfigActivity() {

    override fun getDefaultWidgetType(): String = "calendar"
    override fun getPageTitle(): String = "万年历"
    override fun shouldShowGalleryOption(): Boolean = false

    companion object {
        val PRESET_COLORS = listOf(
            0xFFFFFFFF.toInt(),
            0xFFEDE9FE.toInt(),
            0xFFFEF3D6.toInt(),
            0xFFFFE4E6.toInt(),
            0xFFEDEDED.toInt()
        )
    }

    /**
     * Same five colors as the answer-book page.
     */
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
        // 隐藏不需要的UI
        binding.tvBgTitle.text = "背景"
        binding.llAlphaSection.visibility = View.GONE

        // 预览区点击：触发按压缩放动画 + 震动反馈 + 预览刷新
        val clickListener = View.OnClickListener {
            it.performHapticFeedback(HapticFeedbackConstants.KEYBOARD_TAP)
            // 按压缩小再弹起
            binding.cardPreview.animate()
                .scaleX(0.96f).scaleY(0.96f)
                .setDuration(100)
                .withEndAction {
                    binding.cardPreview.animate()
                        .scaleX(1f).scaleY(1f)
                        .setDuration(120)
                        .start()
                }
                .start()
            // The rebuild starts immediately rather than after the scale animation. Nothing blocks
            // repeated taps, so each tap fetches the calendar data again.
            updatePreviewFromConfig(currentConfig)
        }
        binding.cardPreview.setOnClickListener(clickListener)
        binding.flPreviewContent.setOnClickListener(clickListener)

        // 更新按钮文字
        updateActionButtonText()
    }

    /**
     * The desktop state is queried again on each resume, so the label follows widgets added or
     * removed while this page was not in front.
     */
    override fun onResume() {
        super.onResume()
        updateActionButtonText()
    }

    override fun initObserver() {
        super.initObserver()
        // 观察主题变化，实时更新预览
        AppThemeManager.themeLiveData.observe(this) {
            // primaryColor is read inside updatePreviewFromConfig, so a theme change also redraws
            // the grid highlight in the new color.
            updatePreviewFromConfig(currentConfig)
        }
    }

    private fun updateActionButtonText() {
        // The label reads "sync" when any active desktop config of this type and size exists, or
        // when this appWidgetId is active. Otherwise it reads "add".
        val desktopWidgets = WidgetConfigStore.findActiveDesktopConfigs(
            this, widgetType, sizeType
        )
        val isOnDesktop = desktopWidgets.isNotEmpty() || 
            WidgetConfigStore.isAppWidgetActiveOnDesktop(this, appWidgetId)
        binding.btnSaveAndAdd.text = if (isOnDesktop) "保存并同步到桌面" else "添加到我的组件"
    }

    override fun updatePreviewBackground() {
        // The base background update runs first. The content is rebuilt afterwards so it is drawn
        // over the new background.
        super.updatePreviewBackground()
        // 背景变化后重新生成预览内容
        updatePreviewFromConfig(currentConfig)
    }

    override fun updatePreviewFromConfig(config: WidgetConfigEntity) {
        // Clearing is required because inflate attaches to this container; without it, each
        // refresh would stack another layout.
        binding.flPreviewContent.removeAllViews()
        val inflater = LayoutInflater.from(this)
        val calData = CalendarDataManager.getCalendarData()
        val primaryColor = AppThemeManager.primaryColor

        if (sizeType == WidgetSizeType.SIZE_4X2) {
            val contentBinding = WidgetCalendar4x2Binding.inflate(
                inflater, binding.flPreviewContent, true
            )
            contentBinding.tvCalendarYearMonth.text = calData.yearMonthText
            contentBinding.tvCalendarDay.text = calData.dayText
            contentBinding.tvCalendarGanzhi.text = calData.ganzhiText
            contentBinding.tvCalendarLunar.text = calData.lunarWeekdayText

            // 用 Bitmap 绘制日历网格
            val calendarBitmap = CalendarDataManager.createCalendarGridBitmap(
                context = this@CalendarConfigActivity,
                data = calData,
                highlightColor = primaryColor
            )
            // A new bitmap is created on every refresh. Only the 4x2 layout has the grid; the 2x2
            // branch fills just the four text fields.
            contentBinding.ivCalendarGrid.setImageBitmap(calendarBitmap)
        } else {
            val contentBinding = WidgetCalendar2x2Binding.inflate(
                inflater, binding.flPreviewContent, true
            )
            contentBinding.tvCalendarYearMonth.text = calData.yearMonthText
            contentBinding.tvCalendarDay.text = calData.dayText
            contentBinding.tvCalendarGanzhi.text = calData.ganzhiText
            contentBinding.tvCalendarLunar.text = calData.lunarWeekdayText
        }
    }
}
