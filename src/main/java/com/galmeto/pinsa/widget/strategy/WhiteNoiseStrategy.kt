/*
 * Renders a 2x2 white-noise player widget and turns taps on it into player commands.
 * buildRemoteViews picks a layout and background from the configured style and the player's
 * current playing flag. It wires five control buttons to broadcasts aimed at WidgetProvider2x2 and
 * the root view to the config activity. When one of those taps comes back, onWidgetClick sends it
 * to WhiteNoisePlayerManager and then rebuilds the views, so the background follows the new
 * playing state. onWidgetUpdate does the same rebuild for ordinary refreshes, but pushes a full
 * update instead of a partial one.
 */
package com.galmeto.pinsa.widget.strategy

import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.widget.RemoteViews

import com.galmeto.pinsa.R
import com.galmeto.pinsa.widget.engine.IWidgetStrategy
import com.galmeto.pinsa.widget.engine.RouterHelper
import com.galmeto.pinsa.widget.engine.WidgetConfigEntity
import com.galmeto.pinsa.widget.engine.WidgetConfigStore
import com.galmeto.pinsa.widget.engine.WidgetSizeType
import com.galmeto.pinsa.widget.provider.WidgetProvider2x2
import com.galmeto.pinsa.widget.whitenoise.WhiteNoisePlayerManager

class WhiteNoiseStrategy : IWidgetStrategy {
    override val widgetType: String = TYPE
    override val supportedSizes: List<WidgetSizeType> = listOf(WidgetSizeType.SIZE_2X2)
    override val title: String = "晚安白噪音"

    override fun buildRemoteViews(context: Context, appWidgetId: Int, sizeType: WidgetSizeType, config: WidgetConfigEntity?): RemoteViews {
        // The style comes from the "noise_style" extra. A missing config or a non-numeric value
        // gives 1, and any value other than 2 (for example "3") selects the style-1 layout and
        // background.
        val styleIndex = config?.getExtra("noise_style", "1")?.toIntOrNull() ?: 1
        // The playing flag is read once here, so the background shows whatever state the player
        // reports at build time.
        val isPlaying = WhiteNoisePlayerManager.isPlaying

        val layoutId = when (styleIndex) {
            2 -> R.layout.widget_white_noise_style2_2x2
            else -> R.layout.widget_white_noise_style1_2x2
        }

        val views = RemoteViews(context.packageName, layoutId)
        views.setImageViewResource(R.id.iv_widget_bg, getBgRes(styleIndex, isPlaying))

        // 绑定控制按钮 PendingIntent
        views.setOnClickPendingIntent(R.id.btn_play_pause, RouterHelper.getClickPendingIntent(context, appWidgetId, ACTION_PLAY_PAUSE, WidgetProvider2x2::class.java, "extra_widget_type", TYPE))
        views.setOnClickPendingIntent(R.id.btn_next, RouterHelper.getClickPendingIntent(context, appWidgetId, ACTION_NEXT, WidgetProvider2x2::class.java, "extra_widget_type", TYPE))
        views.setOnClickPendingIntent(R.id.btn_prev, RouterHelper.getClickPendingIntent(context, appWidgetId, ACTION_PREV, WidgetProvider2x2::class.java, "extra_widget_type", TYPE))
        views.setOnClickPendingIntent(R.id.btn_vol_up, RouterHelper.getClickPendingIntent(context, appWidgetId, ACTION_VOL_UP, WidgetProvider2x2::class.java, "extra_widget_type", TYPE))
        views.setOnClickPendingIntent(R.id.btn_vol_down, RouterHelper.getClickPendingIntent(context, appWidgetId, ACTION_VOL_DOWN, WidgetProvider2x2::class.java, "extra_widget_type", TYPE))

        // 根布局点击拉起配置 Activity
        views.setOnClickPendingIntent(R.id.widget_root, RouterHelper.getConfigActivityPendingIntent(context, appWidgetId, TYPE, WidgetSizeType.SIZE_2X2))

        return views
    }

    override fun onWidgetClick(context: Context, appWidgetId: Int, intent: Intent) {
        // An absent or unknown action matches no branch, but the widget is still rebuilt and
        // pushed below.
        val action = intent.getStringExtra("extra_action_name")

        when (action) {
            ACTION_PLAY_PAUSE -> WhiteNoisePlayerManager.togglePlayPause(context, appWidgetId)
            ACTION_NEXT -> WhiteNoisePlayerManager.nextTrack(context, appWidgetId)
            ACTION_PREV -> WhiteNoisePlayerManager.prevTrack(context, appWidgetId)
            // Volume moves in steps of 0.1 per tap in either direction.
            ACTION_VOL_UP -> WhiteNoisePlayerManager.adjustVolume(context, 0.1f)
            ACTION_VOL_DOWN -> WhiteNoisePlayerManager.adjustVolume(context, -0.1f)
        }

        val config = WidgetConfigStore.getConfig(appWidgetId)
        // The size is fixed to 2x2 because it is the only entry in supportedSizes.
        val newViews = buildRemoteViews(context, appWidgetId, WidgetSizeType.SIZE_2X2, config)
        // partiallyUpdateAppWidget merges these views into the ones already shown rather than
        // replacing the whole layout.
        AppWidgetManager.getInstance(context.applicationContext).partiallyUpdateAppWidget(appWidgetId, newViews)
    }

    override fun onWidgetUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetId: Int, sizeType: WidgetSizeType) {
        val config = WidgetConfigStore.getConfig(appWidgetId)
        val views = buildRemoteViews(context, appWidgetId, sizeType, config)
        appWidgetManager.updateAppWidget(appWidgetId, views)
    }

    companion object {
        const val TYPE = "white_noise"
        const val ACTION_PLAY_PAUSE = "action_noise_play_pause"
        const val ACTION_NEXT = "action_noise_next"
        const val ACTION_PREV = "action_noise_prev"
        const val ACTION_VOL_UP = "action_noise_vol_up"
        const val ACTION_VOL_DOWN = "action_noise_vol_down"

        /**
         * There are two style families, style 2 and everything else (style 1), each with a playing
         * and a paused image. For example, (2, false) gives the style-2 pause image.
         */
        fun getBgRes(styleIndex: Int, isPlaying: Boolean): Int {
            return if (styleIndex == 2) {
                if (isPlaying) R.mipmap.icon_white_noise_style_2_playing else R.mipmap.icon_white_noise_style_2_pause
            } else {
                if (isPlaying) R.mipmap.icon_white_noise_style_1_playing else R.mipmap.icon_white_noise_style_1_pause
            }
        }
    }
}
