/*
 * Builds a 2x2 home-screen widget that shows today's count from PoopRecordManager, draws a rounded
 * background bitmap chosen from the widget's stored config, and sends taps to the configuration
 * screen. onWidgetUpdate loads the config from WidgetConfigStore, passes it to buildRemoteViews
 * and pushes the result through AppWidgetManager. applyBackground tries the background sources in
 * a fixed order: bundled resource, custom image path, gradient, then solid color. The first source
 * that yields a bitmap wins. The three companion helpers share one corner radius and a default
 * square size, so every background has the same shape.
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
import android.graphics.LinearGradient
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import android.net.Uri
import android.view.View
import android.widget.RemoteViews
import com.galmeto.pinsa.R
import com.galmeto.pinsa.widget.data.PoopRecordManager
import com.galmeto.pinsa.widget.engine.IWidgetStrategy
import com.galmeto.pinsa.widget.engine.RouterHelper
import com.galmeto.pinsa.widget.engine.WidgetConfigEntity
import com.galmeto.pinsa.widget.engine.WidgetConfigStore
import com.galmeto.pinsa.widget.engine.WidgetSizeType
import java.io.File
import kotlin.math.abs
import kotlin.math.cos
import kotlin.math.max
import kotlin.math.roundToInt
import kotlin.math.sin

/**
 * 拉粑粑记录-策略实现类
 */
class PoopStrategy : IWidgetStrategy {

    companion object {
        // 微件类型标识
        const val TYPE = "poop"

        const val KEY_POOP_COUNT = "poop_count"

        // 背景位图尺寸
        private const val BG_SIZE_PX = 360

        /**
         * Applied by all three bitmap helpers. On the default 360 px side it is 15% of the width.
         */
        private const val CORNER_RADIUS_PX = 54f

        /**
         * The color's own alpha is multiplied by the alpha argument, which is clamped to 0..1, and
         * the result is truncated. For example, a color with alpha 128 and alpha 0.5 gives
         * (128/255 * 0.5 * 255).toInt() = 64.
         */
        fun createRoundedColorBitmap(color: Int, alpha: Float = 1f, width: Int = BG_SIZE_PX, height: Int = BG_SIZE_PX): Bitmap {
            val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
                val baseAlpha = Color.alpha(color) / 255f
                val finalAlpha = (baseAlpha * alpha.coerceIn(0f, 1f) * 255f).toInt().coerceIn(0, 255)
                this.color = Color.argb(finalAlpha, Color.red(color), Color.green(color), Color.blue(color))
            }
            val canvas = Canvas(bitmap)
            canvas.drawRoundRect(0f, 0f, width.toFloat(), height.toFloat(), CORNER_RADIUS_PX, CORNER_RADIUS_PX, paint)
            return bitmap
        }

        fun createRoundedGradientBitmap(
            angle: Float,
            startColor: Int,
            endColor: Int,
            alpha: Float = 1f,
            width: Int = BG_SIZE_PX,
            height: Int = BG_SIZE_PX
        ): Bitmap {
            val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            val w = width.toFloat()
            val h = height.toFloat()

            val angleRad = Math.toRadians(angle.toDouble())
            val cosA = cos(angleRad).toFloat()
            val sinA = sin(angleRad).toFloat()
            // Half the length of the rectangle projected onto the gradient direction, so the end
            // points reach the far edges or corners. At 0° on 360x360, distance is 180 and the
            // gradient runs from x 0 to 360. At 45°, distance is about 254.6 and the end points
            // land on (0,0) and (360,360).
            val distance = (abs(cosA) * w + abs(sinA) * h) / 2f

            val centerX = w / 2f
            val centerY = h / 2f

            // Same alpha blending as createRoundedColorBitmap, except that it rounds instead of
            // truncating.
            fun applyAlpha(color: Int): Int {
                val baseAlpha = Color.alpha(color) / 255f
                val finalAlpha = (baseAlpha * alpha.coerceIn(0f, 1f) * 255f).roundToInt().coerceIn(0, 255)
                return Color.argb(finalAlpha, Color.red(color), Color.green(color), Color.blue(color))
            }

            val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
                shader = LinearGradient(
                    centerX - cosA * distance,
                    centerY - sinA * distance,
                    centerX + cosA * distance,
                    centerY + sinA * distance,
                    applyAlpha(startColor),
                    applyAlpha(endColor),
                    Shader.TileMode.CLAMP
                )
            }
            val canvas = Canvas(bitmap)
            canvas.drawRoundRect(0f, 0f, w, h, CORNER_RADIUS_PX, CORNER_RADIUS_PX, paint)
            return bitmap
        }

        fun createRoundedImageBitmap(src: Bitmap, alpha: Float = 1f, targetWidth: Int = BG_SIZE_PX, targetHeight: Int = BG_SIZE_PX): Bitmap {
            val bitmap = Bitmap.createBitmap(targetWidth, targetHeight, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            val paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG).apply {
                this.alpha = (alpha.coerceIn(0f, 1f) * 255).toInt().coerceIn(0, 255)
            }
            // Uses center-crop scaling: taking the larger ratio makes the image cover the whole
            // target. A 720x480 source into 360x360 gives ratios 0.5 and 0.75, so the scale is
            // 0.75. The scaled image is 540x360, and dx is -90, which trims 90 px from each side.
            val scale = max(targetWidth.toFloat() / src.width, targetHeight.toFloat() / src.height)
            val dx = (targetWidth - src.width * scale) * 0.5f
            val dy = (targetHeight - src.height * scale) * 0.5f
            val matrix = Matrix().apply {
                setScale(scale, scale)
                postTranslate(dx, dy)
            }
            // The image is drawn through a shader rather than drawn directly, so the rounded
            // rectangle clips it to the corner radius.
            val shader = BitmapShader(src, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP).apply {
                setLocalMatrix(matrix)
            }
            paint.shader = shader
            canvas.drawRoundRect(RectF(0f, 0f, targetWidth.toFloat(), targetHeight.toFloat()), CORNER_RADIUS_PX, CORNER_RADIUS_PX, paint)
            return bitmap
        }
    }

    override val widgetType: String = TYPE
    /**
     * Only 2x2 is offered. buildRemoteViews always inflates the 2x2 layout whatever sizeType it
     * receives.
     */
    override val supportedSizes: List<WidgetSizeType> = listOf(WidgetSizeType.SIZE_2X2)
    override val title: String = "今日拉了吗"

    override fun buildRemoteViews(
        context: Context,
        appWidgetId: Int,
        sizeType: WidgetSizeType,
        config: WidgetConfigEntity?
    ): RemoteViews {
        val views = RemoteViews(context.packageName, R.layout.widget_poop_2x2)
        
        // 获取记录数量
        val count = PoopRecordManager.getTodayCount()
        
        // UI逻辑：有记录就显示"今日已拉"和次数；没记录就显示"今日未拉"
        if (count > 0) {
            views.setTextViewText(R.id.tv_poop_title, "今日已拉")
            views.setTextViewText(R.id.tv_poop_val, "${count}次")
        } else {
            // Any count of zero or less shows the "not yet" title with a fixed zero.
            views.setTextViewText(R.id.tv_poop_title, "今日未拉")
            views.setTextViewText(R.id.tv_poop_val, "0次")
        }

        // The background is always rendered at 360x360 px; the layout scales it to the real widget
        // size.
        applyBackground(context, views, config, BG_SIZE_PX, BG_SIZE_PX)

        // 绑定点击事件跳转到配置页
        val clickIntent = RouterHelper.getConfigActivityPendingIntent(context, appWidgetId, widgetType, WidgetSizeType.SIZE_2X2)
        // The same PendingIntent is bound to the root and to each nested view, so a tap on any of
        // them opens the config page for this widget id.
        views.setOnClickPendingIntent(R.id.widget_root, clickIntent)
        views.setOnClickPendingIntent(R.id.iv_widget_bg, clickIntent)
        views.setOnClickPendingIntent(R.id.fl_card_container, clickIntent)
        views.setOnClickPendingIntent(R.id.rl_content, clickIntent)
        views.setOnClickPendingIntent(R.id.fl_poop_click_area, clickIntent)
        views.setOnClickPendingIntent(R.id.iv_poop_icon, clickIntent)

        return views
    }

    private fun applyBackground(
        context: Context,
        views: RemoteViews,
        config: WidgetConfigEntity?,
        targetWidth: Int,
        targetHeight: Int
    ) {
        // A missing bgAlpha means fully opaque. This alpha is not used in the null-config branch
        // below.
        val alpha = ((config?.bgAlpha) ?: 1f).coerceIn(0f, 1f)

        // A widget with no stored config gets an opaque white card.
        if (config == null) {
            views.setViewVisibility(R.id.iv_widget_bg, View.VISIBLE)
            views.setImageViewBitmap(R.id.iv_widget_bg, createRoundedColorBitmap(Color.WHITE, alpha = 1f, width = targetWidth, height = targetHeight))
            return
        }

        // The bundled resource is tried first. A decode exception is swallowed by runCatching, and
        // a null bitmap falls through to the next source.
        config.bgCustomResourceId?.let { resId ->
            val bmp = runCatching { BitmapFactory.decodeResource(context.resources, resId) }.getOrNull()
            if (bmp != null) {
                views.setViewVisibility(R.id.iv_widget_bg, View.VISIBLE)
                views.setImageViewBitmap(R.id.iv_widget_bg, createRoundedImageBitmap(bmp, alpha = alpha, targetWidth = targetWidth, targetHeight = targetHeight))
                return
            }
        }

        config.bgCustomImagePath?.takeIf { it.isNotEmpty() }?.let { path ->
            val bmp = runCatching {
                when {
                    // URI-style paths, checked case-insensitively, are read through the
                    // ContentResolver. Anything else is treated as a plain file system path.
                    path.startsWith("content://", ignoreCase = true) || path.startsWith("file://", ignoreCase = true) ->
                        context.contentResolver.openInputStream(Uri.parse(path))?.use { input ->
                            BitmapFactory.decodeStream(input)
                        }
                    else -> BitmapFactory.decodeFile(File(path).absolutePath)
                }
            }.getOrNull()
            if (bmp != null) {
                views.setViewVisibility(R.id.iv_widget_bg, View.VISIBLE)
                views.setImageViewBitmap(R.id.iv_widget_bg, createRoundedImageBitmap(bmp, alpha = alpha, targetWidth = targetWidth, targetHeight = targetHeight))
                return
            }
        }

        val bgGradientAngle = config.bgGradientAngle
        val bgGradientStartColor = config.bgGradientStartColor
        val bgGradientEndColor = config.bgGradientEndColor
        // A gradient is used only when angle, start color and end color are all set; if any is
        // null, the code moves on to the solid color.
        if (bgGradientAngle != null && bgGradientStartColor != null && bgGradientEndColor != null) {
            views.setViewVisibility(R.id.iv_widget_bg, View.VISIBLE)
            views.setImageViewBitmap(
                R.id.iv_widget_bg,
                createRoundedGradientBitmap(
                    angle = bgGradientAngle,
                    startColor = bgGradientStartColor,
                    endColor = bgGradientEndColor,
                    alpha = alpha,
                    width = targetWidth,
                    height = targetHeight
                )
            )
            return
        }

        // A bgColor of 0 counts as unset, so it falls through to hiding the background.
        if (config.bgColor != 0) {
            views.setViewVisibility(R.id.iv_widget_bg, View.VISIBLE)
            views.setImageViewBitmap(R.id.iv_widget_bg, createRoundedColorBitmap(config.bgColor, alpha = alpha, width = targetWidth, height = targetHeight))
            return
        }

        // 未设置任何背景时，隐藏背景图
        views.setViewVisibility(R.id.iv_widget_bg, View.GONE)
    }

    override fun onWidgetUpdate(
        context: Context,
        appWidgetManager: AppWidgetManager,
        appWidgetId: Int,
        sizeType: WidgetSizeType
    ) {
        // This may be null for a widget that was never configured. buildRemoteViews then uses the
        // white default.
        val config = WidgetConfigStore.getConfig(appWidgetId)
        val views = buildRemoteViews(context, appWidgetId, sizeType, config)
        appWidgetManager.updateAppWidget(appWidgetId, views)
    }

    /**
     * Adds nothing beyond the interface's default deletion handling.
     */
    override fun onWidgetDeleted(context: Context, appWidgetId: Int) {
        super.onWidgetDeleted(context, appWidgetId)
    }

    override fun onWidgetClick(context: Context, appWidgetId: Int, intent: Intent) {
        // 点击由 buildRemoteViews 统一处理
    }
}
