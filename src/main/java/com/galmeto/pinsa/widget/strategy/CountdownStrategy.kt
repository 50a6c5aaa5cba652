/*
 * Renders a countdown home-screen widget in a 2×2 or 4×2 layout. onWidgetUpdate loads the widget's
 * stored config and passes it to buildRemoteViews. buildRemoteViews reads the countdown fields
 * from the config extras, has CountdownDataManager compute the date and day texts, fills the
 * size-specific views, and then lets applyCustomBackground draw exactly one background layer. The
 * companion helpers render that layer as a bitmap cut to a shared corner radius, so colour,
 * gradient and image backgrounds all have the same rounded shape.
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
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.graphics.Shader
import android.view.View
import android.widget.RemoteViews

import com.galmeto.pinsa.R
import com.galmeto.pinsa.widget.data.CountdownDataManager
import com.galmeto.pinsa.widget.data.CountdownEvent
import com.galmeto.pinsa.widget.engine.IWidgetStrategy
import com.galmeto.pinsa.widget.engine.RouterHelper
import com.galmeto.pinsa.widget.engine.WidgetConfigEntity
import com.galmeto.pinsa.widget.engine.WidgetConfigStore
import com.galmeto.pinsa.widget.engine.WidgetSizeType

import kotlin.math.cos
import kotlin.math.max
import kotlin.math.sin

/**
 * 小组件类型：倒数日 (Countdown)
 *
 * 支持 2×2 和 4×2 两种尺寸的动态页面渲染策略。
 */
class CountdownStrategy : IWidgetStrategy {
    companion object {
        /**
         * This key is exposed as widgetType and is also passed to RouterHelper when the click
         * intent is built.
         */
        const val TYPE = "countdown"

        // 2x2 背景位图边长（像素）
        private const val BG_SIZE_2X2_PX = 360
        /**
         * The 480×240 bitmap keeps the 2:1 shape of the 4×2 cell, while the 2×2 bitmap is square.
         */
        private const val BG_WIDTH_4X2_PX = 480  // 4x2 展示时宽
        private const val BG_HEIGHT_4X2_PX = 240 // 4x2 展示时高

        // 背景位图圆角半径（像素）
        private const val CORNER_RADIUS_PX = 54f

        /**
         * 辅助方法：生成具有全局统一圆角遮罩处理的纯色底图Bitmap。
         */
        fun createRoundedColorBitmap(
            color: Int,
            alpha: Float = 1f,
            width: Int = BG_SIZE_2X2_PX,
            height: Int = BG_SIZE_2X2_PX
        ): Bitmap {
            val bmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bmp)
            val paint = Paint(Paint.ANTI_ALIAS_FLAG)
            val baseAlpha = Color.alpha(color) / 255f
            // The colour's own alpha is multiplied by the requested alpha. For example, a colour
            // with alpha 128 (about 0.502) and an alpha of 0.5 gives 0.251 × 255, which is 64.
            val finalAlpha = (baseAlpha * alpha.coerceIn(0f, 1f) * 255).toInt().coerceIn(0, 255)
            val finalColor = Color.argb(
                finalAlpha,
                Color.red(color),
                Color.green(color),
                Color.blue(color)
            )
            paint.color = finalColor
            canvas.drawRoundRect(0f, 0f, width.toFloat(), height.toFloat(), CORNER_RADIUS_PX, CORNER_RADIUS_PX, paint)
            return bmp
        }

        /**
         * 辅助方法：生成渐变向量底图Bitmap，支持动态角度。
         */
        fun createRoundedGradientBitmap(
            angle: Float,
            startColor: Int,
            endColor: Int,
            alpha: Float = 1f,
            width: Int = BG_SIZE_2X2_PX,
            height: Int = BG_SIZE_2X2_PX
        ): Bitmap {
            val bmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bmp)
            val paint = Paint(Paint.ANTI_ALIAS_FLAG)
            
            val radians = Math.toRadians(angle.toDouble())
            val cosV = cos(radians).toFloat()
            val sinV = sin(radians).toFloat()
            val w = width.toFloat()
            val h = height.toFloat()
            val cx = w / 2f
            val cy = h / 2f
            
            // The gradient axis runs through the centre and is long enough to reach the far edges
            // along the angle. At 0° on a 360-pixel square, the half length is 180, so the
            // gradient runs from (0,180) to (360,180). At 45°, the half length is about 254.6, so
            // it runs corner to corner, from (0,0) to (360,360).
            val denom = kotlin.math.abs(cosV) * w + kotlin.math.abs(sinV) * h
            val lengthHalf = denom / 2f
            val startX = cx - lengthHalf * cosV
            val startY = cy - lengthHalf * sinV
            val endX = cx + lengthHalf * cosV
            val endY = cy + lengthHalf * sinV
            
            paint.shader = LinearGradient(
                startX, startY, endX, endY,
                startColor, endColor,
                Shader.TileMode.CLAMP
            )
            // The paint alpha is applied on top of the gradient colours, so the whole layer fades
            // evenly.
            paint.alpha = (alpha.coerceIn(0f, 1f) * 255).toInt()
            canvas.drawRoundRect(RectF(0f, 0f, w, h), CORNER_RADIUS_PX, CORNER_RADIUS_PX, paint)
            return bmp
        }

        /**
         * 辅助方法：处理图片源进行中心裁切、统一圆角及透明度动态剪裁压平。
         */
        fun createRoundedImageBitmap(
            source: Bitmap,
            alpha: Float = 1f,
            targetWidth: Int = BG_SIZE_2X2_PX,
            targetHeight: Int = BG_SIZE_2X2_PX
        ): Bitmap {
            val bmp = Bitmap.createBitmap(targetWidth, targetHeight, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bmp)
            
            // 执行图像中心裁切：对源图进行等比缩放以完全填充目标尺寸范围
            val scale = max(
                targetWidth.toFloat() / source.width,
                targetHeight.toFloat() / source.height
            )
            val scaledW = source.width * scale
            val scaledH = source.height * scale
            val left = (targetWidth - scaledW) / 2f
            val top = (targetHeight - scaledH) / 2f
            val dstRect = RectF(left, top, left + scaledW, top + scaledH)
            
            val paint = Paint(Paint.ANTI_ALIAS_FLAG)
            canvas.drawRoundRect(RectF(0f, 0f, targetWidth.toFloat(), targetHeight.toFloat()), CORNER_RADIUS_PX, CORNER_RADIUS_PX, paint)
            // The opaque rounded rect drawn just above acts as a mask: with SRC_IN the source image
            // keeps only the pixels inside it, so the corners stay transparent. The mask must be
            // drawn before this mode is set, or the image would not be clipped. The alpha applies to
            // the image alone, as SRC_IN multiplies it by the mask's.
            paint.alpha = (alpha.coerceIn(0f, 1f) * 255).toInt()
            paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
            canvas.drawBitmap(source, null, dstRect, paint)
            return bmp
        }
    }

    override val widgetType: String = TYPE

    /**
     * buildRemoteViews treats any size other than SIZE_4X2 as the 2×2 layout.
     */
    override val supportedSizes: List<WidgetSizeType> = listOf(
        WidgetSizeType.SIZE_2X2,
        WidgetSizeType.SIZE_4X2
    )

    override val title: String = "倒数日"

    override fun buildRemoteViews(
        context: Context,
        appWidgetId: Int,
        sizeType: WidgetSizeType,
        config: WidgetConfigEntity?
    ): RemoteViews {
        val layoutResId = if (sizeType == WidgetSizeType.SIZE_4X2) {
            R.layout.widget_countdown_4x2
        } else {
            R.layout.widget_countdown_2x2
        }

        val remoteViews = RemoteViews(context.packageName, layoutResId)

        // 1. 构建倒数日核心解析数据
        val title = config?.getExtra("countdown_title", "在一起") ?: "在一起"
        // When the config is null or an extra is absent, these literal defaults are used instead.
        val targetDate = config?.getExtra("countdown_target_date", "2018-06-06") ?: "2018-06-06"
        val repeatMode = config?.getExtra("countdown_repeat_mode", "每年") ?: "每年"
        // toBooleanStrictOrNull accepts only the exact strings "true" and "false". Any other
        // stored value falls back to the default shown here.
        val includeToday = config?.getExtra("countdown_include_today", "true")?.toBooleanStrictOrNull() ?: true
        val isLunar = config?.getExtra("countdown_is_lunar", "false")?.toBooleanStrictOrNull() ?: false
        // A blank path is turned into null, so the event never carries an empty photo path.
        val photoPath = config?.getExtra("countdown_photo_path", "")?.takeIf { it.isNotBlank() }

        val event = CountdownEvent(
            title = title,
            targetDate = targetDate,
            isLunar = isLunar,
            includeToday = includeToday,
            repeatMode = repeatMode,
            photoPath = photoPath
        )
        val calcResult = CountdownDataManager.calculate(event)

        // 判断是否配置了自定义背景图片或资源，若未配置，则需要显示原有的默认背景装饰角标与照片
        val isCustomBgConfigured = !config?.bgCustomImagePath.isNullOrEmpty() || config?.bgCustomResourceId != null

        // 2. 将配置结果应用绑定入各个尺寸视图当中
        if (sizeType == WidgetSizeType.SIZE_4X2) {
            // 4×2 形态：顶部日期与主文案两行文本
            remoteViews.setTextViewText(R.id.tv_countdown_date_top, calcResult.fullDateHeader)
            // The 4×2 layout puts the title and the day text on one line, separated by a space.
            remoteViews.setTextViewText(R.id.tv_countdown_main_text, "$title ${calcResult.formattedDaysText}")
            
            if (isCustomBgConfigured) {
                remoteViews.setViewVisibility(R.id.iv_countdown_corner, View.GONE)
            } else {
                remoteViews.setViewVisibility(R.id.iv_countdown_corner, View.VISIBLE)
                // 使用 4x2 预设装饰图
                remoteViews.setImageViewResource(R.id.iv_countdown_corner, R.mipmap.img_countdown_4x2_bg)
            }
        } else {
            // 2×2 形态：标签与天数文本
            remoteViews.setTextViewText(R.id.tv_countdown_tag, title)
            remoteViews.setTextViewText(R.id.tv_countdown_days, calcResult.formattedDaysText)
            
            if (isCustomBgConfigured) {
                remoteViews.setViewVisibility(R.id.iv_countdown_photo, View.GONE)
            } else {
                remoteViews.setViewVisibility(R.id.iv_countdown_photo, View.VISIBLE)
                // 使用 2x2 预设猫照片资源
                remoteViews.setImageViewResource(R.id.iv_countdown_photo, R.mipmap.img_countdown_cat)
            }
        }

        // 3. 按优先级应用背景图
        applyCustomBackground(context, remoteViews, sizeType, config)

        // 4. 点击根布局打开该小组件的配置页
        val pendingIntent = RouterHelper.getConfigActivityPendingIntent(
            context,
            appWidgetId,
            widgetType,
            sizeType
        )
        // The whole widget is one tap target, bound to the configuration pending intent.
        remoteViews.setOnClickPendingIntent(R.id.widget_root, pendingIntent)

        return remoteViews
    }

    /**
     * 背景装配：系统资源图 -> 本地图片 -> 渐变 -> 纯色 -> 默认白色，按优先级只取其一
     */
    private fun applyCustomBackground(
        context: Context,
        remoteViews: RemoteViews,
        sizeType: WidgetSizeType,
        config: WidgetConfigEntity?
    ) {
        // 依据卡片尺寸决策输出画布底图像素基准
        val bgWidth = if (sizeType == WidgetSizeType.SIZE_4X2) BG_WIDTH_4X2_PX else BG_SIZE_2X2_PX
        val bgHeight = if (sizeType == WidgetSizeType.SIZE_4X2) BG_HEIGHT_4X2_PX else BG_SIZE_2X2_PX
        val bgAlpha = config?.bgAlpha ?: 1.0f

        // 1. 系统预设资源图
        val sysResId = config?.bgCustomResourceId
        // A resource id takes precedence even when an image path is also set. Both the success
        // branch and the failure branch return, so the later layers are never tried.
        if (sysResId != null) {
            // Any throwable raised while decoding the resource or drawing the rounded image lands
            // in the catch below, which hides the layer.
            try {
                val resBitmap = BitmapFactory.decodeResource(context.resources, sysResId)
                val roundedResource = createRoundedImageBitmap(resBitmap, bgAlpha, bgWidth, bgHeight)
                remoteViews.setImageViewBitmap(R.id.iv_countdown_bg, roundedResource)
                remoteViews.setViewVisibility(R.id.iv_countdown_bg, View.VISIBLE)
                return
            } catch (e: Throwable) {
                // 解析失败时隐藏背景图层，不回退到白色背景
                remoteViews.setViewVisibility(R.id.iv_countdown_bg, View.GONE)
                return
            }
        }

        // 2. 本地上传图片层
        val imagePath = config?.bgCustomImagePath
        // A non-empty path always ends the search. If the file cannot be decoded, the layer is
        // hidden instead of falling back to a gradient, a colour or white.
        if (!imagePath.isNullOrEmpty()) {
            try {
                val fileBitmap = BitmapFactory.decodeFile(imagePath)
                if (fileBitmap != null) {
                    val roundedImg = createRoundedImageBitmap(fileBitmap, bgAlpha, bgWidth, bgHeight)
                    remoteViews.setImageViewBitmap(R.id.iv_countdown_bg, roundedImg)
                    remoteViews.setViewVisibility(R.id.iv_countdown_bg, View.VISIBLE)
                } else {
                    remoteViews.setViewVisibility(R.id.iv_countdown_bg, View.GONE)
                }
                return
            } catch (e: Throwable) {
                // 解析失败时隐藏背景图层，不回退到白色背景
                remoteViews.setViewVisibility(R.id.iv_countdown_bg, View.GONE)
                return
            }
        }

        // 3. 渐变层图层
        val angle = config?.bgGradientAngle
        val startColor = config?.bgGradientStartColor
        val endColor = config?.bgGradientEndColor
        // The gradient is used only when the angle and both colours are all set; a partial
        // gradient setting falls through to the colour layer.
        if (angle != null && startColor != null && endColor != null) {
            val gradientBitmap = createRoundedGradientBitmap(angle, startColor, endColor, bgAlpha, bgWidth, bgHeight)
            remoteViews.setImageViewBitmap(R.id.iv_countdown_bg, gradientBitmap)
            remoteViews.setViewVisibility(R.id.iv_countdown_bg, View.VISIBLE)
            return
        }

        // 4. 纯色层
        val baseColor = config?.bgColor
        // A colour value of 0 is treated as unset, so it falls through to the white default.
        if (baseColor != null && baseColor != 0) {
            val colorBitmap = createRoundedColorBitmap(baseColor, bgAlpha, bgWidth, bgHeight)
            remoteViews.setImageViewBitmap(R.id.iv_countdown_bg, colorBitmap)
            remoteViews.setViewVisibility(R.id.iv_countdown_bg, View.VISIBLE)
            return
        }

        // 未配置背景时使用不透明白色
        val whiteColor = 0xFFFFFFFF.toInt()
        // The default white layer ignores bgAlpha and is always drawn fully opaque.
        val defaultBitmap = createRoundedColorBitmap(whiteColor, 1.0f, bgWidth, bgHeight)
        remoteViews.setImageViewBitmap(R.id.iv_countdown_bg, defaultBitmap)
        remoteViews.setViewVisibility(R.id.iv_countdown_bg, View.VISIBLE)
    }

    /**
     * The config is read from WidgetConfigStore on every update, so the latest saved settings are
     * used. A null config renders with all the defaults.
     */
    override fun onWidgetUpdate(
        context: Context,
        appWidgetManager: AppWidgetManager,
        appWidgetId: Int,
        sizeType: WidgetSizeType
    ) {
        // 读取该小组件的最新配置
        val config = WidgetConfigStore.getConfig(appWidgetId)
        // The views are rebuilt from scratch on each update, and updateAppWidget then replaces the
        // widget's views with this result.
        val remoteViews = buildRemoteViews(context, appWidgetId, sizeType, config)
        appWidgetManager.updateAppWidget(appWidgetId, remoteViews)
    }

    /**
     * Taps reach the configuration screen through the pending intent set on the root view, and
     * this hook has an empty body.
     */
    override fun onWidgetClick(
        context: Context,
        appWidgetId: Int,
        intent: Intent
    ) {
        // 无需处理
    }
}
