/*
 * Renders an answer-book home-screen widget in a square 2x2 or wide 4x2 size, and changes the
 * shown answer when it is tapped. buildRemoteViews fills the layout with the stored answer, lets
 * applyBackground pick a background bitmap, and wires taps: the answer area sends a draw action to
 * the provider for the matching size, and the surrounding views open the config screen.
 * onWidgetClick picks a new answer, saves it in WidgetConfigStore, rebuilds the views, puts the
 * old text back and hands both texts to WidgetAnimHelper for the fade. onWidgetUpdate redraws from
 * the stored config, and the companion helpers draw the rounded backgrounds at fixed pixel sizes.
 */
package com.galmeto.pinsa.widget.strategy

import android.app.PendingIntent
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
import android.widget.RemoteViews

import com.galmeto.pinsa.R
import com.galmeto.pinsa.widget.data.AnswerBookDataManager
import com.galmeto.pinsa.widget.engine.IWidgetStrategy
import com.galmeto.pinsa.widget.engine.RouterHelper
import com.galmeto.pinsa.widget.engine.WidgetAnimHelper
import com.galmeto.pinsa.widget.engine.WidgetConfigEntity
import com.galmeto.pinsa.widget.engine.WidgetConfigStore
import com.galmeto.pinsa.widget.engine.WidgetSizeType
import com.galmeto.pinsa.widget.provider.WidgetProvider2x2
import com.galmeto.pinsa.widget.provider.WidgetProvider4x2

import java.io.File
import kotlin.math.abs
import kotlin.math.cos
import kotlin.math.sin

/**
 * 答案之书 (Answer Book) 挂件策略
 *
 * 特性：
 * 1. 支持 2x2 (方形) 和 4x2 (长条形)。
 * 2. 点击抽取本地题库答案，带透明渐变动画。
 * 3. 状态持久化，保留抽签结果。
 */
class AnswerBookStrategy : IWidgetStrategy {

    /**
     * Public constants and bitmap factories; they need no strategy instance.
     */
    companion object {
        /**
         * Used as widgetType, as the widget-type extra on the draw click, and as the type when
         * onWidgetClick has to create a config.
         */
        const val TYPE = "answer_book"
        /**
         * onWidgetClick compares this with the "extra_action_name" extra of the incoming intent.
         */
        const val ACTION_DRAW_ANSWER = "action_answer_book_draw"
        /**
         * buildRemoteViews reads the same key as the literal "current_answer", so a new value here
         * must also go there.
         */
        const val KEY_CURRENT_ANSWER = "current_answer"

        /** 圆角半径 */
        private const val CORNER_RADIUS_PX = 54f

        /**
         * 2x2 backgrounds are 360x360 and 4x2 backgrounds are 720x360, a 2:1 ratio. Both use the
         * same 54px corner radius.
         */
        private const val BG_SIZE_2X2_PX = 360
        private const val BG_WIDTH_4X2_PX = 720
        private const val BG_HEIGHT_4X2_PX = 360

        /**
         * Any sizeType other than SIZE_4X2 gets the 360x360 canvas. The alpha factor scales the
         * color's own alpha instead of replacing it.
         */
        fun createRoundedColorBitmap(color: Int, alpha: Float = 1.0f, sizeType: WidgetSizeType = WidgetSizeType.SIZE_2X2): Bitmap {
            val width = if (sizeType == WidgetSizeType.SIZE_4X2) BG_WIDTH_4X2_PX else BG_SIZE_2X2_PX
            val height = if (sizeType == WidgetSizeType.SIZE_4X2) BG_HEIGHT_4X2_PX else BG_SIZE_2X2_PX
            val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            val paint = Paint(Paint.ANTI_ALIAS_FLAG)
            // Example: a color with alpha 128 and alpha 0.5 gives 128/255*0.5*255 = 64. A factor
            // above 1 is clamped to 255 by coerceIn.
            val actualAlpha = (Color.alpha(color) / 255.0f * alpha * 255f).toInt().coerceIn(0, 255)
            paint.color = Color.argb(actualAlpha, Color.red(color), Color.green(color), Color.blue(color))
            canvas.drawRoundRect(0f, 0f, width.toFloat(), height.toFloat(), CORNER_RADIUS_PX, CORNER_RADIUS_PX, paint)
            return bitmap
        }

        /**
         * angle is in degrees on canvas axes, where y grows downward. 0 runs startColor left to
         * right, and 90 runs it top to bottom.
         */
        fun createRoundedGradientBitmap(angle: Float, startColor: Int, endColor: Int, alpha: Float = 1.0f, sizeType: WidgetSizeType = WidgetSizeType.SIZE_2X2): Bitmap {
            val width = if (sizeType == WidgetSizeType.SIZE_4X2) BG_WIDTH_4X2_PX else BG_SIZE_2X2_PX
            val height = if (sizeType == WidgetSizeType.SIZE_4X2) BG_HEIGHT_4X2_PX else BG_SIZE_2X2_PX
            val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            val paint = Paint(Paint.ANTI_ALIAS_FLAG)
            val radian = Math.toRadians(angle.toDouble())
            val cos = cos(radian).toFloat()
            val sin = sin(radian).toFloat()
            // Length of the rectangle's projection onto the gradient direction. The line is
            // centered, so its ends touch the rectangle's outermost points. Example: 2x2 at 45°
            // gives about 509, halfDiag about 254.6, and ends at (0,0) and (360,360). 4x2 at 0°
            // runs from x=0 to x=720.
            val absW = abs(cos) * width + abs(sin) * height
            val cx = width / 2f
            val cy = height / 2f
            // 渐变线长度覆盖整个矩形在该角度上的投影
            val halfDiag = absW / 2f
            val x0 = cx - cos * halfDiag
            val y0 = cy - sin * halfDiag
            val x1 = cx + cos * halfDiag
            val y1 = cy + sin * halfDiag
            val gradient = LinearGradient(x0, y0, x1, y1, startColor, endColor, Shader.TileMode.CLAMP)
            paint.shader = gradient
            // With a shader, paint alpha scales the shader output, so any alpha inside startColor
            // or endColor still applies on top of this factor.
            paint.alpha = (alpha.coerceIn(0f, 1f) * 255).toInt()
            canvas.drawRoundRect(RectF(0f, 0f, width.toFloat(), height.toFloat()), CORNER_RADIUS_PX, CORNER_RADIUS_PX, paint)
            return bitmap
        }

        /**
         * Scales src to cover the whole target, centers it, and lets the rounded rect clip the
         * overflow (center-crop).
         */
        fun createRoundedImageBitmap(src: Bitmap, alpha: Float = 1.0f, sizeType: WidgetSizeType = WidgetSizeType.SIZE_2X2): Bitmap {
            val width = if (sizeType == WidgetSizeType.SIZE_4X2) BG_WIDTH_4X2_PX else BG_SIZE_2X2_PX
            val height = if (sizeType == WidgetSizeType.SIZE_4X2) BG_HEIGHT_4X2_PX else BG_SIZE_2X2_PX
            val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            val paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
            paint.alpha = (alpha.coerceIn(0f, 1f) * 255).toInt().coerceIn(0, 255)
            
            var matrix = Matrix()
            val scale: Float
            val dx: Float
            val dy: Float
            
            val srcW = src.width
            val srcH = src.height
            
            // center-crop 缩放
            if (srcW * height > srcH * width) {
                scale = height.toFloat() / srcH.toFloat()
                dx = (width - srcW * scale) * 0.5f
                dy = 0f
            } else {
                scale = width.toFloat() / srcW.toFloat()
                dx = 0f
                dy = (height - srcH * scale) * 0.5f
            }
            
            // postTranslate runs after the scale, so dx and dy are in target pixels. A
            // pre-translation would be in source pixels.
            matrix.setScale(scale, scale)
            matrix.postTranslate(dx, dy)
            
            // The scaled image always covers the canvas, so the CLAMP edge pixels do not normally
            // show.
            val shader = BitmapShader(src, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
            shader.setLocalMatrix(matrix)
            paint.shader = shader
            
            canvas.drawRoundRect(RectF(0f, 0f, width.toFloat(), height.toFloat()), CORNER_RADIUS_PX, CORNER_RADIUS_PX, paint)
            return bitmap
        }
    }

    override val widgetType: String = TYPE

    /**
     * Sizes other than SIZE_4X2 fall back to the 2x2 layout and provider in buildRemoteViews.
     */
    override val supportedSizes: List<WidgetSizeType> = listOf(WidgetSizeType.SIZE_2X2, WidgetSizeType.SIZE_4X2)

    override val title: String = "答案之书"

    /**
     * A null config gives the default title and an opaque white background. The draw action and
     * the config screen are bound to different views.
     */
    override fun buildRemoteViews(
        context: Context,
        appWidgetId: Int,
        sizeType: WidgetSizeType,
        config: WidgetConfigEntity?
    ): RemoteViews {
        val layoutId = if (sizeType == WidgetSizeType.SIZE_4X2) {
            R.layout.widget_answer_book_4x2
        } else {
            R.layout.widget_answer_book_2x2
        }

        val remoteViews = RemoteViews(context.packageName, layoutId)

        // 1. 渲染当前答案
        val question = config?.getExtra("current_answer", "答案之书") ?: "答案之书"
        // An empty stored answer also shows the default title.
        val displayTitle = if (question.isNullOrEmpty()) "答案之书" else question
        remoteViews.setTextViewText(R.id.tv_answer_book_title, displayTitle)

        // 2. 背景渲染
        applyBackground(context, remoteViews, sizeType, config)

        // 3. 挂载点击事件 (点击容器触发抽取)
        val targetProvider = if (sizeType == WidgetSizeType.SIZE_4X2) {
            WidgetProvider4x2::class.java
        } else {
            WidgetProvider2x2::class.java
        }

        // View 点击 (抽取)
        val clickAction = RouterHelper.getClickPendingIntent(
            context,
            appWidgetId,
            ACTION_DRAW_ANSWER,
            targetProvider,
            "extra_widget_type",
            TYPE
        )
        // The container, title and frame share one intent, so a tap on any of them draws a new
        // answer.
        remoteViews.setOnClickPendingIntent(R.id.fl_answer_container, clickAction)
        remoteViews.setOnClickPendingIntent(R.id.tv_answer_book_title, clickAction)
        remoteViews.setOnClickPendingIntent(R.id.iv_book_frame, clickAction)

        // 点击空白区域跳配置页
        val configActivityClick = RouterHelper.getConfigActivityPendingIntent(context, appWidgetId, TYPE, sizeType)
        // Wrapper, root and background views open the config screen for this widget instead of
        // drawing.
        remoteViews.setOnClickPendingIntent(R.id.fl_outer_wrapper, configActivityClick)
        remoteViews.setOnClickPendingIntent(R.id.widget_root, configActivityClick)
        remoteViews.setOnClickPendingIntent(R.id.iv_widget_bg, configActivityClick)

        return remoteViews
    }

    /**
     * Tries sources in fixed order and stops at the first that succeeds: resource id, image path
     * or URI, full gradient, non-zero solid color. If none succeeds, the background view is
     * hidden. A decode that throws or returns null moves on to the next source.
     */
    private fun applyBackground(context: Context, remoteViews: RemoteViews, sizeType: WidgetSizeType, config: WidgetConfigEntity?) {
        // A missing bgAlpha means fully opaque, and the value is clamped to 0..1 before any helper
        // uses it.
        val widgetAlpha = (config?.bgAlpha ?: 1.0f).coerceIn(0f, 1f)

        if (config != null) {
            val customResId = config.bgCustomResourceId
            if (customResId != null) {
                // Catching Throwable also covers errors such as OutOfMemoryError when decoding a
                // large image.
                val customBitmap = try {
                    BitmapFactory.decodeResource(context.resources, customResId)
                } catch (e: Throwable) {
                    null
                }
                if (customBitmap != null) {
                    remoteViews.setViewVisibility(R.id.iv_widget_bg, android.view.View.VISIBLE)
                    val roundedBitmap = createRoundedImageBitmap(customBitmap, widgetAlpha, sizeType)
                    remoteViews.setImageViewBitmap(R.id.iv_widget_bg, roundedBitmap)
                    return
                }
            }

            val customImagePath = config.bgCustomImagePath
            if (!customImagePath.isNullOrEmpty()) {
                val customBitmap = try {
                    if (customImagePath.startsWith("content://", true) || customImagePath.startsWith("file://", true)) {
                        context.contentResolver.openInputStream(Uri.parse(customImagePath))?.use { inputStream ->
                            BitmapFactory.decodeStream(inputStream)
                        }
                    } else {
                        val file = File(customImagePath)
                        BitmapFactory.decodeFile(file.absolutePath)
                    }
                } catch (e: Throwable) {
                    null
                }
                if (customBitmap != null) {
                    remoteViews.setViewVisibility(R.id.iv_widget_bg, android.view.View.VISIBLE)
                    val roundedBitmap = createRoundedImageBitmap(customBitmap, widgetAlpha, sizeType)
                    remoteViews.setImageViewBitmap(R.id.iv_widget_bg, roundedBitmap)
                    return
                }
            }

            val gradientAngle = config.bgGradientAngle
            val gradientStartColor = config.bgGradientStartColor
            val gradientEndColor = config.bgGradientEndColor
            // All three gradient fields must be set. If only some are set, the solid color is
            // tried.
            if (gradientAngle != null && gradientStartColor != null && gradientEndColor != null) {
                remoteViews.setViewVisibility(R.id.iv_widget_bg, android.view.View.VISIBLE)
                val gradientBitmap = createRoundedGradientBitmap(gradientAngle, gradientStartColor, gradientEndColor, widgetAlpha, sizeType)
                remoteViews.setImageViewBitmap(R.id.iv_widget_bg, gradientBitmap)
                return
            }

            val bgColor = config.bgColor
            // A value of 0 (Color.TRANSPARENT) counts as no color.
            if (bgColor != 0) {
                remoteViews.setViewVisibility(R.id.iv_widget_bg, android.view.View.VISIBLE)
                val roundedBitmap = createRoundedColorBitmap(bgColor, widgetAlpha, sizeType)
                remoteViews.setImageViewBitmap(R.id.iv_widget_bg, roundedBitmap)
                return
            }
            
            // With a config but no usable source the background is hidden. Only a null config gets
            // the white default.
            remoteViews.setViewVisibility(R.id.iv_widget_bg, android.view.View.GONE)
        } else {
            remoteViews.setViewVisibility(R.id.iv_widget_bg, android.view.View.VISIBLE)
            val roundedBitmap = createRoundedColorBitmap(Color.WHITE, 1.0f, sizeType)
            remoteViews.setImageViewBitmap(R.id.iv_widget_bg, roundedBitmap)
        }
    }

    /**
     * A missing action name is also treated as a draw, and any other action is ignored.
     */
    override fun onWidgetClick(context: Context, appWidgetId: Int, intent: Intent) {
        val actionName = intent.getStringExtra("extra_action_name")
        if (actionName == ACTION_DRAW_ANSWER || actionName == null) {

            // 动画进行中则忽略点击
            if (WidgetAnimHelper.isAnimationRunning(appWidgetId)) return

            val config = WidgetConfigStore.getConfig(appWidgetId)
            // The stored config decides the size first. Otherwise a provider class name containing
            // "4x2" means SIZE_4X2, and anything else means SIZE_2X2.
            val finalSizeType = config?.resolvedSizeType() ?: run {
                val widgetClassName = intent.component?.className
                if (widgetClassName?.contains("4x2") == true) WidgetSizeType.SIZE_4X2
                else WidgetSizeType.SIZE_2X2
            }

            val finalConfig = config ?: WidgetConfigStore.getOrCreateConfig(appWidgetId, TYPE, finalSizeType)
            val currentAnswer = finalConfig.getExtra(KEY_CURRENT_ANSWER, "答案之书")
            // The current answer is passed in with the request for the next one.
            val nextAnswer = AnswerBookDataManager.getRandomAnswer(currentAnswer)

            // 持久化
            finalConfig.putExtra(KEY_CURRENT_ANSWER, nextAnswer)
            WidgetConfigStore.saveConfig(finalConfig)

            // 构建动画初始 RemoteViews (初始显示旧答案)
            val remoteViews = buildRemoteViews(context, appWidgetId, finalConfig.resolvedSizeType(finalSizeType), finalConfig)

            // 还原旧标题，触发渐变
            remoteViews.setTextViewText(R.id.tv_answer_book_title, currentAnswer)
            // The views show the old answer here, and nextAnswer is the text the fade ends on.
            WidgetAnimHelper.playAnswerBookFadeAnim(context, appWidgetId, remoteViews, nextAnswer)
        }
    }

    /**
     * Uses the caller's sizeType instead of the config's. With no stored config the widget shows
     * the default title on white.
     */
    override fun onWidgetUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetId: Int, sizeType: WidgetSizeType) {
        val config = WidgetConfigStore.getConfig(appWidgetId)
        val remoteViews = buildRemoteViews(context, appWidgetId, sizeType, config)
        appWidgetManager.updateAppWidget(appWidgetId, remoteViews)
    }

    override fun onWidgetDeleted(context: Context, appWidgetId: Int) {
        // Only the animation for this id is cancelled, and this method leaves its stored config in
        // place.
        WidgetAnimHelper.cancelAnimation(appWidgetId)
    }
}
