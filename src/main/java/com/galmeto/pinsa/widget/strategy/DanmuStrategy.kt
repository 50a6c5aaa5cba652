/*
 * Draws a scrolling-text home screen widget in two sizes. Each update builds a full RemoteViews
 * with a rounded background and one static frame of up to three text rows. It then starts a
 * per-widget coroutine that redraws only the text canvas about sixty times a second and pushes it
 * with partial updates. The text list comes from the widget's config extras: a JSON list first,
 * then two older single-text keys, then built-in defaults. The save helper writes both forms back.
 * Running jobs are kept in a companion map keyed by widget id, so starting a loop cancels any
 * earlier one for that id, and deleting the widget cancels it.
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
import android.graphics.Typeface
import android.net.Uri
import android.view.View
import android.widget.RemoteViews
import com.galmeto.pinsa.R
import com.galmeto.pinsa.widget.engine.IWidgetStrategy
import com.galmeto.pinsa.widget.engine.RouterHelper
import com.galmeto.pinsa.widget.engine.WidgetConfigEntity
import com.galmeto.pinsa.widget.engine.WidgetConfigStore
import com.galmeto.pinsa.widget.engine.WidgetSizeType
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.io.File
import java.util.concurrent.CancellationException
import java.util.concurrent.ConcurrentHashMap
import kotlin.math.abs
import kotlin.math.cos
import kotlin.math.roundToInt
import kotlin.math.sin
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * 手持弹幕组件 (2x2 / 4x2 滚动特效)
 */
class DanmuStrategy : IWidgetStrategy {

    override val widgetType: String = TYPE
    /**
     * Only these two sizes are listed, and buildRemoteViews treats any size other than 4x2 as the
     * 2x2 layout with 2x2 pixel dimensions.
     */
    override val supportedSizes: List<WidgetSizeType> = listOf(WidgetSizeType.SIZE_4X2, WidgetSizeType.SIZE_2X2)
    override val title: String = "手持弹幕"

    override fun buildRemoteViews(
        context: Context,
        appWidgetId: Int,
        sizeType: WidgetSizeType,
        config: WidgetConfigEntity?
    ): RemoteViews {
        // The same split picks the canvas size below: 480x240 px for 4x2 and 360x360 px for the
        // rest.
        val layoutId = when (sizeType) {
            WidgetSizeType.SIZE_4X2 -> R.layout.widget_danmu_4x2
            else -> R.layout.widget_danmu_2x2
        }
        val views = RemoteViews(context.packageName, layoutId)

                // 渲染单帧弹幕画布（与动画循环一致）
        val bgSizePx = if (sizeType == WidgetSizeType.SIZE_4X2) BG_WIDTH_4X2_PX else BG_SIZE_2X2_PX
        val bgHeightPx = if (sizeType == WidgetSizeType.SIZE_4X2) BG_HEIGHT_4X2_PX else BG_SIZE_2X2_PX
        val danmuList = getDanmuList(config)
        // The static frame uses wall-clock time as its animation clock, so row positions here
        // depend on the current time. The loop started by onWidgetUpdate then redraws with its own
        // clock starting at zero.
        val canvasBitmap = renderDanmuCanvasBitmap(danmuList, bgSizePx, bgHeightPx, is2x2 = sizeType != WidgetSizeType.SIZE_4X2, elapsedMs = System.currentTimeMillis())
        views.setImageViewBitmap(R.id.iv_danmu_canvas, canvasBitmap)

        // getDanmuList returns the defaults rather than an empty list, so these fallbacks only
        // matter for short lists. For example, a saved single-item list leaves line2 at its
        // fallback text.
        val line1 = danmuList.getOrNull(0) ?: "人间清醒,搞钱要紧"
        views.setTextViewText(R.id.tv_danmu_preview_1, line1)

        val line2 = danmuList.getOrNull(1) ?: "早睡早起,拒绝熬夜"
        views.setTextViewText(R.id.tv_danmu_preview_2, line2)

        // The background bitmap uses the same pixel size as the text canvas, so both layers line
        // up.
        applyBackground(context, views, config, bgSizePx, bgHeightPx)

        // The same config-screen intent is set on the root and both image views, so a tap anywhere
        // on the widget, including over the drawn layers, opens the configuration for this id and
        // size.
        val configPendingIntent = RouterHelper.getConfigActivityPendingIntent(context, appWidgetId, TYPE, sizeType)
        views.setOnClickPendingIntent(R.id.widget_root, configPendingIntent)
        views.setOnClickPendingIntent(R.id.iv_widget_bg, configPendingIntent)
        views.setOnClickPendingIntent(R.id.iv_danmu_canvas, configPendingIntent)

        return views
    }

    /**
     * Sources are tried in a fixed order: resource, image path, gradient, then solid colour. The
     * first that yields a bitmap wins, and a failed decode falls through to the next source
     * instead of ending the update.
     */
    private fun applyBackground(
        context: Context,
        views: RemoteViews,
        config: WidgetConfigEntity?,
        bgSizePx: Int,
        bgHeightPx: Int
    ) {
        // Alpha is clamped to 0..1 and defaults to opaque. The null-config branch ignores it and
        // draws fully opaque.
        val alpha = (config?.bgAlpha ?: 1f).coerceIn(0f, 1f)
        // With no stored config, a dark grey card is drawn so a freshly added widget still has a
        // background.
        if (config == null) {
            views.setViewVisibility(R.id.iv_widget_bg, View.VISIBLE)
            views.setImageViewBitmap(
                R.id.iv_widget_bg,
                createRoundedColorBitmap(0xFF1F1F1F.toInt(), alpha = 1f, width = bgSizePx, height = bgHeightPx)
            )
            return
        }

        val customResId = config.bgCustomResourceId
        if (customResId != null) {
            // decodeResource can return null, and runCatching turns thrown errors into null as
            // well, so both cases continue to the image-path branch.
            val customResBitmap = runCatching { BitmapFactory.decodeResource(context.resources, customResId) }.getOrNull()
            if (customResBitmap != null) {
                views.setViewVisibility(R.id.iv_widget_bg, View.VISIBLE)
                views.setImageViewBitmap(R.id.iv_widget_bg, createRoundedImageBitmap(customResBitmap, alpha = alpha, targetWidth = bgSizePx, targetHeight = bgHeightPx))
                return
            }
        }

        val customImagePath = config.bgCustomImagePath
        if (!customImagePath.isNullOrEmpty()) {
            val customBitmap = runCatching {
                when {
                    customImagePath.startsWith("content://", ignoreCase = true) ||
                        customImagePath.startsWith("file://", ignoreCase = true) -> {
                        context.contentResolver.openInputStream(Uri.parse(customImagePath))?.use { input ->
                            BitmapFactory.decodeStream(input)
                        }
                    }
                    else -> BitmapFactory.decodeFile(File(customImagePath).absolutePath)
                }
            }.getOrNull()
            if (customBitmap != null) {
                views.setViewVisibility(R.id.iv_widget_bg, View.VISIBLE)
                views.setImageViewBitmap(R.id.iv_widget_bg, createRoundedImageBitmap(customBitmap, alpha = alpha, targetWidth = bgSizePx, targetHeight = bgHeightPx))
                return
            }
        }

        val angle = config.bgGradientAngle
        val startColor = config.bgGradientStartColor
        val endColor = config.bgGradientEndColor
        // The gradient needs the angle and both colours. A partly filled gradient config drops
        // through to the solid colour check.
        if (angle != null && startColor != null && endColor != null) {
            views.setViewVisibility(R.id.iv_widget_bg, View.VISIBLE)
            views.setImageViewBitmap(
                R.id.iv_widget_bg,
                createRoundedGradientBitmap(
                    angle = angle,
                    startColor = startColor,
                    endColor = endColor,
                    alpha = alpha,
                    width = bgSizePx,
                    height = bgHeightPx
                )
            )
            return
        }

        // A colour of 0 counts as no colour. With nothing else set, the background view is hidden,
        // so nothing is drawn behind the text.
        if (config.bgColor != 0) {
            views.setViewVisibility(R.id.iv_widget_bg, View.VISIBLE)
            views.setImageViewBitmap(R.id.iv_widget_bg, createRoundedColorBitmap(config.bgColor, alpha = alpha, width = bgSizePx, height = bgHeightPx))
            return
        }

        views.setViewVisibility(R.id.iv_widget_bg, View.GONE)
    }

    override fun onWidgetUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetId: Int, sizeType: WidgetSizeType) {
        // The full update goes first so the host has the layout, click intents and background
        // before the loop sends partial updates that replace only the canvas image.
        val config = WidgetConfigStore.getConfig(appWidgetId)
        val views = buildRemoteViews(context, appWidgetId, sizeType, config)
        appWidgetManager.updateAppWidget(appWidgetId, views)
        startAnimationLoop(context, appWidgetId, sizeType, config)
    }

    override fun onWidgetClick(context: Context, appWidgetId: Int, intent: Intent) {}

    override fun onWidgetDeleted(context: Context, appWidgetId: Int) {
        // Stops the loop so no more partial updates are sent for a removed id.
        cancelAnimation(appWidgetId)
    }

    /**
     * 启动弹幕滚动动画循环。
     * 每帧重新绘制位图并通过 [AppWidgetManager.partiallyUpdateAppWidget] 推送到桌面，
     * 每帧间隔 [FRAME_DELAY_MS]。
     */
    private fun startAnimationLoop(
        context: Context,
        appWidgetId: Int,
        sizeType: WidgetSizeType,
        config: WidgetConfigEntity?
    ) {
        // Cancelling first keeps at most one loop per id. A repeated onWidgetUpdate therefore
        // restarts the animation from elapsed time zero.
        cancelAnimation(appWidgetId)
        val is2x2 = sizeType != WidgetSizeType.SIZE_4X2
        val danmuList = getDanmuList(config)
        if (danmuList.isEmpty()) return

        // The application context is captured because the coroutine outlives this call. The sizes
        // and layout id use the same choices as buildRemoteViews.
        val safeContext = context.applicationContext
        val bgSizePx = if (is2x2) BG_SIZE_2X2_PX else BG_WIDTH_4X2_PX
        val bgHeightPx = if (is2x2) BG_SIZE_2X2_PX else BG_HEIGHT_4X2_PX
        val layoutId = if (is2x2) R.layout.widget_danmu_2x2 else R.layout.widget_danmu_4x2

        // animScope runs on the main dispatcher, so drawing and update calls happen on the main
        // thread. delay suspends between frames instead of blocking.
        val job = animScope.launch {
            val appWidgetManager = AppWidgetManager.getInstance(safeContext)
            val startTime = System.currentTimeMillis()
            // 复用同一个位图画布，避免每帧分配内存
            val reusableBitmap = Bitmap.createBitmap(bgSizePx, bgHeightPx, Bitmap.Config.ARGB_8888)
            val reusableCanvas = Canvas(reusableBitmap)

            try {
                // isActive ends the loop after cancellation; a cancelled delay throws instead,
                // which the first catch handles.
                while (isActive) {
                    val elapsedMs = System.currentTimeMillis() - startTime
                    // 清空画布后重新绘制弹幕
                    reusableBitmap.eraseColor(0x00000000)
                    // drawDanmuToCanvas only draws and never clears, so the eraseColor call above
                    // is needed to keep each frame's text from piling onto the previous frames.
                    drawDanmuToCanvas(
                        reusableCanvas,
                        danmuList,
                        bgSizePx,
                        bgHeightPx,
                        is2x2 = is2x2,
                        elapsedMs = elapsedMs
                    )
                    // 仅推送弹幕画布图片更新，不重复构建完整 RemoteViews 树
                    val frameViews = RemoteViews(safeContext.packageName, layoutId)
                    // partiallyUpdateAppWidget merges this canvas image into the existing widget,
                    // so the background, preview texts and click targets set by the full update
                    // stay in place.
                    frameViews.setImageViewBitmap(R.id.iv_danmu_canvas, reusableBitmap)

                    appWidgetManager.partiallyUpdateAppWidget(appWidgetId, frameViews)
                    // FRAME_DELAY_MS is 16 ms (integer 1000/60). Drawing and update time add to
                    // each interval, so the real frame rate depends on how long a frame takes.
                    delay(FRAME_DELAY_MS)
                }
            } catch (e: CancellationException) {
                // 取消时直接结束循环
            } catch (e: Exception) {
                // Any other failure ends only this loop. The supervisor job keeps other widgets'
                // loops alive, and the next onWidgetUpdate starts a fresh loop.
                e.printStackTrace()
                // 渲染异常时退出动画循环
            } finally {
                // 仅当映射中仍是当前协程时才移除，避免误删新启动的动画
                if (activeAnimJobs[appWidgetId] == coroutineContext[Job]) {
                    // The entry is removed only if it still holds this coroutine's job, so a newer
                    // loop registered for the same id is left alone.
                    activeAnimJobs.remove(appWidgetId)
                }
            }
        }

        // The job is registered after launch, and the finally block above compares against this
        // entry.
        activeAnimJobs[appWidgetId] = job
    }

    companion object {
        const val TYPE = "danmu"

        /** 最大弹幕数，固定为 3 条 */
        const val MAX_DANMU_COUNT = 3

        /** 新版：多条弹幕数据键 */
        const val KEY_DANMU_LIST = "danmu_list"
        // 旧版扩展键名 (用于向后兼容读取)
        const val KEY_DANMU_1 = "danmu_1"
        /**
         * saveDanmuList still writes these legacy keys. getDanmuList reads them when the JSON list
         * is missing, blank, unparsable or holds only blank strings.
         */
        const val KEY_DANMU_2 = "danmu_2"

        /**
         * 2x2 bitmaps are square at 360 px and 4x2 bitmaps are 480x240. All three rounded-bitmap
         * helpers use CORNER_RADIUS_PX.
         */
        private const val BG_SIZE_2X2_PX = 360
        private const val BG_WIDTH_4X2_PX = 480
        private const val BG_HEIGHT_4X2_PX = 240
        private const val CORNER_RADIUS_PX = 54f

        /** 动画帧率 (每秒 60 帧，达成流畅滚动) */
        private const val ANIM_FPS = 60
        /** 每帧延迟 (毫秒) */
        private const val FRAME_DELAY_MS = 1000L / ANIM_FPS

        /** 弹幕动画协程作用域（应用级生命周期） */
        private val animScope = CoroutineScope(Dispatchers.Main + SupervisorJob())
        /** 每个组件实例对应的动画 Job，键为 appWidgetId */
        private val activeAnimJobs = ConcurrentHashMap<Int, Job>()

        /**
         * These are returned when nothing usable is stored, and saveDanmuList substitutes them
         * when the given list has no non-blank entry.
         */
        val DEFAULT_DANMU_ITEMS = listOf("人间清醒,搞钱要紧", "早睡早起,拒绝熬夜", "你本来就很美")

        /** 取消指定组件的弹幕动画循环 */
        fun cancelAnimation(appWidgetId: Int) {
            // remove hands back the registered job, if any, so cancelling an id with no running
            // loop does nothing.
            activeAnimJobs.remove(appWidgetId)?.cancel()
        }

        /** 读取弹幕列表：优先新版 JSON 键，其次旧版单条键，均为空时返回默认弹幕 */
        fun getDanmuList(config: WidgetConfigEntity?): List<String> {
            // The result is never empty: each path ends in a non-empty list or the defaults.
            if (config == null) return DEFAULT_DANMU_ITEMS

            val jsonStr = config.getExtra(KEY_DANMU_LIST)
            if (jsonStr.isNotBlank()) {
                // runCatching swallows malformed JSON, and because runCatching is inline, the
                // return inside it exits getDanmuList. Example: a stored list of a, blank, b, c, d
                // yields a, b, c.
                runCatching {
                    val type = object : TypeToken<List<String>>() {}.type
                    val list: List<String>? = Gson().fromJson(jsonStr, type)
                    val parsed = list?.filter { it.isNotBlank() }.orEmpty()
                    if (parsed.isNotEmpty()) return parsed.take(MAX_DANMU_COUNT)
                }
            }

            // Both legacy reads are given default texts, so this path returns at most two rows.
            // All three defaults appear only when both values are blank.
            val interactive1 = config.getExtra(KEY_DANMU_1, "人间清醒,搞钱要紧")
            val interactive2 = config.getExtra(KEY_DANMU_2, "早睡早起,拒绝熬夜")
            val filtered = listOf(interactive1, interactive2).filter { it.isNotBlank() }
            return if (filtered.isNotEmpty()) filtered.take(MAX_DANMU_COUNT) else DEFAULT_DANMU_ITEMS
        }

        /**
         * 保存弹幕列表到配置实体，同时兼容旧版键和新版键。
         */
        fun saveDanmuList(config: WidgetConfigEntity, list: List<String>) {
            // Blanks are removed before take, so up to three non-blank entries are kept, and empty
            // or all-blank input becomes the defaults. Example: an empty string followed by x
            // saves only x, with danmu_1 set to x and danmu_2 to an empty string.
            val filteredList = list.filter { it.isNotBlank() }.take(MAX_DANMU_COUNT).takeIf { it.isNotEmpty() } ?: DEFAULT_DANMU_ITEMS
            val gson = Gson()
            val jsonStr = gson.toJson(filteredList)
            // Readers of either format see the same first two entries; a third entry exists only
            // in the JSON list.
            config.putExtra(KEY_DANMU_LIST, jsonStr)
            // 兼容旧版 danmu_1 / danmu_2
            config.putExtra(KEY_DANMU_1, filteredList.getOrElse(0) { "" })
            config.putExtra(KEY_DANMU_2, filteredList.getOrElse(1) { "" })
        }

        // ------------------------------------------------------------------
        // 以下为共享的 Canvas 绘制方法
        // ------------------------------------------------------------------

        /**
         * 创建带圆角的纯色位图。
         *
         * @param color 参数类型: Int，颜色值
         * @param alpha 参数类型: Float，透明度因子 0-1
         * @param width 参数类型: Int，位图宽度 (px)
         * @param height 参数类型: Int，位图高度 (px)
         * @return 带圆角裁剪后的位图
         */
        fun createRoundedColorBitmap(color: Int, alpha: Float = 1f, width: Int = BG_SIZE_2X2_PX, height: Int = BG_SIZE_2X2_PX): Bitmap {
            val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
                // The factor scales the colour's own alpha instead of replacing it, and toInt
                // truncates. An opaque colour at alpha 0.5 gives 127.
                this.color = Color.argb(
                    ((Color.alpha(color) / 255f) * alpha.coerceIn(0f, 1f) * 255f).toInt().coerceIn(0, 255),
                    Color.red(color),
                    Color.green(color),
                    Color.blue(color)
                )
            }
            // Drawing a round rect into a fresh ARGB_8888 bitmap leaves the corners transparent,
            // which gives the card its rounded shape.
            canvas.drawRoundRect(0f, 0f, width.toFloat(), height.toFloat(), CORNER_RADIUS_PX, CORNER_RADIUS_PX, paint)
            return bitmap
        }

        fun createRoundedGradientBitmap(
            angle: Float,
            startColor: Int,
            endColor: Int,
            alpha: Float = 1f,
            width: Int = BG_SIZE_2X2_PX,
            height: Int = BG_SIZE_2X2_PX
        ): Bitmap {
            val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            // The angle is in degrees and y points down, so 0 runs left to right and 90 runs top
            // to bottom.
            val normalizedAngle = Math.toRadians(angle.toDouble())
            val cosValue = cos(normalizedAngle).toFloat()
            val sinValue = sin(normalizedAngle).toFloat()
            // halfLength is half the rectangle's extent along the gradient direction, so the
            // gradient ends reach the farthest corners. Example: 480x240 at 0 degrees gives 240,
            // from (0,120) to (480,120); 360x360 at 45 degrees gives about 254.6, from (0,0) to
            // (360,360).
            val halfLength = (abs(cosValue) * width + abs(sinValue) * height) / 2f
            val centerX = width / 2f
            val centerY = height / 2f
            val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
                shader = LinearGradient(
                    centerX - cosValue * halfLength,
                    centerY - sinValue * halfLength,
                    centerX + cosValue * halfLength,
                    centerY + sinValue * halfLength,
                    applyAlpha(alpha, startColor),
                    applyAlpha(alpha, endColor),
                    Shader.TileMode.CLAMP
                )
            }

            canvas.drawRoundRect(0f, 0f, width.toFloat(), height.toFloat(), CORNER_RADIUS_PX, CORNER_RADIUS_PX, paint)
            return bitmap
        }

        private fun applyAlpha(alpha: Float, color: Int): Int {
            // This uses the same scaling as createRoundedColorBitmap but rounds instead of
            // truncating, so an opaque colour at alpha 0.5 gives 128 here.
            val resolvedAlpha = (Color.alpha(color) / 255f * alpha.coerceIn(0f, 1f) * 255f).roundToInt().coerceIn(0, 255)
            return Color.argb(
                resolvedAlpha,
                Color.red(color),
                Color.green(color),
                Color.blue(color)
            )
        }

        /**
         * 创建带圆角的自定义图片位图。
         *
         * @param src 参数类型: Bitmap，原始图片
         * @param alpha 参数类型: Float，透明度因子 0-1
         * @param targetWidth 参数类型: Int，目标宽度 (px)
         * @param targetHeight 参数类型: Int，目标高度 (px)
         * @return 带圆角裁剪后的图片位图
         */
        fun createRoundedImageBitmap(src: Bitmap, alpha: Float = 1f, targetWidth: Int = BG_SIZE_2X2_PX, targetHeight: Int = BG_SIZE_2X2_PX): Bitmap {
            val bitmap = Bitmap.createBitmap(targetWidth, targetHeight, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            val paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG).apply {
                // Paint alpha is applied on top of the shader, so the whole image fades evenly
                // while keeping its own transparency.
                this.alpha = (alpha.coerceIn(0f, 1f) * 255).toInt().coerceIn(0, 255)
            }
            // This is a centre crop: the larger ratio makes the image cover the target, and the
            // overflow is split evenly on both sides. Example: 1000x500 into 360x360 gives scale
            // 0.72, size 720x360, dx -180 and dy 0.
            val scale = maxOf(targetWidth / src.width.toFloat(), targetHeight / src.height.toFloat())
            val dx = (targetWidth - src.width * scale) * 0.5f
            val dy = (targetHeight - src.height * scale) * 0.5f
            // setScale is applied before postTranslate, so dx and dy are offsets in target pixels.
            val matrix = Matrix().apply {
                setScale(scale, scale)
                postTranslate(dx, dy)
            }
            val shader = BitmapShader(src, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP).apply {
                setLocalMatrix(matrix)
            }
            paint.shader = shader
            canvas.drawRoundRect(RectF(0f, 0f, targetWidth.toFloat(), targetHeight.toFloat()), CORNER_RADIUS_PX, CORNER_RADIUS_PX, paint)
            return bitmap
        }

        /**
         * 将弹幕列表绘制到指定 Canvas 上（不包含画布分配，供动画循环复用位图）。
         *
         * 每条弹幕使用确定性随机速度，从右侧进入、左侧离开（匀速直线运动，无惯性）。
         * 动画帧率 ~60fps，由外部驱动 [elapsedMs] 递增。
         *
         * @param canvas      已准备好的 Canvas（通常来自可复用的 Bitmap）
         * @param danmuList   弹幕文本列表，最多取前 3 条
         * @param width       画布宽度 (px)
         * @param height      画布高度 (px)
         * @param is2x2       是否为 2x2 小尺寸（影响字号和行间距）
         * @param elapsedMs   自组件开启以来的毫秒数（动画时钟）
         */
        fun drawDanmuToCanvas(
            canvas: Canvas,
            danmuList: List<String>,
            width: Int,
            height: Int,
            is2x2: Boolean = false,
            elapsedMs: Long = 0L
        ) {
            if (danmuList.isEmpty()) return

            // Only the first three entries are drawn, one per row.
            val maxRows = danmuList.size.coerceIn(1, 3)
            val baseSize = if (is2x2) 120f else 160f
            // Both sizes get the same factor, since 360/120 and 480/160 are both 3. That gives 33
            // px text in either layout.
            val scaleFactor = width / baseSize

            val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
                color = Color.WHITE
                typeface = Typeface.DEFAULT_BOLD
                textSize = 11f * scaleFactor
                setShadowLayer(4f, 0f, 2f, 0x55000000)
            }

            // Rows are spaced evenly with a gap above and below. A 360 px canvas with three rows
            // puts baselines near 90, 180 and 270, shifted down by 0.35 of the text size (about
            // 11.6 px) to roughly centre the glyphs; 240 px with three rows uses 60.
            val rowHeight = height / (maxRows + 1f)
            // 预计算每行弹幕的宽度与基准速度
            val seconds = elapsedMs / 1000f
            // Copies of a row's text repeat with this gap between them, so one repeat period is
            // the text width plus 20% of the canvas width.
            val padPx = width * 0.2f // 文字间隔 = 文字像素宽度 + 20% 画布宽度

            // 为每行生成确定性随机速度（匀速直线，无惯性）
            // 速度已增快约 10%（基于当前基准）
            val baseSpeeds = floatArrayOf(0.20f, 0.25f, 0.17f, 0.22f)
            // Row i takes the speed and offset at index i mod 4. Speeds are canvas widths per
            // second and offsets are canvas widths, so each frame depends only on elapsedMs.
            val baseOffsets = floatArrayOf(0.0f, 0.45f, 0.20f, 0.65f)

            for (i in 0 until maxRows) {
                val text = danmuList[i]
                val y = rowHeight * (i + 1) + paint.textSize * 0.35f
                val textWidth = paint.measureText(text)
                val segmentWidth = textWidth + padPx

                val idx = i % baseSpeeds.size
                // On a 360 px canvas, row 0 moves at 0.20*360*1.1 = 79.2 px/s, row 1 at 99 px/s
                // and row 2 at about 67.3 px/s.
                val speed = baseSpeeds[idx] * width * 1.1f  // 像素/秒（增快10%）
                val phaseOffset = baseOffsets[idx] * width   // 初始偏移，减少视觉重叠

                // 各行吞吐向量独立，避免同步
                val progress = seconds * speed + phaseOffset
                // progress modulo the segment puts x in (width - segmentWidth, width]. As progress
                // grows, x moves left, and the pattern repeats every segmentWidth/speed seconds.
                var x = width.toFloat() - (progress % segmentWidth)

                // 确保填满整行：向左回绕
                while (x > -textWidth) x -= segmentWidth
                // 向右补齐（首个周期之前的文字）
                while (x < width + segmentWidth) {
                    // The loop above steps x back until the first copy starts at or left of
                    // -textWidth. This loop then draws a copy every segmentWidth until past the
                    // right edge plus one segment, so the row stays filled at any phase.
                    canvas.drawText(text, x, y, paint)
                    // Example on a 360 px canvas with 200 px text and a 72 px pad: the segment is
                    // 272. At progress 0, x starts at 360 and is stepped back to -456. Copies are
                    // drawn at -456, -184, 88 and 360, and drawing stops at 632.
                    x += segmentWidth
                }
            }
        }

        /**
         * 在 Bitmap 上绘制弹幕画布（含画布分配），供配置预览和组件更新场景使用。
         *
         * @param danmuList   弹幕文本列表
         * @param width       画布宽度 (px)
         * @param height      画布高度 (px)
         * @param is2x2       是否为 2x2 小尺寸
         * @param elapsedMs   动画时钟毫秒数（0 表示静态初始帧）
         * @return 绘制了弹幕的 Bitmap
         */
        fun renderDanmuCanvasBitmap(danmuList: List<String>, width: Int, height: Int, is2x2: Boolean = false, elapsedMs: Long = 0L): Bitmap {
            // The new bitmap starts fully transparent, so only the text shows over the separate
            // background image view.
            val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            drawDanmuToCanvas(canvas, danmuList, width, height, is2x2, elapsedMs)
            return bitmap
        }
    }
}
