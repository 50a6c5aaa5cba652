/*
 * Builds the home-screen views for a weather widget in a 2x2 or 4x2 layout from cached weather
 * data and the widget's stored settings. onWidgetUpdate loads the stored config for the widget id
 * and hands it to buildRemoteViews. That method resolves the city and location id, reads cached
 * weather from WeatherDataManager, fills the text and icon views for the chosen size, and paints a
 * background through applyCustomBackground. It then binds taps to the config-activity
 * PendingIntent. The companion's helpers draw the rounded background bitmaps at fixed pixel sizes
 * per widget size.
 */
package com.galmeto.pinsa.widget.strategy

import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.graphics.Shader
import android.net.Uri
import android.view.View
import android.widget.RemoteViews

import com.galmeto.pinsa.R
import com.galmeto.pinsa.widget.data.CityRepository
import com.galmeto.pinsa.widget.data.WeatherDataManager
import com.galmeto.pinsa.widget.engine.IWidgetStrategy
import com.galmeto.pinsa.widget.engine.RouterHelper
import com.galmeto.pinsa.widget.engine.WidgetConfigEntity
import com.galmeto.pinsa.widget.engine.WidgetConfigStore
import com.galmeto.pinsa.widget.engine.WidgetSizeType

/**
 * A widget strategy for the "weather" type that reports two supported sizes and rebuilds its whole
 * view tree on every update.
 */
class WeatherStrategy : IWidgetStrategy {

    override val widgetType: String get() = TYPE
    override val title: String get() = "天气"

    override val supportedSizes: List<WidgetSizeType>
        get() = listOf(WidgetSizeType.SIZE_2X2, WidgetSizeType.SIZE_4X2)

    override fun buildRemoteViews(
        context: Context,
        appWidgetId: Int,
        sizeType: WidgetSizeType,
        config: WidgetConfigEntity?
    ): RemoteViews {
        // Any size other than SIZE_4X2 falls through to the 2x2 layout, so the else branch further
        // down also serves every non-4x2 size.
        val layoutId = if (sizeType == WidgetSizeType.SIZE_4X2) {
            R.layout.widget_weather_4x2
        } else {
            R.layout.widget_weather_2x2
        }
        val views = RemoteViews(context.packageName, layoutId)

        // 解析用户选择的城市名
        val savedCityName = config?.getExtra(EXTRA_CITY_NAME, "") ?: ""
        // A stored name equal to the follow-location label is passed on as an empty display name
        // rather than as the label itself.
        val cityNameForDisplay = if (savedCityName == "跟随定位") "" else savedCityName

        // 解析用户选择的 locationId，空值时使用网络定位的 locationId
        val networkLocationId = CityRepository.networkLocationId
        // The location id falls back to the network location id in two ways. The default covers a
        // null config or a missing key, and takeIf covers a stored empty string. For example, a
        // stored "" becomes null and then networkLocationId.
        val locationId = config?.getExtra(EXTRA_LOCATION_ID, networkLocationId)?.takeIf { it.isNotEmpty() }
                         ?: networkLocationId

        // 通过数据层 Manager 获取缓存天气
        val weatherInfo = WeatherDataManager.getCachedWeather(locationId, cityNameForDisplay)

        if (sizeType == WidgetSizeType.SIZE_4X2) {
            // ── 中尺寸 4x2 天气逻辑 ──
            views.setTextViewText(R.id.tv_weather_temp, "${weatherInfo.currentTemp}°")
            views.setImageViewResource(R.id.iv_weather_icon, weatherInfo.weatherIconRes)
            views.setTextViewText(R.id.tv_weather_range, "最高 ${weatherInfo.tempMax}°  最低 ${weatherInfo.tempMin}°")

            // An empty city name sets the view to GONE rather than to blank text, so it takes no
            // space in the layout.
            if (weatherInfo.cityName.isNotEmpty()) {
                views.setViewVisibility(R.id.tv_weather_city, android.view.View.VISIBLE)
                views.setTextViewText(R.id.tv_weather_city, weatherInfo.cityName)
            } else {
                views.setViewVisibility(R.id.tv_weather_city, android.view.View.GONE)
            }

            views.setTextViewText(
                R.id.tv_weather_time_status,
                "${weatherInfo.updateTimeText}  ${weatherInfo.weekdayText}  ${weatherInfo.weatherText}"
            )

            // The first daily entry is skipped and up to the next four are shown. A seven-entry
            // list uses indices 1 to 4. A three-entry list fills only the first two forecast
            // slots.
            val hourlyList = weatherInfo.dailyList.drop(1).take(4)
            val iconIds = listOf(R.id.iv_forecast_icon_1, R.id.iv_forecast_icon_2, R.id.iv_forecast_icon_3, R.id.iv_forecast_icon_4)
            val textIds = listOf(R.id.tv_forecast_text_1, R.id.tv_forecast_text_2, R.id.tv_forecast_text_3, R.id.tv_forecast_text_4)

            // Slots with no matching entry are left untouched, so they keep whatever the layout or
            // an earlier update set.
            for (i in 0 until 4) {
                val hourly = hourlyList.getOrNull(i)
                if (hourly != null) {
                    views.setImageViewResource(iconIds[i], hourly.iconRes)
                    views.setTextViewText(textIds[i], hourly.shortDayText)
                }
            }
        } else {
            // ── 小尺寸 2x2 逻辑 ──
            views.setTextViewText(R.id.tv_weather_now, "Now")

            if (weatherInfo.cityName.isNotEmpty()) {
                views.setViewVisibility(R.id.tv_weather_city, android.view.View.VISIBLE)
                views.setTextViewText(R.id.tv_weather_city, weatherInfo.cityName)
            } else {
                views.setViewVisibility(R.id.tv_weather_city, android.view.View.GONE)
            }

            // The small layout adds a °C suffix and a separate condition line, while the 4x2
            // layout shows a bare degree sign.
            views.setImageViewResource(R.id.iv_weather_icon, weatherInfo.weatherIconRes)
            views.setTextViewText(R.id.tv_weather_temp, "${weatherInfo.currentTemp}°C")
            views.setTextViewText(R.id.tv_weather_condition, weatherInfo.weatherText)
            views.setTextViewText(R.id.tv_weather_range, "H:${weatherInfo.tempMax}°C   L:${weatherInfo.tempMin}°C")
        }

        // ── 应用自定义背景 ──
        applyCustomBackground(context, views, sizeType, config)

        // ── 绑定全局单击跳转事件 ──
        val clickIntent = RouterHelper.getConfigActivityPendingIntent(context, appWidgetId, TYPE, sizeType)
        // The same intent is set on both the outer wrapper and the root, so a tap on either view
        // opens the config activity.
        views.setOnClickPendingIntent(R.id.fl_outer_wrapper, clickIntent)
        views.setOnClickPendingIntent(R.id.widget_root, clickIntent)

        return views
    }

    // ── 背景加载 ──

    private fun applyCustomBackground(
        context: Context,
        views: RemoteViews,
        sizeType: WidgetSizeType,
        config: WidgetConfigEntity?
    ) {
        // A missing config means full opacity. This alpha is later clamped to 0..1 by each bitmap
        // helper.
        val bgAlpha = config?.bgAlpha ?: 1.0f

        // 1. 预设内置背景图
        val customResId = config?.bgCustomResourceId
        // Background sources are tried in a fixed priority, and the first match returns: a
        // built-in resource id, then a user image path, then a gradient, then a non-zero solid
        // color, and finally the default dark fill.
        if (customResId != null) {
            try {
                val cropped = createRoundedImageBitmap(
                    BitmapFactory.decodeResource(context.resources, customResId),
                    bgAlpha,
                    sizeType
                )
                views.setImageViewBitmap(R.id.iv_widget_bg, cropped)
                views.setViewVisibility(R.id.iv_widget_bg, View.VISIBLE)
                return
            } catch (_: Throwable) {
                applyDefaultDarkBackground(views, sizeType)
                return
            }
        }

        // 2. 用户自定义图片
        val customImgPath = config?.bgCustomImagePath
        // Content URIs are read through the ContentResolver, and anything else is treated as a
        // file path. If the decode fails or returns null, the dark default is used and the
        // gradient and color settings are not consulted.
        if (!customImgPath.isNullOrEmpty()) {
            try {
                val bitmap = if (customImgPath.startsWith("content://")) {
                    context.contentResolver.openInputStream(Uri.parse(customImgPath))
                        ?.use { BitmapFactory.decodeStream(it) }
                } else {
                    BitmapFactory.decodeFile(customImgPath)
                }
                if (bitmap != null) {
                    views.setImageViewBitmap(R.id.iv_widget_bg, createRoundedImageBitmap(bitmap, bgAlpha, sizeType))
                    views.setViewVisibility(R.id.iv_widget_bg, View.VISIBLE)
                    return
                }
            } catch (_: Throwable) {}
            applyDefaultDarkBackground(views, sizeType)
            return
        }

        // 3. 渐变背景
        val gradientAngle = config?.bgGradientAngle
        val gradientStart = config?.bgGradientStartColor
        val gradientEnd = config?.bgGradientEndColor
        // A gradient is drawn only when the angle and both colors are all set. If one is missing,
        // the solid-color step runs next.
        if (gradientAngle != null && gradientStart != null && gradientEnd != null) {
            views.setImageViewBitmap(
                R.id.iv_widget_bg,
                createRoundedGradientBitmap(gradientAngle, gradientStart, gradientEnd, bgAlpha, sizeType)
            )
            views.setViewVisibility(R.id.iv_widget_bg, View.VISIBLE)
            return
        }

        // 4. 纯色背景（bgColor 为 0 时退回默认深色）
        val bgColor = config?.bgColor
        if (bgColor != null && bgColor != 0) {
            views.setImageViewBitmap(R.id.iv_widget_bg, createRoundedColorBitmap(bgColor, bgAlpha, sizeType))
            views.setViewVisibility(R.id.iv_widget_bg, View.VISIBLE)
            return
        }

        applyDefaultDarkBackground(views, sizeType)
    }

    /**
     * The fallback is an opaque dark grey and ignores the configured bgAlpha.
     */
    private fun applyDefaultDarkBackground(views: RemoteViews, sizeType: WidgetSizeType) {
        views.setImageViewBitmap(R.id.iv_widget_bg, createRoundedColorBitmap(0xFF1F1F1F.toInt(), 1.0f, sizeType))
        views.setViewVisibility(R.id.iv_widget_bg, View.VISIBLE)
    }

    /**
     * The config may be null for a widget with no saved settings, and buildRemoteViews then uses
     * its defaults throughout.
     */
    override fun onWidgetUpdate(
        context: Context,
        appWidgetManager: AppWidgetManager,
        appWidgetId: Int,
        sizeType: WidgetSizeType
    ) {
        val storedConfig = WidgetConfigStore.getConfig(appWidgetId)
        val views = buildRemoteViews(context, appWidgetId, sizeType, storedConfig)
        appWidgetManager.updateAppWidget(appWidgetId, views)
    }

    /**
     * Taps never arrive through this method's work, because both click targets carry the
     * config-activity PendingIntent set in buildRemoteViews.
     */
    override fun onWidgetClick(context: Context, appWidgetId: Int, intent: Intent) {
        // 由统一的配置页 PendingIntent 自动接管单击跳转请求，无需额外拦截处理
    }

    companion object {
        const val TYPE = "weather"
        const val EXTRA_CITY_NAME = "extra_weather_city_name"
        const val EXTRA_LOCATION_ID = "extra_weather_location_id"
        const val EXTRA_IS_FOLLOW_LOCATION = "extra_weather_is_follow_location"

        // ── 背景绘制工具 ──

        private const val BG_SIZE_2X2_PX = 360
        /**
         * Backgrounds are drawn at fixed pixel sizes: 360x360 for 2x2 and 480x240 for 4x2, each
         * with a 54 px corner radius, whatever the widget's actual size on screen.
         */
        private const val BG_WIDTH_4X2_PX = 480
        private const val BG_HEIGHT_4X2_PX = 240
        private const val CORNER_RADIUS_PX = 54f

        /**
         * Fills a rounded rectangle with one color. The color's own alpha is scaled by the given
         * alpha, so a half-transparent color at alpha 0.5 ends up about a quarter opaque.
         */
        fun createRoundedColorBitmap(
            color: Int,
            alpha: Float = 1.0f,
            sizeType: WidgetSizeType = WidgetSizeType.SIZE_2X2
        ): Bitmap {
            val w = if (sizeType == WidgetSizeType.SIZE_4X2) BG_WIDTH_4X2_PX else BG_SIZE_2X2_PX
            val h = if (sizeType == WidgetSizeType.SIZE_4X2) BG_HEIGHT_4X2_PX else BG_SIZE_2X2_PX
            val bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
            val paint = Paint(Paint.ANTI_ALIAS_FLAG)
            val clampedAlpha = alpha.coerceIn(0f, 1f)
            // For example, a color alpha of 255 with alpha 0.5 gives 255 / 255 × 0.5 × 255 =
            // 127.5, which toInt truncates to 127.
            val a = (android.graphics.Color.alpha(color) / 255f * clampedAlpha * 255).toInt()
            paint.color = android.graphics.Color.argb(
                a.coerceIn(0, 255),
                android.graphics.Color.red(color),
                android.graphics.Color.green(color),
                android.graphics.Color.blue(color)
            )
            val canvas = Canvas(bitmap)
            val rect = RectF(0f, 0f, w.toFloat(), h.toFloat())
            canvas.drawRoundRect(rect, CORNER_RADIUS_PX, CORNER_RADIUS_PX, paint)
            return bitmap
        }

        /**
         * Fills a rounded rectangle with a linear gradient along the given angle in degrees. Angle
         * 0 runs left to right, and because canvas y grows downward, 90 runs top to bottom.
         */
        fun createRoundedGradientBitmap(
            angle: Float,
            startColor: Int,
            endColor: Int,
            alpha: Float = 1.0f,
            sizeType: WidgetSizeType = WidgetSizeType.SIZE_2X2
        ): Bitmap {
            val w = if (sizeType == WidgetSizeType.SIZE_4X2) BG_WIDTH_4X2_PX else BG_SIZE_2X2_PX
            val h = if (sizeType == WidgetSizeType.SIZE_4X2) BG_HEIGHT_4X2_PX else BG_SIZE_2X2_PX
            val bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            val paint = Paint(Paint.ANTI_ALIAS_FLAG)

            val radians = Math.toRadians(angle.toDouble())
            val cosX = Math.cos(radians).toFloat()
            val sinY = Math.sin(radians).toFloat()
            // d is the length of the rectangle's projection onto the gradient direction, so the
            // gradient ends touch opposite corners and the full color range is used. At 45° on
            // 360x360, d ≈ 509, dx = dy ≈ 180, and the line runs from (0,0) to (360,360). At 0° it
            // runs from (0,180) to (360,180).
            val d = Math.abs(cosX) * w + Math.abs(sinY) * h
            val centerX = w / 2f
            val centerY = h / 2f
            val dx = (cosX * d) / 2f
            val dy = (sinY * d) / 2f

            paint.shader = LinearGradient(centerX - dx, centerY - dy, centerX + dx, centerY + dy, startColor, endColor, Shader.TileMode.CLAMP)
            // The paint alpha is applied on top of the shader's colors, so gradient colors with
            // their own transparency become fainter still.
            paint.alpha = (alpha.coerceIn(0f, 1f) * 255).toInt().coerceIn(0, 255)

            val rect = RectF(0f, 0f, w.toFloat(), h.toFloat())
            canvas.drawRoundRect(rect, CORNER_RADIUS_PX, CORNER_RADIUS_PX, paint)
            return bitmap
        }

        /**
         * Scales the source to cover the target rectangle, center-cropping the overflow, and then
         * clips the result to rounded corners.
         */
        fun createRoundedImageBitmap(
            src: Bitmap,
            alpha: Float = 1.0f,
            sizeType: WidgetSizeType = WidgetSizeType.SIZE_2X2
        ): Bitmap {
            val w = if (sizeType == WidgetSizeType.SIZE_4X2) BG_WIDTH_4X2_PX else BG_SIZE_2X2_PX
            val h = if (sizeType == WidgetSizeType.SIZE_4X2) BG_HEIGHT_4X2_PX else BG_SIZE_2X2_PX
            val bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            val paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
            paint.alpha = (alpha.coerceIn(0f, 1f) * 255).toInt().coerceIn(0, 255)

            val scale: Float
            val dx: Float
            val dy: Float
            // The aspect ratios are compared by cross-multiplication. A wider source is scaled to
            // the target height and centered horizontally. For example, 1000x500 into 360x360
            // gives scale 0.72, a drawn width of 720 and dx = -180, so 180 px is cut from each
            // side.
            if (src.width * h > src.height * w) {
                scale = h.toFloat() / src.height
                dx = (w - src.width * scale) * 0.5f
                dy = 0f
            } else {
                scale = w.toFloat() / src.width
                dx = 0f
                dy = (h - src.height * scale) * 0.5f
            }

            val matrix = Matrix()
            matrix.setScale(scale, scale)
            matrix.postTranslate(dx, dy)

            val path = Path()
            val rect = RectF(0f, 0f, w.toFloat(), h.toFloat())
            path.addRoundRect(rect, CORNER_RADIUS_PX, CORNER_RADIUS_PX, Path.Direction.CW)
            // The clip must be set before drawBitmap, so that the pixels outside the rounded
            // rectangle stay transparent in the new bitmap.
            canvas.clipPath(path)
            canvas.drawBitmap(src, matrix, paint)

            return bitmap
        }
    }
}
