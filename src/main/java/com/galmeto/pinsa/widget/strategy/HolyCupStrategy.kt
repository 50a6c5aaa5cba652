/*
 * Renders a daily cup-casting widget in 2x2 and 4x2 sizes and handles its taps. buildRemoteViews
 * reads the stored result code from the widget's config extras and shows either a prompt state or
 * the mapped result text and image. It then paints a rounded background bitmap and binds the cast
 * and configuration click intents. onWidgetClick draws a new result from the previous code, writes
 * it into the config and saves it to WidgetConfigStore. It then rebuilds the views and hands them
 * to WidgetAnimHelper, or applies them directly if the cup image fails to decode. onWidgetUpdate
 * re-renders from whatever config is stored, and deletion cancels any running animation for that
 * widget id.
 */
package com.galmeto.pinsa.widget.strategy

import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import android.view.View
import android.widget.RemoteViews
import com.galmeto.pinsa.R
import com.galmeto.pinsa.widget.data.HolyCupDataManager
import com.galmeto.pinsa.widget.engine.IWidgetStrategy
import com.galmeto.pinsa.widget.engine.RouterHelper
import com.galmeto.pinsa.widget.engine.WidgetAnimHelper
import com.galmeto.pinsa.widget.engine.WidgetConfigEntity
import com.galmeto.pinsa.widget.engine.WidgetConfigStore
import com.galmeto.pinsa.widget.engine.WidgetSizeType
import com.galmeto.pinsa.widget.provider.WidgetProvider2x2
import com.galmeto.pinsa.widget.provider.WidgetProvider4x2

/**
 * 每日圣杯组件策略
 */
class HolyCupStrategy : IWidgetStrategy {

    /**
     * TYPE is used three times: as widgetType, as the extra value on the cast intent, and as the
     * type passed to the config activity intent and getOrCreateConfig.
     */
    companion object {
        const val TYPE = "holy_cup"
        const val KEY_RESULT_TYPE = "holy_cup_result_type"
        /**
         * Sent as actionName on the cast PendingIntent and matched again in onWidgetClick.
         */
        const val ACTION_CAST_CUP = "action_holy_cup_cast"
        // 背景图目标像素
        private const val BG_SIZE_2X2_PX = 360
        /**
         * The 4x2 background is twice as wide as the 2x2 one at the same height, so both share a
         * 360 px height.
         */
        private const val BG_WIDTH_4X2_PX = 720
        private const val BG_HEIGHT_4X2_PX = 360
        // 背景圆角（像素）
        private const val CORNER_RADIUS_PX = 54f

        /**
         * 生成带圆角的纯色位图（用于 RemoteViews 背景）
         */
        fun createRoundedColorBitmap(color: Int, alpha: Float = 1.0f, sizeType: WidgetSizeType = WidgetSizeType.SIZE_2X2): Bitmap {
            // Any size other than SIZE_4X2 falls back to the square 360x360 canvas, and the two
            // bitmap helpers below size themselves the same way.
            val width = if (sizeType == WidgetSizeType.SIZE_4X2) BG_WIDTH_4X2_PX else BG_SIZE_2X2_PX
            val height = if (sizeType == WidgetSizeType.SIZE_4X2) BG_HEIGHT_4X2_PX else BG_SIZE_2X2_PX
            val bmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bmp)
            // Example: a colour with alpha 128 and alpha 0.5 gives 128/255*0.5*255 = 64; coerceIn
            // keeps alpha values above 1 or below 0 from leaving the 0..255 range.
            val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
                // 颜色自带的透明度与传入透明度相乘
                this.color = Color.argb(
                    (Color.alpha(color) / 255f * alpha * 255f).toInt().coerceIn(0, 255),
                    Color.red(color), Color.green(color), Color.blue(color)
                )
            }
            val rect = RectF(0f, 0f, width.toFloat(), height.toFloat())
            // The radius is a fixed pixel value, so the 720-wide bitmap gets the same 54 px
            // corners as the 360 px square.
            canvas.drawRoundRect(rect, CORNER_RADIUS_PX, CORNER_RADIUS_PX, paint)
            return bmp
        }

        /**
         * 生成带圆角的线性渐变位图（用于 RemoteViews 背景）
         */
        fun createRoundedGradientBitmap(
            angle: Float,
            startColor: Int,
            endColor: Int,
            alpha: Float = 1.0f,
            sizeType: WidgetSizeType = WidgetSizeType.SIZE_2X2
        ): Bitmap {
            val width = if (sizeType == WidgetSizeType.SIZE_4X2) BG_WIDTH_4X2_PX else BG_SIZE_2X2_PX
            val height = if (sizeType == WidgetSizeType.SIZE_4X2) BG_HEIGHT_4X2_PX else BG_SIZE_2X2_PX
            val bmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bmp)
            val paint = Paint(Paint.ANTI_ALIAS_FLAG)

            // 角度到向量
            val rad = Math.toRadians(angle.toDouble())
            // The angle is in degrees: 0 runs left to right, and 90 runs top to bottom because
            // canvas y grows downward.
            val dx = kotlin.math.cos(rad).toFloat()
            val dy = kotlin.math.sin(rad).toFloat()
            val cx = width / 2f
            val cy = height / 2f
            // half is half the length of the box projected onto the direction, so the endpoints
            // land on the box's extreme corners. Example for 4x2 at 45°: dx = dy ≈ 0.707 and half
            // ≈ 0.707*(720+360)/2 ≈ 381.8. The start colour then sits at the top-left corner and
            // the end colour at the bottom-right corner.
            val half = (kotlin.math.abs(dx) * width + kotlin.math.abs(dy) * height) / 2f
            val x0 = cx - dx * half
            val y0 = cy - dy * half
            val x1 = cx + dx * half
            val y1 = cy + dy * half

            paint.shader = LinearGradient(
                x0, y0, x1, y1,
                startColor, endColor,
                Shader.TileMode.CLAMP
            )
            // Unlike the solid-colour helper, the gradient colours keep their own alpha, and the
            // paint alpha scales the whole shader output on top of that.
            paint.alpha = (255 * alpha.coerceIn(0f, 1f)).toInt()
            val rect = RectF(0f, 0f, width.toFloat(), height.toFloat())
            canvas.drawRoundRect(rect, CORNER_RADIUS_PX, CORNER_RADIUS_PX, paint)
            return bmp
        }

        /**
         * 生成带圆角的“填满”图片位图（用于 RemoteViews 背景）
         */
        fun createRoundedImageBitmap(
            src: Bitmap,
            alpha: Float = 1.0f,
            sizeType: WidgetSizeType = WidgetSizeType.SIZE_2X2
        ): Bitmap {
            val width = if (sizeType == WidgetSizeType.SIZE_4X2) BG_WIDTH_4X2_PX else BG_SIZE_2X2_PX
            val height = if (sizeType == WidgetSizeType.SIZE_4X2) BG_HEIGHT_4X2_PX else BG_SIZE_2X2_PX

            val bmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bmp)
            val paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG).apply {
                this.alpha = (255 * alpha.coerceIn(0f, 1f)).toInt().coerceIn(0, 255)
            }

            // 计算填满(cover)的缩放后位图，并居中裁剪
            val scale: Float
            val dx: Float
            val dy: Float
            // 用整数乘比较纵横比：源图比目标区域更宽
            val useScaleByWidth = (src.width * height) > (src.height * width)
            if (useScaleByWidth) {
                // 按高度缩放，裁剪左右
                scale = height / src.height.toFloat()
                // Example: an 800x400 source on the 360x360 target scales by 0.9 to 720 wide, so
                // dx = (360-720)/2 = -180 and 180 px are cropped from each side.
                dx = (width - src.width * scale) * 0.5f
                dy = 0f
            } else {
                // 按宽度缩放，裁剪上下
                scale = width / src.width.toFloat()
                dx = 0f
                // Example: a 400x800 source on 720x360 scales by 1.8 to 1440 tall, so dy =
                // (360-1440)/2 = -540 and the middle band is kept.
                dy = (height - src.height * scale) * 0.5f
            }

            val matrix = Matrix()
            matrix.setScale(scale, scale)
            // Scaling comes before translating, so dx and dy are applied in target pixels rather
            // than source pixels.
            matrix.postTranslate(dx, dy)

            // After cover scaling the source already spans the whole rect, so CLAMP only affects
            // edge pixels left over from rounding.
            val shader = BitmapShader(src, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
            shader.setLocalMatrix(matrix)
            paint.shader = shader

            val rect = RectF(0f, 0f, width.toFloat(), height.toFloat())
            canvas.drawRoundRect(rect, CORNER_RADIUS_PX, CORNER_RADIUS_PX, paint)
            return bmp
        }
    }

    override val widgetType: String = TYPE
    override val supportedSizes: List<WidgetSizeType> = listOf(WidgetSizeType.SIZE_2X2, WidgetSizeType.SIZE_4X2)
    override val title: String = "每日圣杯"

    override fun buildRemoteViews(
        context: Context,
        appWidgetId: Int,
        sizeType: WidgetSizeType,
        config: WidgetConfigEntity?
    ): RemoteViews {
        // Every size other than SIZE_4X2 uses the 2x2 layout.
        val layoutId = if (sizeType == WidgetSizeType.SIZE_4X2) R.layout.widget_holy_cup_4x2 else R.layout.widget_holy_cup_2x2
        val views = RemoteViews(context.packageName, layoutId)

        // 1. 读取当前抽签结果缓存
        val resTypeActionCode = config?.getExtra(KEY_RESULT_TYPE, "-1")?.toIntOrNull() ?: -1

        // A null config, a missing extra and a non-numeric extra all yield -1, so each of them
        // shows the prompt state.
        if (resTypeActionCode == -1) {
            // 初始状态或无记录：显示等待提示 + 默认 掷筊 图片
            views.setTextViewText(R.id.tv_cup_title, "遇事不决来一掷")
            views.setTextColor(R.id.tv_cup_title, Color.parseColor("#666666"))
            // 初始静态圣杯 掷筊图
            views.setImageViewResource(R.id.iv_cup_preview, R.mipmap.ic_holy_cup_sheng)
            views.setViewVisibility(R.id.tv_cup_action_text, View.VISIBLE)
            views.setTextViewText(R.id.tv_cup_action_text, "点击掷圣杯")
            // 隐藏解读文本框
            views.setViewVisibility(R.id.ll_cup_result, View.GONE)
        } else {
            // 使用结果：映射对应的圣杯实体及解读短语
            val mapped = HolyCupDataManager.getResult(resTypeActionCode)
            // The stored code is mapped back to its title, image, and description lines through
            // HolyCupDataManager.getResult.
            views.setTextViewText(R.id.tv_cup_title, mapped.title)
            views.setTextColor(R.id.tv_cup_title, Color.parseColor("#222222"))
            // 显示圣杯贴图
            views.setImageViewResource(R.id.iv_cup_preview, mapped.cupResId)

            // 隐藏“点击掷圣杯”文字，显示解读卡片
            views.setViewVisibility(R.id.tv_cup_action_text, View.GONE)
            // The action text and the result card are toggled as a pair, so exactly one of them is
            // visible in each state.
            views.setViewVisibility(R.id.ll_cup_result, View.VISIBLE)
            
            // 填入解读文案
            views.setTextViewText(R.id.tv_result_main, mapped.mainDesc)
            views.setTextViewText(R.id.tv_result_sub, mapped.subDesc)
        }

        // 注入背景/透明度（依次尝试自定义资源/文件/渐变/颜色）
        applyBackground(context, views, sizeType, config)

        // 绑定掷筊事件
        val castIntent = RouterHelper.getClickPendingIntent(
            context = context,
            appWidgetId = appWidgetId,
            actionName = ACTION_CAST_CUP,
            targetReceiverClass = if (sizeType == WidgetSizeType.SIZE_4X2) WidgetProvider4x2::class.java else WidgetProvider2x2::class.java,
            extraKey = "extra_widget_type",
            extraVal = TYPE
        )
        // Every cup-related view gets the same cast intent, so a tap on the image, the prompt or
        // the result card each triggers a new cast.
        views.setOnClickPendingIntent(R.id.fl_cup_container, castIntent)
        views.setOnClickPendingIntent(R.id.iv_cup_preview, castIntent)
        views.setOnClickPendingIntent(R.id.tv_cup_action_text, castIntent)
        views.setOnClickPendingIntent(R.id.ll_cup_result, castIntent)

        // 点击空白边框区：打开配置页
        // 统一采用 Activity 拉起
        val openConfig = RouterHelper.getConfigActivityPendingIntent(context, appWidgetId, TYPE, sizeType)
        // The surrounding areas open the configuration activity instead of casting.
        views.setOnClickPendingIntent(R.id.fl_outer_wrapper, openConfig)
        // 根布局与背景也绑定配置入口
        views.setOnClickPendingIntent(R.id.widget_root, openConfig)
        views.setOnClickPendingIntent(R.id.iv_widget_bg, openConfig)

        return views
    }

    /**
     * 背景注入：依次尝试自定义资源/文件，再渐变，再纯色/透明度。
     */
    private fun applyBackground(
        context: Context,
        views: RemoteViews,
        sizeType: WidgetSizeType,
        config: WidgetConfigEntity?
    ) {
        // A missing config or missing bgAlpha means fully opaque, and stored values outside 0..1
        // are clamped.
        val alpha = (config?.bgAlpha ?: 1.0f).coerceIn(0f, 1f)

        // The sources are tried in a fixed order: resource, then file or URI, then gradient, then
        // colour. The first one that produces a bitmap returns early, and a failed decode falls
        // through to the next source.
        if (config != null) {
            // 自定义资源
            config.bgCustomResourceId?.let { resId ->
                val bmp: Bitmap? = runCatching { android.graphics.BitmapFactory.decodeResource(context.resources, resId) }.getOrNull()
                if (bmp != null) {
                    views.setViewVisibility(R.id.iv_widget_bg, android.view.View.VISIBLE)
                    views.setImageViewBitmap(R.id.iv_widget_bg, createRoundedImageBitmap(bmp, alpha, sizeType))
                    return
                }
            }

            // 自定义文件或 URI
            config.bgCustomImagePath?.takeIf { it.isNotEmpty() }?.let { p ->
                val bmp: Bitmap? = runCatching {
                    when {
                        p.startsWith("content://", true) || p.startsWith("file://", true) -> {
                            context.contentResolver.openInputStream(android.net.Uri.parse(p))?.use { ins ->
                                android.graphics.BitmapFactory.decodeStream(ins)
                            }
                        }
                        else -> android.graphics.BitmapFactory.decodeFile(java.io.File(p).absolutePath)
                    }
                }.getOrNull()
                if (bmp != null) {
                    views.setViewVisibility(R.id.iv_widget_bg, android.view.View.VISIBLE)
                    views.setImageViewBitmap(R.id.iv_widget_bg, createRoundedImageBitmap(bmp, alpha, sizeType))
                    return
                }
            }

            // 渐变
            val ang = config.bgGradientAngle
            val cs = config.bgGradientStartColor
            val ce = config.bgGradientEndColor
            // All three gradient fields must be present, so a partly set gradient falls through to
            // the solid-colour step.
            if (ang != null && cs != null && ce != null) {
                views.setViewVisibility(R.id.iv_widget_bg, android.view.View.VISIBLE)
                views.setImageViewBitmap(R.id.iv_widget_bg, createRoundedGradientBitmap(ang, cs, ce, alpha, sizeType))
                return
            }

            // 纯色
            if (config.bgColor != 0) {
                views.setViewVisibility(R.id.iv_widget_bg, android.view.View.VISIBLE)
                views.setImageViewBitmap(R.id.iv_widget_bg, createRoundedColorBitmap(config.bgColor, alpha, sizeType))
                return
            }

            // 未设置：视为透明，隐藏占位层
            views.setViewVisibility(R.id.iv_widget_bg, android.view.View.GONE)
        } else {
            // 无配置：默认白色背景，完全不透明，统一圆角
            views.setViewVisibility(R.id.iv_widget_bg, android.view.View.VISIBLE)
            // With no config at all, the background is opaque white rather than hidden.
            views.setImageViewBitmap(R.id.iv_widget_bg, createRoundedColorBitmap(Color.WHITE, 1.0f, sizeType))
        }
    }

    /**
     * 拦截掷筊动作
     */
    override fun onWidgetClick(context: Context, appWidgetId: Int, intent: Intent) {
        val actionName = intent.getStringExtra("extra_action_name")
        // A missing action name is also treated as a cast, so intents that carry only the widget
        // type still work.
        if (actionName == ACTION_CAST_CUP || actionName == null) {
            // 若正在播放掷筊动画，则忽略点击
            if (WidgetAnimHelper.isAnimationRunning(appWidgetId)) return
            // 获取或创建配置
            val cfg0 = WidgetConfigStore.getConfig(appWidgetId)
            // Without a stored config, the size is inferred from the receiving component's class
            // name containing "4x2".
            val sizeType0 = cfg0?.resolvedSizeType() ?:
                if (intent.component?.className?.contains("4x2") == true) WidgetSizeType.SIZE_4X2 else WidgetSizeType.SIZE_2X2
            val cfg = cfg0 ?: WidgetConfigStore.getOrCreateConfig(appWidgetId, TYPE, sizeType0)

            // The previous code, or -1 on the first cast, is passed to getRandomResult.
            val oldCode = cfg.getExtra(KEY_RESULT_TYPE, "-1")?.toIntOrNull() ?: -1
            // 根据上次结果随机抽取新结果
            val mapped = HolyCupDataManager.getRandomResult(oldCode)

            // 存入最新结果编号
            cfg.putExtra(KEY_RESULT_TYPE, mapped.type.toString())
            // Saving persists the new code so that later onWidgetUpdate calls, which reload from
            // the store, show the same result; buildRemoteViews below reads it from cfg directly.
            WidgetConfigStore.saveConfig(cfg)

            // 构建视图并播放掷杯动画（使用圣杯贴图）
            val views = buildRemoteViews(context, appWidgetId, cfg.resolvedSizeType(sizeType0), cfg)
            // 解码圣杯资源
            val bmp = android.graphics.BitmapFactory.decodeResource(context.resources, mapped.cupResId)
            // When the cup resource decodes to null, the new views are applied without the throw
            // animation.
            if (bmp != null) {
                WidgetAnimHelper.playHolyCupThrowAnim(
                    context = context,
                    appWidgetId = appWidgetId,
                    remoteViews = views,
                    targetCupViewId = R.id.iv_cup_preview,
                    newCupBitmap = bmp
                )
            } else {
                // 解码失败时直接更新视图
                AppWidgetManager.getInstance(context).updateAppWidget(appWidgetId, views)
            }
        }
    }

    override fun onWidgetUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetId: Int, sizeType: WidgetSizeType) {
        // A missing config renders the prompt state on the default white background.
        val config = WidgetConfigStore.getConfig(appWidgetId)
        val views = buildRemoteViews(context, appWidgetId, sizeType, config)
        appWidgetManager.updateAppWidget(appWidgetId, views)
    }

    override fun onWidgetDeleted(context: Context, appWidgetId: Int) {
        // Deleting the widget cancels any animation still running for its id.
        WidgetAnimHelper.cancelAnimation(appWidgetId)
    }
}
