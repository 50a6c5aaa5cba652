/*
 * Keeps one process-wide white-noise playback state (playing flag, 1-based track index, volume and
 * style) and turns each user action into an Intent for WhiteNoiseService. Play, pause, stop and
 * track changes work in a fixed order. They update the in-memory state first and may save the
 * chosen track into a widget's stored config under "noise_sound". They then send the service
 * command, notify the registered listeners and redraw the white-noise widgets. syncState goes the
 * other way: it lets outside code push state in without sending a command. All state lives in a
 * singleton object, so every caller and widget reads the same values.
 */
package com.galmeto.pinsa.widget.whitenoise

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Build
import com.galmeto.pinsa.R
import com.galmeto.pinsa.widget.engine.WidgetConfigStore
import com.galmeto.pinsa.widget.engine.WidgetSizeType
import com.galmeto.pinsa.widget.engine.WidgetStrategyRegistry
import com.galmeto.pinsa.widget.provider.WidgetProvider2x2
import java.util.concurrent.CopyOnWriteArrayList

/**
 * 全局白噪音播放控制器。
 *
 * 负责统一管理播放状态，并向 [WhiteNoiseService] 发送控制指令。
 * 同时允许多个监听者监听状态变化，提供实时交互反馈。
 */
object WhiteNoisePlayerManager {

    /** 内置白噪音轨道名称 */
    val TRACK_NAMES = listOf(
        "语音1", "语音2", "语音3", "语音4", "语音5"
    )

    /** 内置白噪音资源文件（放置于 res/raw 目录下） */
    val TRACK_RAW_RESOURCES = listOf(
        R.raw.white_noise_1,
        R.raw.white_noise_2,
        R.raw.white_noise_3,
        R.raw.white_noise_4,
        R.raw.white_noise_5
    )

    /** 支持的最大音轨数 */
    const val MAX_TRACK_COUNT = 5

    /** 默认音量 */
    const val DEFAULT_VOLUME = 0.8f

    /** 当前播放状态 */
    var isPlaying: Boolean = false
        private set

    /** 当前播放的轨道序号 (1-based) */
    var currentSoundIndex: Int = 1
        /**
         * The JVM getter is renamed so it does not clash with the explicit getCurrentSoundIndex()
         * below, which would otherwise have the same JVM signature.
         */
        @JvmName("currentSoundIndexValue") get
        private set

    fun getCurrentSoundIndex(): Int = currentSoundIndex

    /** 当前音量 (0.0f ~ 1.0f) */
    var currentVolume: Float = DEFAULT_VOLUME
        private set

    /** 当前播放样式 (1 或 2) */
    var currentStyle: Int = 1
        private set

    /**
     * 播放状态变化监听器接口。
     */
    interface OnPlaybackStateChangeListener {
        /**
         * 回调播放状态改变事件。
         * @param isPlaying 是否正在播放
         * @param soundIndex 当前轨道序号
         * @param volume 当前音量
         */
        fun onPlaybackStateChanged(isPlaying: Boolean, soundIndex: Int, volume: Float)
    }

    /** 监听者列表（CopyOnWriteArrayList 保证防止并发修改异常） */
    private val listeners = CopyOnWriteArrayList<OnPlaybackStateChangeListener>()

    /**
     * 根据轨道序号 (1-based) 获取内置音频的原始资源 ID。
     * @param index 轨道序号
     * @return R.raw 中对应的资源 ID
     */
    fun getTrackResId(index: Int): Int {
        // Turns the 1-based index into a list position and clamps out-of-range values, so 0 or -3
        // give the first resource and 9 gives the last instead of throwing.
        val safeIndex = (index - 1).coerceIn(0, TRACK_RAW_RESOURCES.size - 1)
        return TRACK_RAW_RESOURCES[safeIndex]
    }

    /**
     * 根据轨道序号 (1-based) 获取内置音频的文件名称。
     * @param index 轨道序号
     * @return 音频文件名称
     */
    fun getTrackName(index: Int): String {
        // Same clamping as getTrackResId, so index 7 returns the fifth name.
        val safeIndex = (index - 1).coerceIn(0, TRACK_NAMES.size - 1)
        return TRACK_NAMES[safeIndex]
    }

    /** 注册播放状态监听者 */
    fun addListener(listener: OnPlaybackStateChangeListener) {
        // Skips duplicates so the same listener is not called twice per change; contains relies on
        // the listener's equals.
        if (!listeners.contains(listener)) {
            listeners.add(listener)
        }
    }

    /** 移除播放状态监听者 */
    fun removeListener(listener: OnPlaybackStateChangeListener) {
        listeners.remove(listener)
    }

    /** 分派并通知所有监听者状态发生变化 */
    private fun notifyListeners() {
        // Iterates a snapshot of the copy-on-write list, so a callback may add or remove
        // listeners; a listener that throws is printed and the remaining ones are still called.
        listeners.forEach { listener ->
            try {
                listener.onPlaybackStateChanged(isPlaying, currentSoundIndex, currentVolume)
            } catch (t: Throwable) {
                t.printStackTrace()
            }
        }
    }

    /**
     * 同步最新状态信息。
     */
    fun syncState(isPlaying: Boolean, soundIndex: Int, volume: Float) {
        // Clamps the index into 1..MAX_TRACK_COUNT and the volume into 0..1, then tells listeners
        // only: no service command is sent and widgets are not redrawn.
        this.isPlaying = isPlaying
        this.currentSoundIndex = soundIndex.coerceIn(1, MAX_TRACK_COUNT)
        this.currentVolume = volume.coerceIn(0f, 1f)
        notifyListeners()
    }

    /**
     * 播放白噪音。
     *
     * @param context 上下文
     * @param soundIndex 要播放的轨道序号 (1-based)，默认为当前轨道
     * @param appWidgetId 可选的桌面小组件 ID，用于更新持久化配置
     */
    fun play(context: Context, soundIndex: Int = currentSoundIndex, appWidgetId: Int? = null) {
        // Out-of-range indices are clamped before being stored, saved and sent, e.g. 0 becomes 1
        // and 8 becomes 5.
        val safeIndex = soundIndex.coerceIn(1, MAX_TRACK_COUNT)
        currentSoundIndex = safeIndex
        isPlaying = true

        // 若存在小组件 ID，则将最新轨道写入其持久化 extras
        if (appWidgetId != null && appWidgetId != AppWidgetManager.INVALID_APPWIDGET_ID) {
            // If this id has no stored config, nothing is saved, but playback still goes ahead.
            val config = WidgetConfigStore.getConfig(appWidgetId)
            if (config != null) {
                config.putExtra("noise_sound", safeIndex.toString())
                WidgetConfigStore.saveConfig(config)
            }
        }

        // 启动白噪音服务
        val intent = Intent(context, WhiteNoiseService::class.java).apply {
            action = "com.ahycf.hbxzj.whitenoise.ACTION_PLAY"
            // The current volume is sent along with the track so the service starts at the level
            // already chosen.
            putExtra("extra_sound_index", safeIndex)
            putExtra("extra_volume", currentVolume)
        }
        startServiceSafely(context, intent)

        // 通知监听者并更新小组件界面
        notifyListeners()
        // Listeners and widgets are told after isPlaying and the index change, so they read the
        // new values.
        updateAllWhiteNoiseWidgets(context)
    }

    /**
     * 暂停播放。
     */
    fun pause(context: Context) {
        isPlaying = false

        val intent = Intent(context, WhiteNoiseService::class.java).apply {
            action = "com.ahycf.hbxzj.whitenoise.ACTION_PAUSE"
        }
        startServiceSafely(context, intent)

        notifyListeners()
        updateAllWhiteNoiseWidgets(context)
    }

    /**
     * 切换播放与暂停状态。
     */
    fun togglePlayPause(context: Context, appWidgetId: Int? = null) {
        if (isPlaying) {
            pause(context)
        } else {
            // When resuming from a widget, that widget's saved track takes priority over the
            // global one. A missing config, missing key or non-numeric value falls back to
            // currentSoundIndex, and play clamps whatever comes out.
            val soundIndex = if (appWidgetId != null && appWidgetId != AppWidgetManager.INVALID_APPWIDGET_ID) {
                val config = WidgetConfigStore.getConfig(appWidgetId)
                val configured = config?.getExtra("noise_sound", currentSoundIndex.toString())?.toIntOrNull()
                configured ?: currentSoundIndex
            } else {
                currentSoundIndex
            }
            play(context, soundIndex, appWidgetId)
        }
    }

    /**
     * 切换到下一个轨道。
     */
    fun nextTrack(context: Context, appWidgetId: Int? = null) {
        // Wraps around: 5 goes to 1, any other index adds one (3 becomes 4).
        currentSoundIndex = if (currentSoundIndex >= MAX_TRACK_COUNT) 1 else currentSoundIndex + 1
        
        if (appWidgetId != null && appWidgetId != AppWidgetManager.INVALID_APPWIDGET_ID) {
            val config = WidgetConfigStore.getConfig(appWidgetId)
            if (config != null) {
                config.putExtra("noise_sound", currentSoundIndex.toString())
                WidgetConfigStore.saveConfig(config)
            }
        }

        // 若正在播放，则直接切换到新轨道播放
        if (isPlaying) {
            play(context, soundIndex = currentSoundIndex, appWidgetId = appWidgetId)
        } else {
            // While paused, no service command is sent; listeners and widgets learn the new track,
            // which the next play call will use as its default.
            notifyListeners()
            updateAllWhiteNoiseWidgets(context)
        }
    }

    /**
     * 切换到上一个轨道。
     */
    fun prevTrack(context: Context, appWidgetId: Int? = null) {
        // Wraps the other way: 1 goes to 5, any other index subtracts one.
        currentSoundIndex = if (currentSoundIndex <= 1) MAX_TRACK_COUNT else currentSoundIndex - 1
        
        if (appWidgetId != null && appWidgetId != AppWidgetManager.INVALID_APPWIDGET_ID) {
            val config = WidgetConfigStore.getConfig(appWidgetId)
            if (config != null) {
                config.putExtra("noise_sound", currentSoundIndex.toString())
                WidgetConfigStore.saveConfig(config)
            }
        }

        if (isPlaying) {
            play(context, soundIndex = currentSoundIndex, appWidgetId = appWidgetId)
        } else {
            notifyListeners()
            updateAllWhiteNoiseWidgets(context)
        }
    }

    /**
     * 音量调节。
     * @param context 上下文
     * @param volumeChange 音量的变化幅度 (正为增大，负为减小)
     */
    fun adjustVolume(context: Context, volumeChange: Float) {
        // Clamps the sum before passing it on, so 0.9 plus 0.3 gives 1.0 and 0.1 minus 0.3 gives
        // 0.
        val newVolume = (currentVolume + volumeChange).coerceIn(0f, 1f)
        setVolume(context, newVolume)
    }

    /**
     * 设置指定的音量大小。
     */
    fun setVolume(context: Context, volume: Float) {
        // Stored clamped, then sent to the service; listeners are notified, but this method does
        // not call updateAllWhiteNoiseWidgets.
        currentVolume = volume.coerceIn(0f, 1f)
        
        val intent = Intent(context, WhiteNoiseService::class.java).apply {
            action = "com.ahycf.hbxzj.whitenoise.ACTION_SET_VOLUME"
            putExtra("extra_volume", currentVolume)
        }
        startServiceSafely(context, intent)

        notifyListeners()
    }

    /**
     * 记录设置的全局风格参数。
     */
    fun setStyle(style: Int) {
        // Any value other than 2, such as 0 or 3, is stored as 1.
        currentStyle = if (style == 2) 2 else 1
    }

    /**
     * 停止播放。
     */
    fun stop(context: Context) {
        // Sends the stop action instead of pause; the track index and volume are kept, so a later
        // play without arguments uses the same track.
        isPlaying = false
        
        val intent = Intent(context, WhiteNoiseService::class.java).apply {
            action = "com.ahycf.hbxzj.whitenoise.ACTION_STOP"
        }
        startServiceSafely(context, intent)

        notifyListeners()
        updateAllWhiteNoiseWidgets(context)
    }

    /** 包装服务启动调用，捕获启动时抛出的异常以免崩溃 */
    private fun startServiceSafely(context: Context, intent: Intent) {
        try {
            // From Android O the command goes through startForegroundService, and earlier versions
            // use startService. Any Throwable from the start call is printed and swallowed, so the
            // caller's state change and listener notices still happen.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.startForegroundService(intent)
            } else {
                context.startService(intent)
            }
        } catch (t: Throwable) {
            t.printStackTrace()
        }
    }

    /**
     * 刷新所有使用白噪音的小组件。
     */
    fun updateAllWhiteNoiseWidgets(context: Context) {
        try {
            val appWidgetManager = AppWidgetManager.getInstance(context.applicationContext) ?: return
            // Only instances of WidgetProvider2x2 are scanned, and a null id array is treated as
            // empty.
            val widgetComponent = ComponentName(context, WidgetProvider2x2::class.java)
            val widgetIds = appWidgetManager.getAppWidgetIds(widgetComponent) ?: intArrayOf()
            
            // If no "white_noise" strategy is registered, nothing is redrawn.
            val strategy = WidgetStrategyRegistry.getStrategy("white_noise") ?: return
            
            for (id in widgetIds) {
                val config = WidgetConfigStore.getConfig(id)
                // A widget with no stored config, or one configured for another type, is skipped.
                if (config?.widgetType == "white_noise") {
                    // Each widget is redrawn at the size from its config, with SIZE_2X2 passed to
                    // resolvedSizeType as the fallback.
                    strategy.onWidgetUpdate(
                        context,
                        appWidgetManager,
                        id,
                        config.resolvedSizeType(WidgetSizeType.SIZE_2X2)
                    )
                }
            }
        } catch (t: Throwable) {
            // A failure while redrawing is only printed, so it does not abort the playback call
            // that triggered the refresh.
            t.printStackTrace()
        }
    }
}
