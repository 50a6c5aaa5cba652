/*
 * Drives a 2x2 electronic wooden-fish widget that counts taps as merit, plays a knock sound and
 * animates the fish. buildRemoteViews reads the style, title text and merit count from the
 * widget's config entity. It draws a rounded background, cached in the companion, and the fish's
 * resting frame, then binds the fish to a knock broadcast while the background and header open the
 * config activity. onWidgetClick handles a knock: it increments and saves the count, settles which
 * sound to use, pushes a partial update starting at the first animation frame, then hands the
 * frames to WidgetAnimHelper. onWidgetUpdate rebuilds from the stored config for ordinary
 * refreshes.
 */
package com.galmeto.pinsa.widget.strategy

import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import android.widget.RemoteViews

import com.galmeto.pinsa.R
import com.galmeto.pinsa.widget.engine.IWidgetStrategy
import com.galmeto.pinsa.widget.engine.RouterHelper
import com.galmeto.pinsa.widget.engine.SoundHelper
import com.galmeto.pinsa.widget.engine.WidgetAnimHelper
import com.galmeto.pinsa.widget.engine.WidgetConfigEntity
import com.galmeto.pinsa.widget.engine.WidgetConfigStore
import com.galmeto.pinsa.widget.engine.WidgetSizeType
import com.galmeto.pinsa.widget.provider.WidgetProvider2x2

import java.util.concurrent.ConcurrentHashMap
import kotlin.math.min

class WoodenFishStrategy : IWidgetStrategy {
    override val widgetType: String = TYPE
    override val supportedSizes: List<WidgetSizeType> = listOf(WidgetSizeType.SIZE_2X2)
    override val title: String = "电子木鱼"

    override fun buildRemoteViews(context: Context, appWidgetId: Int, sizeType: WidgetSizeType, config: WidgetConfigEntity?): RemoteViews {
        val views = RemoteViews(context.packageName, R.layout.widget_wooden_fish_2x2)

        // A missing config falls back to style 1, the default title and a count of "0". A
        // non-numeric style also becomes 1.
        val styleIndex = config?.getExtra("muyu_style", "1")?.toIntOrNull() ?: 1
        val mTitle = config?.getExtra("merit_custom_text", "功德+1") ?: "功德+1"
        val meritCount = config?.getExtra("merit_count", "0") ?: "0"

        // The rounded, cropped bitmap is preferred; the raw background resource is used only when
        // that resource cannot be decoded.
        val roundedBg = getRoundedBgBitmap(context, styleIndex, 18f)
        if (roundedBg != null) {
            views.setImageViewBitmap(R.id.iv_widget_bg, roundedBg)
        } else {
            views.setImageViewResource(R.id.iv_widget_bg, getBgRes(styleIndex))
        }

        // The last knock frame serves as the resting image. With no frames, the static icon for
        // the style is shown instead.
        val frames = WidgetAnimHelper.getOrCreateKnockFrames(context, styleIndex)
        if (frames.isNotEmpty()) {
            views.setImageViewBitmap(R.id.iv_muyu, frames.last())
        } else {
            views.setImageViewResource(R.id.iv_muyu, getIconRes(styleIndex))
        }

        views.setTextViewText(R.id.tv_title, mTitle)
        // The count is shown with the 次 suffix, so a count of 12 reads "12次".
        views.setTextViewText(R.id.tv_merit_count, "$meritCount" + "次")

        views.setViewPadding(R.id.tv_title, 0, 0, 0, 0)
        views.setTextColor(R.id.tv_title, Color.WHITE)

        val clickIntent = RouterHelper.getClickPendingIntent(
            context, appWidgetId, ACTION_KNOCK, WidgetProvider2x2::class.java,
            "extra_widget_type", TYPE
        )
        // The container and the fish image share one knock intent, so a tap on either counts as a
        // knock.
        views.setOnClickPendingIntent(R.id.fl_muyu_container, clickIntent)
        views.setOnClickPendingIntent(R.id.iv_muyu, clickIntent)

        // The background, root and header share one config intent, so taps outside the fish open
        // configuration rather than knocking.
        val configIntent = RouterHelper.getConfigActivityPendingIntent(context, appWidgetId, TYPE, WidgetSizeType.SIZE_2X2)
        views.setOnClickPendingIntent(R.id.widget_root, configIntent)
        views.setOnClickPendingIntent(R.id.iv_widget_bg, configIntent)
        views.setOnClickPendingIntent(R.id.ll_header, configIntent)

        return views
    }

    override fun onWidgetClick(context: Context, appWidgetId: Int, intent: Intent) {
        // Intents without an action name are dropped entirely, and no rebuild happens.
        val action = intent.getStringExtra("extra_action_name") ?: return

        if (action == ACTION_KNOCK) {
            // getOrCreateConfig gives a first knock on an unconfigured widget an entity to store
            // its count in. An unparsable stored count restarts from 0, so a stored "abc" becomes
            // 1 after this tap.
            val config = WidgetConfigStore.getOrCreateConfig(appWidgetId, TYPE, WidgetSizeType.SIZE_2X2)
            val currentCount = config.getExtra(KEY_MERIT_COUNT, "0").toIntOrNull() ?: 0
            val nextCount = currentCount + 1
            config.putExtra(KEY_MERIT_COUNT, "$nextCount")
            // The count is persisted before the sound and animation run, so it is kept even if a
            // later step throws.
            WidgetConfigStore.saveConfig(config)

            // 未设置音效时回退到类型级配置，再回退到经典音效，并写回当前配置
            var soundKey = config.getExtra("muyu_sound")
            // An empty string counts as no sound chosen for this widget.
            if (soundKey.isEmpty()) {
                soundKey = WidgetConfigStore.getTypeConfig(TYPE)?.getExtra("muyu_sound", "sound_muyu_classic") ?: "sound_muyu_classic"
                config.putExtra("muyu_sound", soundKey)
                WidgetConfigStore.saveConfig(config)
            }

            SoundHelper.playSoundByName(context, soundKey)

            val styleIndex = config.getExtra("muyu_style", "1").toIntOrNull() ?: 1

            val frames = WidgetAnimHelper.getOrCreateKnockFrames(context, styleIndex)
            // The config was just mutated, so this rebuild already reads the new count.
            // buildRemoteViews sets the last frame as the fish image; the frames[0] overwrite
            // below makes the pushed state the start of the knock instead.
            val newViews = buildRemoteViews(context, appWidgetId, WidgetSizeType.SIZE_2X2, config)
            newViews.setTextViewText(R.id.tv_merit_count, "$nextCount" + "次")
            newViews.setViewPadding(R.id.tv_title, 0, 0, 0, 0)
            newViews.setTextColor(R.id.tv_title, Color.WHITE)

            if (frames.isNotEmpty()) {
                newViews.setImageViewBitmap(R.id.iv_muyu, frames[0])
            }
            // The first frame and new count are pushed before the animation helper receives the
            // same views and frame list.
            AppWidgetManager.getInstance(context.applicationContext).partiallyUpdateAppWidget(appWidgetId, newViews)

            WidgetAnimHelper.playWoodenFishKnockAnim(context, appWidgetId, newViews, frames)
        }
    }

    override fun onWidgetUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetId: Int, sizeType: WidgetSizeType) {
        val config = WidgetConfigStore.getConfig(appWidgetId)
        val views = buildRemoteViews(context, appWidgetId, sizeType, config)
        appWidgetManager.updateAppWidget(appWidgetId, views)
    }

    companion object {
        const val TYPE = "wooden_fish"
        private const val ACTION_KNOCK = "action_muyu_knock"
        private const val KEY_MERIT_COUNT = "merit_count"

        // 圆角背景 Bitmap 缓存
        private val bgBitmapCache = ConcurrentHashMap<Int, Bitmap>()

        /**
         * Styles 2 to 4 each map to their own background, while 1 and any other value fall back to
         * background 1.
         */
        fun getBgRes(styleIndex: Int): Int {
            return when (styleIndex) {
                2 -> R.mipmap.bg_muyu_2
                3 -> R.mipmap.bg_muyu_3
                4 -> R.mipmap.bg_muyu_4
                else -> R.mipmap.bg_muyu_1
            }
        }

        /**
         * This uses the same style mapping as getBgRes, but for the fish icon used when no knock
         * frames exist.
         */
        fun getIconRes(styleIndex: Int): Int {
            return when (styleIndex) {
                2 -> R.mipmap.icon_muyu_2
                3 -> R.mipmap.icon_muyu_3
                4 -> R.mipmap.icon_muyu_4
                else -> R.mipmap.icon_muyu_1
            }
        }

        // 将背景图裁成正方形圆角 Bitmap，按资源和圆角半径缓存
        fun getRoundedBgBitmap(context: Context, styleIndex: Int, radiusDp: Float = 18f): Bitmap? {
            val resId = getBgRes(styleIndex)
            // The key combines the resource id with the whole-dp radius, for example resId * 100 +
            // 18 for the default radius. Any fractional part of the radius is left out of the key.
            val cacheKey = resId * 100 + radiusDp.toInt()

            // 命中缓存直接返回
            val cached = bgBitmapCache[cacheKey]
            if (cached != null) return cached

            // A failed decode returns null without caching anything, so the next call tries again.
            val originalBitmap = BitmapFactory.decodeResource(context.resources, resId) ?: return null

            // 取短边作为正方形边长，圆角半径按 140 的基准宽度等比缩放
            val squareSize = min(originalBitmap.width, originalBitmap.height)
            // For example, a 280 px short side with the default 18 gives (18 / 140) * 280 = 36 px
            // of corner radius.
            val radius = (radiusDp / 140f) * squareSize.toFloat()

            val output = Bitmap.createBitmap(squareSize, squareSize, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(output)
            val paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG or Paint.DITHER_FLAG)
            val rect = RectF(0f, 0f, squareSize.toFloat(), squareSize.toFloat())

            // The CLAMP shader draws the source from its top-left corner, so a non-square image
            // keeps only its top-left square.
            paint.shader = BitmapShader(originalBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
            canvas.drawRoundRect(rect, radius, radius, paint)

            // Entries are never removed from this private map, so it holds one bitmap per
            // background and radius pair for the life of the process.
            bgBitmapCache[cacheKey] = output
            return output
        }
    }
}
