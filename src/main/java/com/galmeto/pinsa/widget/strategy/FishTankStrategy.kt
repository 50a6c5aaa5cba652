/*
 * Renders the aquarium home-screen widget as one composited bitmap (a cropped background, each
 * selected animal at a computed pose, then rounded corners) and pushes it through RemoteViews.
 * buildRemoteViews draws frame 0 and wires clicks. onWidgetUpdate and the interact click then call
 * startAnimationLoop, which replaces any running job for that widget id with a main-thread
 * coroutine. That coroutine redraws roughly every 16 ms with a rising frame index and applies
 * partial updates. The companion holds state shared by all instances: the per-widget job map and
 * decoded bitmap caches keyed by background or animal.
 */
package com.galmeto.pinsa.widget.strategy

import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.util.DisplayMetrics
import android.widget.RemoteViews
import com.galmeto.pinsa.R
import com.galmeto.pinsa.ui.widget.fishtank.FishTankAnimal
import com.galmeto.pinsa.ui.widget.fishtank.FishTankBg
import com.galmeto.pinsa.widget.engine.IWidgetStrategy
import com.galmeto.pinsa.widget.engine.RouterHelper
import com.galmeto.pinsa.widget.engine.WidgetConfigEntity
import com.galmeto.pinsa.widget.engine.WidgetConfigStore
import com.galmeto.pinsa.widget.engine.WidgetSizeType
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CancellationException
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.sin
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * 电子鱼缸 widget 构建策略。
 *
 * 尺寸：4x2（宽度 ~280dp，高度 ~120dp）
 * 类型：fish_tank
 *
 * 在桌面小部件里：RemoteViews 不支持自定义 View，只能用 ImageView 显示 Bitmap。
 * 运动动画的实现是：用 Coroutine 在每帧重新计算位置并生成 Bitmap，
 * 然后用 partiallyUpdateAppWidget 局部刷新 ImageView。
 *
 * 为避免每帧重新解码背景/动物图，将背景和动物位图缓存到内存。
 */
class FishTankStrategy : IWidgetStrategy {

    override val widgetType: String = TYPE
    override val supportedSizes: List<WidgetSizeType> = listOf(WidgetSizeType.SIZE_4X2)
    override val title: String = "电子鱼缸"

    companion object {
        /**
         * Keys into the widget config extras; both are read again on every build and every loop
         * start, so a config change shows up on the next update.
         */
        const val TYPE = "fish_tank"
        const val KEY_BG_ID = "bg_id"
        const val KEY_SELECTED_ANIMALS = "selected_animals"

        /**
         * Compared with the "extra_action_name" string extra in onWidgetClick; any other action
         * value is ignored there.
         */
        const val ACTION_FISH_TANK_INTERACT = "action_fish_tank_interact"

        // 每帧延迟（约 60fps）
        private const val FRAME_DELAY_MS = 16L

        // 缸尺寸（dp）
        private const val CANVAS_WIDTH_DP = 280f
        /**
         * Pixel size is these dp values times density, truncated: at density 2.0 the canvas is
         * 560x240 px, at 1.5 it is 420x180 px.
         */
        private const val CANVAS_HEIGHT_DP = 120f

        // 圆角 radius（dp）
        private const val CORNER_RADIUS_DP = 12f

        // 动物在缸内的显示缩放（桌面 widget 上动物不宜太大）
        private const val DESKTOP_ANIMAL_SCALE = 0.6f

        // 动画帧率与运动基准帧率（用于由帧序号换算运动时间）
        private const val ANIM_FPS = 60
        /**
         * Motion time is t = frameIndex * 24 / 60, so each frame advances t by 0.4 and 60 frames
         * advance it by 24; all period constants in computeAnimalPosition are in t units.
         */
        private const val MOTION_BASE_FPS = 24f

        // -------------------------------------------------------------------------
        // 缓存
        // -------------------------------------------------------------------------

        // 整缸合成位图缓存
        private val compositeCache = ConcurrentHashMap<String, Bitmap>()

        // 动画协程所在 Scope
        private val animScope = CoroutineScope(Dispatchers.Main + SupervisorJob())

        /**
         * Holds at most one registered loop per widget id: startAnimationLoop cancels the old
         * entry before storing a new one, and a finishing loop removes only its own entry.
         */
        private val activeAnimJobs = ConcurrentHashMap<Int, Job>()

        // 背景和动物位图缓存（避免重复解码 PNG）
        private val bgBitmapCache = ConcurrentHashMap<FishTankBg, Bitmap>()
        /**
         * Keyed only by animal, not by density or size, so the first decode's scaled size is
         * reused for every later frame and widget. The background cache, by contrast, is rechecked
         * against the canvas size.
         */
        private val animalBitmapCache = ConcurrentHashMap<FishTankAnimal, Bitmap>()

        // -------------------------------------------------------------------------
        // 工具函数：取消动画
        // -------------------------------------------------------------------------

        fun cancelAnimation(appWidgetId: Int) {
            // Removing before cancelling leaves the map without this job, so its finally block's
            // identity check finds nothing of its own to remove.
            activeAnimJobs.remove(appWidgetId)?.cancel()
        }
    }

    // -------------------------------------------------------------------------
    // IWidgetStrategy 实现
    // -------------------------------------------------------------------------

    override fun buildRemoteViews(
            context: Context,
            appWidgetId: Int,
            sizeType: WidgetSizeType,
            config: WidgetConfigEntity?
    ): RemoteViews {
        // Static builds and animation frames inflate this same layout; only iv_composite_tank is
        // made visible and fed the composite bitmap.
        val rv = RemoteViews(context.packageName, R.layout.widget_fish_tank_4x2)

        // 从配置中读取背景与动物选择
        val bgId = config?.getExtra(KEY_BG_ID, FishTankBg.BG_1.id) ?: FishTankBg.BG_1.id
        // A missing config or missing extra falls back to BG_1's id before fromId is applied.
        val bg = FishTankBg.fromId(bgId)

        val animalsStr = config?.getExtra(KEY_SELECTED_ANIMALS, "")
        // A null config gives a null string here, and parseSelectionOrDefault receives it as is.
        val animals = FishTankAnimal.parseSelectionOrDefault(animalsStr)

        // 隐藏旧的独立显示方式
        rv.setViewVisibility(R.id.iv_fish_tank_bg, android.view.View.GONE)
        // The individual background and animal views are hidden so only the single composite image
        // shows.
        rv.setViewVisibility(R.id.iv_animal_goldfish, android.view.View.GONE)
        rv.setViewVisibility(R.id.iv_animal_jellyfish, android.view.View.GONE)
        rv.setViewVisibility(R.id.iv_animal_octopus, android.view.View.GONE)
        rv.setViewVisibility(R.id.iv_animal_seahorse, android.view.View.GONE)
        rv.setViewVisibility(R.id.iv_animal_flounder, android.view.View.GONE)

        // 初始帧：按固定尺寸生成合成位图
        val density = context.resources.displayMetrics.density
        val canvasW = (CANVAS_WIDTH_DP * density).toInt()
        // toInt truncates: at density 2.625 the width is exactly 735 px, and the height is 315 px.
        val canvasH = (CANVAS_HEIGHT_DP * density).toInt()

        // Frame 0 matches the first frame the loop draws, so the static picture lines up with
        // where the animation starts.
        val composite = renderCompositeFrame(context, bg, animals, canvasW, canvasH, density, 0)
        // renderCompositeFrame returns null only when a canvas dimension is zero or negative, and
        // then the composite view keeps its layout visibility.
        if (composite != null) {
            rv.setViewVisibility(R.id.iv_composite_tank, android.view.View.VISIBLE)
            rv.setImageViewBitmap(R.id.iv_composite_tank, composite)
        }

        // 点击跳转到设置页
        val configIntent = RouterHelper.getConfigActivityPendingIntent(context, appWidgetId, TYPE, WidgetSizeType.SIZE_4X2)
        // The same config-screen intent is set on three views, so a tap anywhere on the widget
        // opens the settings page.
        rv.setOnClickPendingIntent(R.id.widget_root, configIntent)
        rv.setOnClickPendingIntent(R.id.iv_fish_tank_bg, configIntent)
        rv.setOnClickPendingIntent(R.id.fl_animals_container, configIntent)

        return rv
    }

    override fun onWidgetClick(context: Context, appWidgetId: Int, intent: Intent) {
        val action = intent.getStringExtra("extra_action_name")
        if (action == ACTION_FISH_TANK_INTERACT) {
            // getOrCreateConfig covers a widget with no stored config, so the loop below always
            // gets a non-null config.
            val config = WidgetConfigStore.getConfig(appWidgetId)
                ?: WidgetConfigStore.getOrCreateConfig(appWidgetId, TYPE, WidgetSizeType.SIZE_4X2)
            // partiallyUpdateAppWidget merges these views into the current ones instead of
            // replacing the whole widget.
            val rv = buildRemoteViews(context, appWidgetId, WidgetSizeType.SIZE_4X2, config)
            val appWidgetManager = AppWidgetManager.getInstance(context.applicationContext)
            appWidgetManager.partiallyUpdateAppWidget(appWidgetId, rv)
            // 启动动画
            startAnimationLoop(context, appWidgetId, config)
        }
    }

    override fun onWidgetUpdate(
            context: Context,
            appWidgetManager: AppWidgetManager,
            appWidgetId: Int,
            sizeType: WidgetSizeType
    ) {
        // May be null; buildRemoteViews and startAnimationLoop then both use BG_1 and the default
        // animal parsing.
        val config = WidgetConfigStore.getConfig(appWidgetId)
        val rv = buildRemoteViews(context, appWidgetId, sizeType, config)
        // A full update lays down the static frame and click intents first; the loop then only
        // swaps the bitmap.
        appWidgetManager.updateAppWidget(appWidgetId, rv)
        // 尝试启动动画循环
        startAnimationLoop(context, appWidgetId, config)
    }

    override fun onWidgetDeleted(context: Context, appWidgetId: Int) {
        cancelAnimation(appWidgetId)
    }

    /**
     * 启动动画循环，每帧重新生成合成位图并局部刷新 ImageView。
     */
    private fun startAnimationLoop(
            context: Context,
            appWidgetId: Int,
            config: WidgetConfigEntity?
    ) {
        // Cancelling first keeps a single loop per widget when updates or clicks repeat.
        cancelAnimation(appWidgetId)

        val bgId = config?.getExtra(KEY_BG_ID, FishTankBg.BG_1.id) ?: FishTankBg.BG_1.id
        val bg = FishTankBg.fromId(bgId)

        val animalsStr = config?.getExtra(KEY_SELECTED_ANIMALS, "")
        val animals = FishTankAnimal.parseSelectionOrDefault(animalsStr)

        // With no animals no loop starts, and the static frame from buildRemoteViews stays on
        // screen.
        if (animals.isEmpty()) return

        // The application context is captured so the long-running coroutine does not hold the
        // caller's context.
        val appContext = context.applicationContext
        val density = appContext.resources.displayMetrics.density
        val canvasW = (CANVAS_WIDTH_DP * density).toInt()
        val canvasH = (CANVAS_HEIGHT_DP * density).toInt()

        // animScope runs on Dispatchers.Main, so each frame's bitmap allocation, drawing and
        // widget update happen on the main thread; SupervisorJob keeps one widget's failure from
        // cancelling the others.
        val job = animScope.launch {
            val appWidgetManager = AppWidgetManager.getInstance(appContext)
            var frameIndex = 0

            try {
                // Both isActive and delay respond to cancelAnimation, ending the loop within one
                // frame.
                while (isActive) {
                    val bitmap = renderCompositeFrame(
                        appContext, bg, animals, canvasW, canvasH, density, frameIndex
                    )
                    if (bitmap != null) {
                        // Each frame sends a fresh RemoteViews holding only the image; because the
                        // update is partial, the click intents set in buildRemoteViews stay in
                        // place.
                        val rv = RemoteViews(appContext.packageName, R.layout.widget_fish_tank_4x2)
                        rv.setViewVisibility(R.id.iv_composite_tank, android.view.View.VISIBLE)
                        rv.setImageViewBitmap(R.id.iv_composite_tank, bitmap)
                        appWidgetManager.partiallyUpdateAppWidget(appWidgetId, rv)
                    }
                    // With the 16 ms delay plus render time, the real rate is a little below 60
                    // frames per second, and the motion slows to match.
                    frameIndex++
                    delay(FRAME_DELAY_MS)
                }
            } catch (_: CancellationException) {
                // 正常取消
            } catch (e: Exception) {
                // Any other failure ends the loop for this widget; it restarts only on the next
                // update or interact click.
                e.printStackTrace()
            } finally {
                // The identity check keeps an older job that finishes late from removing a newer
                // job registered under the same widget id.
                if (activeAnimJobs[appWidgetId] === coroutineContext[Job]) {
                    activeAnimJobs.remove(appWidgetId)
                }
            }
        }

        // The entry is written after launch returns; the finally block compares against whatever
        // is stored here at that time.
        activeAnimJobs[appWidgetId] = job
    }

    // -------------------------------------------------------------------------
    // 整缸合成渲染
    // -------------------------------------------------------------------------

    /**
     * 将背景 + 所选动物按逻辑坐标叠加，
     * 生成一张完整的鱼缸 Bitmap。
     *
     * @param context     Android Context
     * @param bg          背景主题
     * @param animals     所选动物集合
     * @param canvasW     Canvas 宽度（px）
     * @param canvasH     Canvas 高度（px）
     * @param density     屏幕 density
     * @param frameIndex  动画帧序号（驱动动物运动）
     * @return            合成后的 Bitmap，尺寸无效时返回 null
     */
    private fun renderCompositeFrame(
            context: Context,
            bg: FishTankBg,
            animals: Set<FishTankAnimal>,
            canvasW: Int,
            canvasH: Int,
            density: Float,
            frameIndex: Int
    ): Bitmap? {
        // The guard covers a zero density or a tiny canvas.
        if (canvasW <= 0 || canvasH <= 0) return null

        // A new bitmap is allocated every frame: a 560x240 ARGB_8888 canvas is 560*240*4 = 537,600
        // bytes.
        val composite = Bitmap.createBitmap(canvasW, canvasH, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(composite)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)

        // 1. 绘制背景（center-crop 填满 canvas）
        val bgBitmap = getBgBitmap(context, bg, canvasW, canvasH)
        // If the background fails to decode, the animals are drawn over transparent pixels.
        if (bgBitmap != null) {
            canvas.drawBitmap(bgBitmap, 0f, 0f, paint)
        }

        // 2. 绘制每个所选动物
        for (animal in animals) {
            // An animal whose resource fails to decode is skipped; the others still draw.
            val aBitmap = getAnimalBitmap(context, animal, density) ?: continue
            val pos = computeAnimalPosition(animal, canvasW, canvasH, density, frameIndex)

            // Mirroring: postScale(-1, 1) maps x to -x, so the bitmap spans [-w, 0]; adding w
            // brings it back to [0, w]; then the pose offset applies. The flipped image lands in
            // the same box as the unflipped one.
            if (pos.facingLeft) {
                val matrix = Matrix()
                matrix.postScale(-1f, 1f)
                matrix.postTranslate(aBitmap.width.toFloat(), 0f)
                matrix.postTranslate(pos.x, pos.y)
                canvas.drawBitmap(aBitmap, matrix, paint)
            } else {
                canvas.drawBitmap(aBitmap, pos.x, pos.y, paint)
            }
        }

        // 3. 圆角裁切
        applyRoundedCornerMask(composite, canvasW, canvasH, CORNER_RADIUS_DP * density)

        return composite
    }

    /**
     * 在已绘制好的 Bitmap 上应用圆角裁切（ clears corners ）。
     */
    private fun applyRoundedCornerMask(bitmap: Bitmap, w: Int, h: Int, cornerRadiusPx: Float) {
        // DST_IN keeps the existing pixels only where the mask is opaque, so the corners outside
        // the rounded rect become transparent.
        val canvas = Canvas(bitmap)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_IN)
        }
        val maskBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
        val maskCanvas = Canvas(maskBitmap)
        val maskPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.WHITE }
        maskCanvas.drawRoundRect(
            RectF(0f, 0f, w.toFloat(), h.toFloat()),
            cornerRadiusPx,
            cornerRadiusPx,
            maskPaint
        )
        canvas.drawBitmap(maskBitmap, 0f, 0f, paint)
        // The mask is rebuilt and recycled on every call; only the composite is returned.
        maskBitmap.recycle()
    }

    // -------------------------------------------------------------------------
    // 缓存辅助：背景 & 动物位图
    // -------------------------------------------------------------------------

    private fun getBgBitmap(context: Context, bg: FishTankBg, canvasW: Int, canvasH: Int): Bitmap? {
        // 如果缓存里有且尺寸一致则直接返回
        bgBitmapCache[bg]?.let { cached ->
            if (cached.width == canvasW && cached.height == canvasH) return cached
        }

        // BitmapFactory returns null on failure, and the caller then draws no background.
        val raw = BitmapFactory.decodeResource(context.resources, bg.resId) ?: return null

        val scaleW = canvasW.toFloat() / raw.width
        val scaleH = canvasH.toFloat() / raw.height
        // Taking the larger factor makes the image cover the canvas. Example: a 1000x500 source on
        // 560x240 gives scaleW 0.56 and scaleH 0.48, so scale 0.56 yields 560x280, and 20 px are
        // cropped from the top and bottom.
        val scale = max(scaleW, scaleH)

        // coerceAtLeast absorbs float truncation that could leave the scaled image one pixel short
        // of the canvas, which would make the crop below fail.
        val scaledW = (raw.width * scale).toInt().coerceAtLeast(canvasW)
        val scaledH = (raw.height * scale).toInt().coerceAtLeast(canvasH)
        val scaled = Bitmap.createScaledBitmap(raw, scaledW, scaledH, true)

        val xOffset = (scaledW - canvasW) / 2
        val yOffset = (scaledH - canvasH) / 2
        val cropped = Bitmap.createBitmap(scaled, xOffset, yOffset, canvasW, canvasH)

        // A cached bitmap of another size is simply replaced here, so two canvas sizes for the
        // same background keep overwriting each other.
        bgBitmapCache[bg] = cropped
        // createBitmap and createScaledBitmap can return their source unchanged, so the identity
        // checks keep the returned or cached bitmap from being recycled.
        if (scaled !== cropped) scaled.recycle()
        if (raw !== scaled) raw.recycle()
        return cropped
    }

    private fun getAnimalBitmap(context: Context, animal: FishTankAnimal, density: Float): Bitmap? {
        animalBitmapCache[animal]?.let { return it }

        val opts = BitmapFactory.Options().apply {
            // With inDensity preset to 160, decodeResource treats the source as mdpi instead of
            // using its resource folder's density. The result is resized to an exact size below
            // anyway.
            inDensity = DisplayMetrics.DENSITY_DEFAULT
        }
        val raw = BitmapFactory.decodeResource(context.resources, animal.iconRes, opts) ?: return null

        // Example: widthDp 80 at density 2.0 gives 80 * 2 * 0.6 = 96 px; the minimum of 1 keeps
        // createScaledBitmap from receiving zero.
        val scaledW = (animal.widthDp * density * DESKTOP_ANIMAL_SCALE).toInt().coerceAtLeast(1)
        val scaledH = (animal.heightDp * density * DESKTOP_ANIMAL_SCALE).toInt().coerceAtLeast(1)

        val scaled = Bitmap.createScaledBitmap(raw, scaledW, scaledH, true)
        animalBitmapCache[animal] = scaled
        if (raw !== scaled) raw.recycle()
        return scaled
    }

    // -------------------------------------------------------------------------
    // 动物运动轨迹
    // -------------------------------------------------------------------------

    /** 动物当前绘制位置 */
    private data class AnimalPose(val x: Float, val y: Float, val facingLeft: Boolean)

    /**
     * 根据动物类型与帧号计算当前坐标
     * 使用不同的运动模式：
     *   - 金鱼：上层游动，左右往返
     *   - 水母：中层浮动，上下往返 + 轻微左右摆动
     *   - 章鱼：底层游动，左右往返
     *   - 海马：上下往返 + 轻微左右摆动
     *   - 比目鱼：沙底游动，左右往返
     */
    private fun computeAnimalPosition(
            animal: FishTankAnimal,
            canvasW: Int,
            canvasH: Int,
            density: Float,
            frameIndex: Int
    ): AnimalPose {
        /**
         * Same formula as getAnimalBitmap, so swimRange is the room left for the bitmap's top-left
         * corner; it goes negative when an animal is bigger than the canvas.
         */
        val wPx = animal.widthDp * density * DESKTOP_ANIMAL_SCALE
        val hPx = animal.heightDp * density * DESKTOP_ANIMAL_SCALE
        val swimRangeX = canvasW - wPx
        val swimRangeY = canvasH - hPx

        /**
         * Example: frame 150 gives t = 150 * 24 / 60 = 60.
         */
        val t = frameIndex * MOTION_BASE_FPS / ANIM_FPS.toFloat()

        /**
         * This when has no else branch, so each FishTankAnimal value needs its own branch here.
         */
        return when (animal) {
            FishTankAnimal.GOLDFISH -> {
                // 1 - |2p - 1| is a triangle wave rising from 0 to 1 and back. With a period of
                // 192 t, that is 480 frames; x runs from 5% to 90% of the range, and phase 0.25
                // gives 0.05 + 0.5 * 0.85 = 47.5%.
                val phase = (t % 192f) / 192f
                val x = (1f - abs(2f * phase - 1f)) * swimRangeX * 0.85f + swimRangeX * 0.05f
                // The second half of each period is the return trip, so the sprite is mirrored
                // then.
                val facingLeft = phase > 0.5f
                val wobble = (sin((t * 0.15f).toDouble()) * swimRangeY * 0.08f).toFloat()
                val y = 0.35f * swimRangeY + wobble
                AnimalPose(x, y, facingLeft)
            }
            // Vertical triangle wave over 240 t (600 frames), spanning 5% to 55% of the vertical
            // range around a fixed x of 65% with a small sine sway; it never flips.
            FishTankAnimal.JELLYFISH -> {
                val phase = (t % 240f) / 240f
                val y = (1f - abs(phase * 2f - 1f)) * swimRangeY * 0.5f + swimRangeY * 0.05f
                val wobble = (sin((t * 0.08f).toDouble()) * swimRangeX * 0.06f).toFloat()
                val x = 0.65f * swimRangeX + wobble
                AnimalPose(x, y, false)
            }
            // Period of 288 t (720 frames), x from 15% to 75% at a fixed depth of 70%, with no
            // vertical wobble.
            FishTankAnimal.OCTOPUS -> {
                val phase = (t % 288f) / 288f
                val x = (1f - abs(2f * phase - 1f)) * swimRangeX * 0.6f + swimRangeX * 0.15f
                val facingLeft = phase > 0.5f
                AnimalPose(x, swimRangeY * 0.7f, facingLeft)
            }
            // Vertical period of 216 t, y from 25% to 60% around x at 40% with a 10% sway; it
            // always faces right.
            FishTankAnimal.SEAHORSE -> {
                val wobble = (sin((t * 0.1f).toDouble()) * swimRangeX * 0.1f).toFloat()
                val y = (1f - abs((t % 216f) / 216f * 2f - 1f)) * swimRangeY * 0.35f + swimRangeY * 0.25f
                val x = 0.4f * swimRangeX + wobble
                AnimalPose(x, y, false)
            }
            // Period of 240 t, x from 10% to 85% at 85% depth, close to the bottom.
            FishTankAnimal.FLOUNDER -> {
                val phase = (t % 240f) / 240f
                val x = (1f - abs(2f * phase - 1f)) * swimRangeX * 0.75f + swimRangeX * 0.1f
                val facingLeft = phase > 0.5f
                AnimalPose(x, swimRangeY * 0.85f, facingLeft)
            }
        }
    }
}
