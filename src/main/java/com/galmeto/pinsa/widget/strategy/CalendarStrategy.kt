/*
 * Builds the calendar home-screen widget's RemoteViews for the 2x2 and 4x2 sizes. It fills the
 * text fields from CalendarDataManager and, for 4x2 only, adds a drawn month-grid bitmap. Behind
 * them it sets a rounded background bitmap, rendered at fixed pixel dimensions from the widget's
 * stored config. onWidgetUpdate loads that config by widget id, builds the views and hands them to
 * AppWidgetManager.
 */
package com.galmeto.pinsa.widget.strategy

import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.graphics.Shader
import android.net.Uri
import android.widget.RemoteViews

import com.galmeto.pinsa.R
import com.galmeto.pinsa.theme.AppThemeManager
import com.galmeto.pinsa.widget.data.CalendarDataManager
import com.galmeto.pinsa.widget.engine.IWidgetStrategy
import com.galmeto.pinsa.widget.engine.RouterHelper
import com.galmeto.pinsa.widget.engine.WidgetConfigEntity
import com.galmeto.pinsa.widget.engine.WidgetConfigStore
import com.galmeto.pinsa.widget.engine.WidgetSizeType

import kotlin.math.abs
import kotlin.math.cos
import kotlin.math.sin

/**
 * 万年历功能组件策略。
 */
class CalendarStrategy : IWidgetStrategy {

    override val widgetType: String = TYPE
    override val title: String = "万年历"
    /**
     * Each size check below treats anything that is not SIZE_4X2 as 2x2, both for the layout and
     * for the bitmap dimensions.
     */
    override val supportedSizes: List<WidgetSizeType> = listOf(WidgetSizeType.SIZE_2X2, WidgetSizeType.SIZE_4X2)

    companion object {
        const val TYPE = "calendar"
        // Radius in bitmap pixels, shared by both sizes, so the 240px-high 4x2 bitmap gets
        // relatively rounder corners than the 360px square.
        private const val CORNER_RADIUS_PX = 54f

        // 2x2 backgrounds are 360x360; 4x2 backgrounds are 480x240, keeping a 2:1 ratio.
        private const val BG_SIZE_2X2_PX = 360
        private const val BG_WIDTH_4X2_PX = 480
        private const val BG_HEIGHT_4X2_PX = 240

        /** 生成指定尺寸的纯色圆角背景 Bitmap */
        fun createRoundedColorBitmap(color: Int, alpha: Float = 1.0f, sizeType: WidgetSizeType = WidgetSizeType.SIZE_2X2): Bitmap {
            val w = if (sizeType == WidgetSizeType.SIZE_4X2) BG_WIDTH_4X2_PX else BG_SIZE_2X2_PX
            val h = if (sizeType == WidgetSizeType.SIZE_4X2) BG_HEIGHT_4X2_PX else BG_SIZE_2X2_PX
            val bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            val paint = Paint(Paint.ANTI_ALIAS_FLAG)
            // Multiplies the color's own alpha by the clamped factor, e.g. a color with alpha 128
            // and alpha 0.5 gives 128/255*0.5*255 = 64.
            val finalA = (Color.alpha(color) / 255f * alpha.coerceIn(0f, 1f) * 255).toInt().coerceIn(0, 255)
            paint.color = Color.argb(finalA, Color.red(color), Color.green(color), Color.blue(color))
            canvas.drawRoundRect(0f, 0f, w.toFloat(), h.toFloat(), CORNER_RADIUS_PX, CORNER_RADIUS_PX, paint)
            return bitmap
        }

        fun createRoundedGradientBitmap(angle: Float, startColor: Int, endColor: Int, alpha: Float = 1.0f, sizeType: WidgetSizeType = WidgetSizeType.SIZE_2X2): Bitmap {
            val w = if (sizeType == WidgetSizeType.SIZE_4X2) BG_WIDTH_4X2_PX else BG_SIZE_2X2_PX
            val h = if (sizeType == WidgetSizeType.SIZE_4X2) BG_HEIGHT_4X2_PX else BG_SIZE_2X2_PX
            val bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            val paint = Paint(Paint.ANTI_ALIAS_FLAG)
            // Angle is in degrees with the canvas y axis pointing down, so positive angles turn
            // clockwise on screen.
            val rad = Math.toRadians(angle.toDouble())
            val cos = cos(rad).toFloat()
            val sin = sin(rad).toFloat()
            // Despite its name this is the full gradient length: the rectangle's extent projected
            // onto the gradient direction, so the gradient spans corner to corner. At 0 degrees it
            // equals w and runs from (0, cy) to (w, cy).
            val halfW = w * abs(cos) + h * abs(sin)
            val cx = w / 2f
            val cy = h / 2f
            // Example, 4x2 at 45 degrees: cos = sin ≈ 0.707, length ≈ 480*0.707 + 240*0.707 ≈ 509,
            // so dx = dy ≈ 180 and the gradient runs from (60, -60) to (420, 300) around the
            // centre (240, 120).
            val dx = halfW / 2f * cos
            val dy = halfW / 2f * sin
            val startCoord = floatArrayOf(cx - dx, cy - dy)
            val endCoord = floatArrayOf(cx + dx, cy + dy)
            paint.shader = LinearGradient(startCoord[0], startCoord[1], endCoord[0], endCoord[1], startColor, endColor, Shader.TileMode.CLAMP)
            // Paint alpha modulates the shader's output, so the factor fades both gradient colors
            // evenly on top of their own alpha.
            paint.alpha = (alpha.coerceIn(0f, 1f) * 255).toInt().coerceIn(0, 255)
            canvas.drawRoundRect(RectF(0f, 0f, w.toFloat(), h.toFloat()), CORNER_RADIUS_PX, CORNER_RADIUS_PX, paint)
            return bitmap
        }

        // 支持完美填满 CenterCrop 防止形变的核心图片渲染算法
        fun createRoundedImageBitmap(src: Bitmap, alpha: Float = 1.0f, sizeType: WidgetSizeType = WidgetSizeType.SIZE_2X2): Bitmap {
            val w = if (sizeType == WidgetSizeType.SIZE_4X2) BG_WIDTH_4X2_PX else BG_SIZE_2X2_PX
            val h = if (sizeType == WidgetSizeType.SIZE_4X2) BG_HEIGHT_4X2_PX else BG_SIZE_2X2_PX
            val bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            val paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
            paint.alpha = (alpha.coerceIn(0f, 1f) * 255).toInt().coerceIn(0, 255)

            val matrix = Matrix()
            val scale: Float
            val dx: Float
            val dy: Float

            // Compares aspect ratios by cross-multiplying: a relatively wider source is scaled to
            // the height and centred horizontally, otherwise scaled to the width and centred
            // vertically. Example: 1000x500 into 360x360 gives scale 0.72, scaled width 720, dx =
            // (360 - 720) / 2 = -180.
            if (src.width * h > src.height * w) {
                scale = h.toFloat() / src.height.toFloat()
                dx = (w - src.width * scale) * 0.5f
                dy = 0f
            } else {
                scale = w.toFloat() / src.width.toFloat()
                dx = 0f
                dy = (h - src.height * scale) * 0.5f
            }

            // Scale first, then translate, so dx and dy are in destination pixels.
            matrix.setScale(scale, scale)
            matrix.postTranslate(dx, dy)

            val path = Path()
            path.addRoundRect(RectF(0f, 0f, w.toFloat(), h.toFloat()), CORNER_RADIUS_PX, CORNER_RADIUS_PX, Path.Direction.CW)
            // The clip must be set before drawBitmap so the cropped image gets the same rounded
            // corners as the color and gradient variants.
            canvas.clipPath(path)
            canvas.drawBitmap(src, matrix, paint)
            return bitmap
        }
    }

    override fun buildRemoteViews(context: Context, appWidgetId: Int, sizeType: WidgetSizeType, config: WidgetConfigEntity?): RemoteViews {
        val layoutId = if (sizeType == WidgetSizeType.SIZE_4X2) R.layout.widget_calendar_4x2 else R.layout.widget_calendar_2x2
        val remoteViews = RemoteViews(context.packageName, layoutId)

        // 通过 CalendarDataManager 获取数据
        val calData = CalendarDataManager.getCalendarData()
        remoteViews.setTextViewText(R.id.tv_calendar_year_month, calData.yearMonthText)
        remoteViews.setTextViewText(R.id.tv_calendar_day, calData.dayText)
        remoteViews.setTextViewText(R.id.tv_calendar_ganzhi, calData.ganzhiText)
        remoteViews.setTextViewText(R.id.tv_calendar_lunar, calData.lunarWeekdayText)

        if (sizeType == WidgetSizeType.SIZE_4X2) {
            // 根据性别选择日历网格的颜色（性别按写入时的 "0" 男 / "1" 女 存储）
            val gridColor = if (config?.themeGender == "0") 0xFF84CC16.toInt() else AppThemeManager.getPrimaryColor()
            
            // 通过 CalendarDataManager 绘制 Bitmap
            val gridBitmap = CalendarDataManager.createCalendarGridBitmap(context, calData, highlightColor = gridColor)
            remoteViews.setImageViewBitmap(R.id.iv_calendar_grid, gridBitmap)
        }

        applyCustomBackground(context, remoteViews, sizeType, config)

        // 点击跳转配置
        val intent = RouterHelper.getConfigActivityPendingIntent(context, appWidgetId, TYPE, sizeType)
        // The same config-activity intent goes on both the outer wrapper and the root, so a tap on
        // either view opens configuration.
        remoteViews.setOnClickPendingIntent(R.id.fl_outer_wrapper, intent)
        remoteViews.setOnClickPendingIntent(R.id.widget_root, intent)

        return remoteViews
    }

    /**
     * A null config gives alpha 1.0 and reaches the final branch. Each image branch falls back to
     * the white default when decoding fails, throws or yields null, rather than leaving the
     * previous background.
     */
    private fun applyCustomBackground(context: Context, remoteViews: RemoteViews, sizeType: WidgetSizeType, config: WidgetConfigEntity?) {
        val alpha = config?.bgAlpha ?: 1.0f
        val customResId = config?.bgCustomResourceId
        val customImagePath = config?.bgCustomImagePath

        if (customResId != null) {
            // Catching Throwable also covers out-of-memory while decoding or scaling. A null
            // result from decodeResource fails the non-null parameter check of
            // createRoundedImageBitmap and lands in the catch as well.
            try {
                val bitmap = BitmapFactory.decodeResource(context.resources, customResId)
                remoteViews.setImageViewBitmap(R.id.iv_widget_bg, createRoundedImageBitmap(bitmap, alpha, sizeType))
                remoteViews.setViewVisibility(R.id.iv_widget_bg, android.view.View.VISIBLE)
            } catch (e: Throwable) { applyDefaultBackground(remoteViews, sizeType) }
        } else if (!customImagePath.isNullOrEmpty()) {
            try {
                var bitmap: Bitmap? = null
                if (customImagePath.startsWith("content://")) {
                    context.contentResolver.openInputStream(Uri.parse(customImagePath))?.use { bitmap = BitmapFactory.decodeStream(it) }
                } else { bitmap = BitmapFactory.decodeFile(customImagePath) }
                if (bitmap != null) {
                    remoteViews.setImageViewBitmap(R.id.iv_widget_bg, createRoundedImageBitmap(bitmap!!, alpha, sizeType))
                    remoteViews.setViewVisibility(R.id.iv_widget_bg, android.view.View.VISIBLE)
                } else { applyDefaultBackground(remoteViews, sizeType) }
            } catch (e: Throwable) { applyDefaultBackground(remoteViews, sizeType) }
        } else if (config?.bgGradientAngle != null && config.bgGradientStartColor != null && config.bgGradientEndColor != null) {
            // Reached only when all three gradient fields are set; a partially set gradient falls
            // through to the solid-color branch.
            val angle = config.bgGradientAngle!!
            val startColor = config.bgGradientStartColor!!
            val endColor = config.bgGradientEndColor!!
            remoteViews.setImageViewBitmap(R.id.iv_widget_bg, createRoundedGradientBitmap(angle, startColor, endColor, alpha, sizeType))
            remoteViews.setViewVisibility(R.id.iv_widget_bg, android.view.View.VISIBLE)
        } else if (config != null && config.bgColor != 0) {
            // A bgColor of 0 counts as unset and goes to the white default instead.
            remoteViews.setImageViewBitmap(R.id.iv_widget_bg, createRoundedColorBitmap(config.bgColor, alpha, sizeType))
            remoteViews.setViewVisibility(R.id.iv_widget_bg, android.view.View.VISIBLE)
        } else {
            applyDefaultBackground(remoteViews, sizeType)
        }
    }

    /**
     * Always opaque white, ignoring any configured alpha.
     */
    private fun applyDefaultBackground(remoteViews: RemoteViews, sizeType: WidgetSizeType) {
        remoteViews.setImageViewBitmap(R.id.iv_widget_bg, createRoundedColorBitmap(Color.WHITE, 1.0f, sizeType))
        remoteViews.setViewVisibility(R.id.iv_widget_bg, android.view.View.VISIBLE)
    }

    override fun onWidgetUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetId: Int, sizeType: WidgetSizeType) {
        // getConfig may yield null for a widget never configured, which buildRemoteViews renders
        // with theme color and white background.
        val remoteViews = buildRemoteViews(context, appWidgetId, sizeType, WidgetConfigStore.getConfig(appWidgetId))
        appWidgetManager.updateAppWidget(appWidgetId, remoteViews)
    }

    /**
     * Intentionally empty; taps are routed through the PendingIntents set in buildRemoteViews.
     */
    override fun onWidgetClick(context: Context, appWidgetId: Int, intent: Intent) {}
}
