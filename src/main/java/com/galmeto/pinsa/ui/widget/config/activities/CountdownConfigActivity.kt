/*
 * Sets up a countdown widget. It loads the selected countdown event and lets values saved in the
 * widget config's extras override it. The user edits the title and date, and each change goes to
 * the event store and to the extras before the preview is redrawn. The preview uses a 4x2 or a 2x2
 * layout based on sizeType, is filled from CountdownDataManager.calculate, and hides its
 * decorative image when a custom background photo is set. activeEvent is the shared state that
 * setup, the listeners, the preview and collectCustomOptions all read and write.
 */
package com.galmeto.pinsa.ui.widget.config.activities

import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.galmeto.pinsa.R
import com.galmeto.pinsa.databinding.LayoutConfigOptionsCountdownBinding
import com.galmeto.pinsa.databinding.WidgetCountdown2x2Binding
import com.galmeto.pinsa.databinding.WidgetCountdown4x2Binding
import com.galmeto.pinsa.ui.widget.config.BaseWidgetConfigActivity
import com.galmeto.pinsa.ui.widget.config.dialog.CountdownDatePickerDialog
import com.galmeto.pinsa.ui.widget.config.dialog.IncenseGalleryDialog
import com.galmeto.pinsa.widget.data.CountdownDataManager
import com.galmeto.pinsa.widget.data.CountdownEvent
import com.galmeto.pinsa.widget.engine.WidgetConfigEntity
import com.galmeto.pinsa.widget.engine.WidgetSizeType
import com.talrator.common.ext.onClick

class CountdownConfigActivity : BaseWidgetConfigActivity() {

    companion object {
        // Countdown-specific preset colors (light tones for text widget)
        val PRESET_COLORS = listOf(
            0xFFFFFFFF.toInt(),   // White
            0xFFEDE9FE.toInt(),   // Lavender
            0xFFFEF9C3.toInt(),   // Yellow
            0xFFFFE4E6.toInt(),   // Pink
            0xFFF1F5F9.toInt()    // Cool White
        )
    }

    // Countdown doesn't use gallery
    override fun shouldShowGalleryOption(): Boolean = false

    override fun getPageTitle(): String = "倒数日"
    override fun getDefaultWidgetType(): String = "countdown"

    override val presetColors: List<Int> = PRESET_COLORS

    // Date Logic
    private var activeEvent: CountdownEvent = CountdownDataManager.getSelectedEvent()

    override fun showGalleryPicker() {
        // Passes the current custom resource id to the incense gallery dialog and sends the chosen
        // image to onGalleryImageSelected.
        IncenseGalleryDialog.show(supportFragmentManager, currentConfig.bgCustomResourceId, ::onGalleryImageSelected)
    }

    override fun getPreviewSizeDp(): Pair<Int, Int> {
        // The 4x2 size previews at 300x150 dp (2:1). Every other size gets a 160x160 square.
        return if (sizeType == WidgetSizeType.SIZE_4X2) Pair(300, 150) else Pair(160, 160)
    }

    override fun setupCustomOptions(container: ViewGroup) {
        // Clears the container first so that calling setup again does not stack a second options
        // layout.
        container.removeAllViews()
        val optionBinding = LayoutConfigOptionsCountdownBinding.inflate(LayoutInflater.from(this), container, true)

        // Reloads the selected event, then lets each saved extra override it. Because getExtra
        // defaults to the event's own value, a missing key leaves the field unchanged. Blank
        // strings are also ignored, so a saved empty title does not erase the stored event's
        // title.
        activeEvent = CountdownDataManager.getSelectedEvent()
        val savedTitle = currentConfig.getExtra("countdown_title", activeEvent.title)
        if (savedTitle.isNotBlank()) activeEvent.title = savedTitle
        val savedTargetDate = currentConfig.getExtra("countdown_target_date", activeEvent.targetDate)
        if (savedTargetDate.isNotBlank()) activeEvent.targetDate = savedTargetDate
        val savedRepeatMode = currentConfig.getExtra("countdown_repeat_mode", activeEvent.repeatMode)
        if (savedRepeatMode.isNotBlank()) activeEvent.repeatMode = savedRepeatMode
        val savedIncludeToday = currentConfig.getExtra("countdown_include_today", activeEvent.includeToday.toString())
        // toBooleanStrictOrNull accepts only "true" or "false" exactly. Any other text, such as
        // "1" or "TRUE", keeps the event's current value.
        activeEvent.includeToday = savedIncludeToday.toBooleanStrictOrNull() ?: activeEvent.includeToday
        val savedIsLunar = currentConfig.getExtra("countdown_is_lunar", activeEvent.isLunar.toString())
        activeEvent.isLunar = savedIsLunar.toBooleanStrictOrNull() ?: activeEvent.isLunar

        // 1. Title
        optionBinding.etCountdownTitle.setText(activeEvent.title)
        // The listener is attached after setText, so filling the field above does not trigger a
        // save. From then on, every keystroke updates the event and the extras, persists through
        // addOrUpdateEvent and rebuilds the preview.
        optionBinding.etCountdownTitle.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                val inputTitle = s?.toString() ?: ""
                activeEvent.title = inputTitle
                currentConfig.putExtra("countdown_title", inputTitle)
                CountdownDataManager.addOrUpdateEvent(activeEvent)
                updatePreviewFromConfig(currentConfig)
            }
            override fun afterTextChanged(s: Editable?) {}
        })

        // 2. Date Picker Button
        optionBinding.tvCountdownBtnTime.onClick {
            // The picked values go onto activeEvent before anything else, so the store and the
            // calculate call in the preview both see the new date. They are then copied into the
            // extras, with booleans written via toString to match the strict parsing done in
            // setup.
            CountdownDatePickerDialog(activeEvent) { isLunar, includeToday, repeatMode, finalDate ->
                activeEvent.isLunar = isLunar
                activeEvent.includeToday = includeToday
                activeEvent.repeatMode = repeatMode
                activeEvent.targetDate = finalDate
                CountdownDataManager.addOrUpdateEvent(activeEvent)
                currentConfig.putExtra("countdown_target_date", finalDate)
                currentConfig.putExtra("countdown_repeat_mode", repeatMode)
                currentConfig.putExtra("countdown_include_today", includeToday.toString())
                currentConfig.putExtra("countdown_is_lunar", isLunar.toString())
                updatePreviewFromConfig(currentConfig)
            }.show(supportFragmentManager, "CountdownDatePickerDialog")
        }
    }

    override fun updatePreviewBackground() {
        // The preview is rebuilt after the base class updates the background, so hasPhoto is
        // checked again and the decorative image is hidden or shown to match.
        super.updatePreviewBackground()
        // Rebuild the countdown preview after the background changes
        updatePreviewFromConfig(currentConfig)
    }

    /**
     * Override preview for Countdown specific views
     */
    override fun updatePreviewFromConfig(config: WidgetConfigEntity) {
        // Removes the previous preview so only one size layout is ever inflated into the frame.
        binding.flPreviewContent.removeAllViews()
        val inflater = LayoutInflater.from(this)

        // Countdown text comes from activeEvent, not from config. Config is read only to decide
        // whether a background photo is present.
        val res = CountdownDataManager.calculate(activeEvent)
        // Either a non-empty custom image path or any custom resource id counts as a photo.
        val hasPhoto = !config.bgCustomImagePath.isNullOrEmpty() || config.bgCustomResourceId != null

        if (sizeType == WidgetSizeType.SIZE_4X2) {
            val b = WidgetCountdown4x2Binding.inflate(inflater, binding.flPreviewContent, true)
            b.tvCountdownDateTop.text = res.fullDateHeader
            // The wide layout puts the title, a space, then the days text on one line, with the
            // full date header above it.
            b.tvCountdownMainText.text = "${activeEvent.title} ${res.formattedDaysText}"

            if (hasPhoto) {
                b.ivCountdownCorner.visibility = View.GONE
            } else {
                b.ivCountdownCorner.visibility = View.VISIBLE
                b.ivCountdownCorner.setImageResource(R.mipmap.img_countdown_4x2_bg)
            }
        } else {
            // The square layout shows the title and the days text in separate views.
            val b = WidgetCountdown2x2Binding.inflate(inflater, binding.flPreviewContent, true)
            b.tvCountdownTag.text = activeEvent.title
            b.tvCountdownDays.text = res.formattedDaysText

            if (hasPhoto) {
                b.ivCountdownPhoto.visibility = View.GONE
            } else {
                b.ivCountdownPhoto.visibility = View.VISIBLE
                b.ivCountdownPhoto.setImageResource(R.mipmap.img_countdown_cat)
            }
        }
    }

    override fun collectCustomOptions(config: WidgetConfigEntity) {
        // Base options are collected first, then the event's fields are written over them. A null
        // photoPath is stored as an empty string.
        super.collectCustomOptions(config)
        config.putExtra("countdown_title", activeEvent.title)
        config.putExtra("countdown_target_date", activeEvent.targetDate)
        config.putExtra("countdown_repeat_mode", activeEvent.repeatMode)
        config.putExtra("countdown_include_today", activeEvent.includeToday.toString())
        config.putExtra("countdown_is_lunar", activeEvent.isLunar.toString())
        config.putExtra("countdown_photo_path", activeEvent.photoPath ?: "")
    }
}
