/*
 * Configuration screen for a white-noise widget where the user picks one of two visual styles and
 * one of five sounds, and can audition them live through the shared WhiteNoisePlayerManager.
 * setupCustomOptions reads the saved "noise_style" and "noise_sound" extras, builds both option
 * groups and registers the activity as a playback listener; onDestroy unregisters it. Every
 * selection writes its extra into currentConfig at once, and style changes redraw the preview
 * through updatePreviewFromConfig. Playback callbacks repaint the preview and the sound list on
 * the UI thread, and collectCustomOptions copies both indices into the config being saved.
 */
package com.galmeto.pinsa.ui.widget.config.activities

import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import com.galmeto.pinsa.R
import com.galmeto.pinsa.databinding.ActivityBaseWidgetConfigBinding
import com.galmeto.pinsa.databinding.LayoutConfigOptionsWhitenoiseBinding
import com.galmeto.pinsa.databinding.WidgetWhiteNoiseStyle12x2Binding
import com.galmeto.pinsa.databinding.WidgetWhiteNoiseStyle22x2Binding
import com.galmeto.pinsa.theme.AppThemeManager
import com.galmeto.pinsa.ui.widget.config.BaseWidgetConfigActivity
import com.galmeto.pinsa.widget.engine.WidgetConfigEntity
import com.galmeto.pinsa.widget.whitenoise.WhiteNoisePlayerManager

class WhiteNoiseConfigActivity : BaseWidgetConfigActivity(), WhiteNoisePlayerManager.OnPlaybackStateChangeListener {

    /**
     * Stays null until setupCustomOptions inflates the options, so refreshOptionsUI and the
     * playback callback use ?.let and do nothing before then.
     */
    private var optionsBinding: LayoutConfigOptionsWhitenoiseBinding? = null

    /**
     * Both indices are 1-based, matching the keys in the button lists and the string values stored
     * in the extras.
     */
    private var selectedStyleIndex = 1
    private var selectedSoundIndex = 1

    override fun getDefaultWidgetType(): String = "white_noise"

    override fun getPageTitle(): String = "白噪音"

    override fun shouldShowBackgroundSection(): Boolean = false

    override fun setupCustomOptions(container: ViewGroup) {
        container.removeAllViews()
        val binding = LayoutConfigOptionsWhitenoiseBinding.inflate(
            LayoutInflater.from(this), container, true
        )
        optionsBinding = binding

        // 初始化配置参数
        selectedStyleIndex = currentConfig.getExtra("noise_style", "1").toIntOrNull() ?: 1
        // A missing or non-numeric extra falls back to 1; for example "abc".toIntOrNull() is null,
        // so the index becomes 1.
        selectedSoundIndex = currentConfig.getExtra("noise_sound", "1").toIntOrNull() ?: 1

        setupStyleOptions(binding)
        setupSoundOptions(binding)

        // Registered only after both option groups exist, so a callback can repaint them; the
        // matching removeListener is in onDestroy.
        WhiteNoisePlayerManager.addListener(this)
    }

    private fun setupStyleOptions(optBinding: LayoutConfigOptionsWhitenoiseBinding) {
        val styleBtns = listOf(
            Pair(1, optBinding.btnStyle1),
            Pair(2, optBinding.btnStyle2)
        )

        // Applying the saved style here also writes it back to the config, calls setStyle and
        // redraws the preview, so opening the screen already pushes the saved style to the player
        // manager.
        updateStyleSelection(styleBtns, selectedStyleIndex)

        optBinding.btnStyle1.setOnClickListener {
            updateStyleSelection(styleBtns, 1)
        }

        optBinding.btnStyle2.setOnClickListener {
            updateStyleSelection(styleBtns, 2)
        }
    }

    /**
     * Both buttons share the grey fill, and only the selected one gets a stroke in the theme
     * color; with density 3.0 that stroke is 6px and the corner radius 42px.
     */
    private fun updateStyleSelection(styleBtns: List<Pair<Int, FrameLayout>>, selectedStyle: Int) {
        selectedStyleIndex = selectedStyle
        currentConfig.putExtra("noise_style", selectedStyle.toString())
        WhiteNoisePlayerManager.setStyle(selectedStyle)

        val density = resources.displayMetrics.density
        val themeCol = AppThemeManager.getPrimaryColor()

        styleBtns.forEach { (index, frame) ->
            if (index == selectedStyle) {
                frame.background = GradientDrawable().apply {
                    shape = GradientDrawable.RECTANGLE
                    cornerRadius = 14 * density
                    setStroke((2 * density).toInt(), themeCol)
                    setColor(0xFFF3F4F6.toInt())
                }
            } else {
                frame.background = GradientDrawable().apply {
                    shape = GradientDrawable.RECTANGLE
                    cornerRadius = 14 * density
                    setColor(0xFFF3F4F6.toInt())
                }
            }
        }

        // 重新绘制预览
        updatePreviewFromConfig(currentConfig)
    }

    private fun setupSoundOptions(optBinding: LayoutConfigOptionsWhitenoiseBinding) {
        val soundBtns = listOf(
            Triple(1, optBinding.btnSound1, optBinding.ivSoundPlay1),
            Triple(2, optBinding.btnSound2, optBinding.ivSoundPlay2),
            Triple(3, optBinding.btnSound3, optBinding.ivSoundPlay3),
            Triple(4, optBinding.btnSound4, optBinding.ivSoundPlay4),
            Triple(5, optBinding.btnSound5, optBinding.ivSoundPlay5)
        )

        // Paints the initial highlight and play/pause icons before any click handler is attached.
        refreshSoundListUI(soundBtns)

        // The row and its play icon get identical handlers, so a tap on either selects the sound
        // and toggles playback.
        soundBtns.forEach { (index, container, icon) ->
            // 点击选中音乐并切换播放状态
            container.setOnClickListener {
                selectedSoundIndex = index
                currentConfig.putExtra("noise_sound", index.toString())
                
                // Tapping the sound that is currently playing pauses it. Any other tap starts that
                // index for this appWidgetId: a different sound, or the same sound while paused.
                // For example, while 3 plays, tapping 3 pauses and tapping 4 switches to 4.
                if (WhiteNoisePlayerManager.isPlaying && WhiteNoisePlayerManager.getCurrentSoundIndex() == index) {
                    WhiteNoisePlayerManager.pause(this)
                } else {
                    WhiteNoisePlayerManager.play(this, index, appWidgetId)
                }
                // Repaints after the manager call so the icons reflect the new isPlaying state.
                refreshSoundListUI(soundBtns)
            }
            icon.setOnClickListener {
                selectedSoundIndex = index
                currentConfig.putExtra("noise_sound", index.toString())
                
                if (WhiteNoisePlayerManager.isPlaying && WhiteNoisePlayerManager.getCurrentSoundIndex() == index) {
                    WhiteNoisePlayerManager.pause(this)
                } else {
                    WhiteNoisePlayerManager.play(this, index, appWidgetId)
                }
                refreshSoundListUI(soundBtns)
            }
        }
    }

    /**
     * The border follows selectedSoundIndex, while the icon follows the manager's playing index,
     * so the two can point at different rows. Stroke width is truncated: 1.5 × density 2.75 =
     * 4.125 becomes 4px.
     */
    private fun refreshSoundListUI(soundBtns: List<Triple<Int, LinearLayout, ImageView>>) {
        val density = resources.displayMetrics.density
        val themeCol = AppThemeManager.getPrimaryColor()
        val isPlaying = WhiteNoisePlayerManager.isPlaying
        val currentPlayingIndex = WhiteNoisePlayerManager.getCurrentSoundIndex()

        soundBtns.forEach { (index, container, icon) ->
            // 渲染边框高亮
            if (index == selectedSoundIndex) {
                container.background = GradientDrawable().apply {
                    shape = GradientDrawable.RECTANGLE
                    cornerRadius = 12 * density
                    setStroke((1.5f * density).toInt(), themeCol)
                    setColor(0xFFFFFFFF.toInt())
                }
            } else {
                container.background = GradientDrawable().apply {
                    shape = GradientDrawable.RECTANGLE
                    cornerRadius = 12 * density
                    setColor(0xFFF3F4F6.toInt())
                }
            }

            // 渲染播放/暂停图标
            if (isPlaying && index == currentPlayingIndex) {
                icon.setImageResource(R.drawable.ic_pause_circle)
            } else {
                icon.setImageResource(R.drawable.ic_play_circle)
            }
        }
    }

    override fun updatePreviewFromConfig(config: WidgetConfigEntity) {
        // Clears the preview frame first, so each call replaces the previous preview instead of
        // stacking another one on top.
        val row = binding as ActivityBaseWidgetConfigBinding
        row.flPreviewContent.removeAllViews()
        val inflater = LayoutInflater.from(this)

        // Only the value 2 selects the second layout; 1, any other number and unparseable text all
        // use the first layout.
        val style = config.getExtra("noise_style", "1").toIntOrNull() ?: 1
        val isPlaying = WhiteNoisePlayerManager.isPlaying

        if (style == 2) {
            val previewBinding = WidgetWhiteNoiseStyle22x2Binding.inflate(
                inflater, row.flPreviewContent, true
            )
            // The background image is chosen from the playing state at inflation time; it changes
            // only when this method runs again, for example from onPlaybackStateChanged.
            val previewBgRes = if (isPlaying) {
                R.mipmap.icon_white_noise_style_2_playing
            } else {
                R.mipmap.icon_white_noise_style_2_pause
            }
            previewBinding.ivWidgetBg.setImageResource(previewBgRes)

            previewBinding.btnPlayPause.setOnClickListener {
                WhiteNoisePlayerManager.togglePlayPause(this, appWidgetId)
            }
            // After skipping, the current index is read back from the manager, so the stored extra
            // and the highlighted row follow the player rather than the previous selection.
            previewBinding.btnNext.setOnClickListener {
                WhiteNoisePlayerManager.nextTrack(this, appWidgetId)
                selectedSoundIndex = WhiteNoisePlayerManager.getCurrentSoundIndex()
                currentConfig.putExtra("noise_sound", selectedSoundIndex.toString())
                refreshOptionsUI()
            }
            previewBinding.btnPrev.setOnClickListener {
                WhiteNoisePlayerManager.prevTrack(this, appWidgetId)
                selectedSoundIndex = WhiteNoisePlayerManager.getCurrentSoundIndex()
                currentConfig.putExtra("noise_sound", selectedSoundIndex.toString())
                refreshOptionsUI()
            }
            previewBinding.btnVolUp.setOnClickListener {
                // Volume moves in steps of 0.1 in either direction, applied by the manager.
                WhiteNoisePlayerManager.adjustVolume(this, 0.1f)
            }
            previewBinding.btnVolDown.setOnClickListener {
                WhiteNoisePlayerManager.adjustVolume(this, -0.1f)
            }

        } else {
            val previewBinding = WidgetWhiteNoiseStyle12x2Binding.inflate(
                inflater, row.flPreviewContent, true
            )
            val previewBgRes = if (isPlaying) {
                R.mipmap.icon_white_noise_style_1_playing
            } else {
                R.mipmap.icon_white_noise_style_1_pause
            }
            previewBinding.ivWidgetBg.setImageResource(previewBgRes)

            previewBinding.btnPlayPause.setOnClickListener {
                WhiteNoisePlayerManager.togglePlayPause(this, appWidgetId)
            }
            // Same wiring as the style-2 preview, so both layouts behave identically apart from
            // their images.
            previewBinding.btnNext.setOnClickListener {
                WhiteNoisePlayerManager.nextTrack(this, appWidgetId)
                selectedSoundIndex = WhiteNoisePlayerManager.getCurrentSoundIndex()
                currentConfig.putExtra("noise_sound", selectedSoundIndex.toString())
                refreshOptionsUI()
            }
            previewBinding.btnPrev.setOnClickListener {
                WhiteNoisePlayerManager.prevTrack(this, appWidgetId)
                selectedSoundIndex = WhiteNoisePlayerManager.getCurrentSoundIndex()
                currentConfig.putExtra("noise_sound", selectedSoundIndex.toString())
                refreshOptionsUI()
            }
            previewBinding.btnVolUp.setOnClickListener {
                WhiteNoisePlayerManager.adjustVolume(this, 0.1f)
            }
            previewBinding.btnVolDown.setOnClickListener {
                WhiteNoisePlayerManager.adjustVolume(this, -0.1f)
            }
        }
    }

    private fun refreshOptionsUI() {
        // Re-running setupSoundOptions both repaints the rows and re-attaches their click
        // listeners.
        optionsBinding?.let { setupSoundOptions(it) }
    }

    // 播放状态变化回调
    override fun onPlaybackStateChanged(isPlaying: Boolean, soundIndex: Int, volume: Float) {
        // The callback may arrive off the main thread, so view work is posted to it; the whole
        // preview is re-inflated to switch between the playing and paused images.
        runOnUiThread {
            updatePreviewFromConfig(currentConfig)
            optionsBinding?.let { setupSoundOptions(it) }
        }
    }

    override fun collectCustomOptions(config: WidgetConfigEntity) {
        // The superclass runs first, so these two extras end up with the values tracked here.
        super.collectCustomOptions(config)
        config.putExtra("noise_style", selectedStyleIndex.toString())
        config.putExtra("noise_sound", selectedSoundIndex.toString())
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregistering stops the manager from calling back into this activity and its views after
        // it is destroyed.
        WhiteNoisePlayerManager.removeListener(this)
    }
}
