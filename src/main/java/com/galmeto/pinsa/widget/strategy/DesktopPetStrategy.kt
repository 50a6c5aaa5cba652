/*
 * Builds and animates a 2x2 desktop-pet widget that shows a dog or a cat. buildRemoteViews draws a
 * rounded static pet image. It sends taps on the pet to an interact broadcast and taps anywhere
 * else to the config activity. onWidgetClick handles that broadcast: it picks a random animation
 * that differs from the widget's previous one. It plays that animation from prewarmed bitmap
 * frames when prewarmAllFrames has already filled them, and otherwise as a WebP animation.
 * Companion-level caches are shared by every widget instance. They hold rounded static bitmaps,
 * frame lists per animation and each widget's last animation.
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
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.drawable.Animatable
import android.widget.RemoteViews

import com.bumptech.glide.Glide
import com.galmeto.pinsa.R
import com.galmeto.pinsa.widget.engine.IWidgetStrategy
import com.galmeto.pinsa.widget.engine.RouterHelper
import com.galmeto.pinsa.widget.engine.WidgetAnimHelper
import com.galmeto.pinsa.widget.engine.WidgetConfigEntity
import com.galmeto.pinsa.widget.engine.WidgetConfigStore
import com.galmeto.pinsa.widget.engine.WidgetSizeType
import com.galmeto.pinsa.widget.provider.WidgetProvider2x2

import java.util.concurrent.ConcurrentHashMap

import kotlin.math.min
import kotlin.random.Random

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 桌面宠物桌面微件的策略实现。
 * 
 * 包含逻辑如：
 * - 生成微件视图（根据宠物类型是否为狗或猫）
 * - 点击交互动画（带预热帧缓存播放）
 */
class DesktopPetStrategy : IWidgetStrategy {

    /**
     * The widget type, sizes and title are what the widget engine reads to route and list this
     * strategy.
     */
    override val widgetType = TYPE
    override val supportedSizes = listOf(WidgetSizeType.SIZE_2X2)
    override val title = "桌面宠物"

    /**
     * Also used as the base skeleton by onWidgetClick, so anything set here appears under every
     * animation too.
     */
    override fun buildRemoteViews(
        context: Context,
        appWidgetId: Int,
        sizeType: WidgetSizeType,
        config: WidgetConfigEntity?
    ): RemoteViews {
        // Every size maps to the same 2x2 layout, so a new size needs its own branch here.
        val layoutId = when (sizeType) {
            WidgetSizeType.SIZE_2X2 -> R.layout.widget_pet_2x2
            else -> R.layout.widget_pet_2x2
        }
        val views = RemoteViews(context.packageName, layoutId)

        // ===== 宠物显示 =====
        val petType = config?.getExtra(KEY_PET_TYPE, PET_DOG) ?: PET_DOG
        // Any pet type other than PET_CAT, including a missing config, resolves to the dog image.
        val defaultStaticRes = getDefaultStaticRes(petType)

        // 无 GIF 框架时作为兜底，显示圆角处理后的静态 PNG
        val cachedStatic = getRoundedPetBitmap(context, defaultStaticRes)
        // getRoundedPetBitmap returns null when the resource cannot be decoded; the raw, unrounded
        // resource is shown instead.
        if (cachedStatic != null) {
            views.setImageViewBitmap(R.id.iv_pet_image, cachedStatic)
        } else {
            views.setImageViewResource(R.id.iv_pet_image, defaultStaticRes)
        }

        // 宠物名字
        views.setTextViewText(R.id.tv_pet_name, if (petType == PET_CAT) "小猫" else "小狗")

        // 副标题提示
        views.setTextViewText(R.id.tv_pet_status, "· 摸摸它")

        // ===== 透明背景 =====
        views.setViewVisibility(R.id.iv_widget_bg, android.view.View.GONE)

        // ===== 点击交互 =====

        /** Pending intent for pet interaction actions */
        val petIntent = RouterHelper.getClickPendingIntent(
            context, appWidgetId, ACTION_PET_INTERACT,
            WidgetProvider2x2::class.java,
            "extra_widget_type", TYPE
        )
        // The pet container and the pet image both fire the interact broadcast to
        // WidgetProvider2x2, which ends up in onWidgetClick.
        views.setOnClickPendingIntent(R.id.fl_pet_container, petIntent)
        views.setOnClickPendingIntent(R.id.iv_pet_image, petIntent)

        /** Pending intent for opening config activity */
        val configIntent = RouterHelper.getConfigActivityPendingIntent(
            context, appWidgetId, TYPE, WidgetSizeType.SIZE_2X2
        )
        // The root, card, background and header open the config activity, so taps outside the pet
        // reconfigure instead of animate.
        views.setOnClickPendingIntent(R.id.widget_root, configIntent)
        views.setOnClickPendingIntent(R.id.fl_card_container, configIntent)
        views.setOnClickPendingIntent(R.id.iv_widget_bg, configIntent)
        views.setOnClickPendingIntent(R.id.ll_header, configIntent)

        return views
    }

    /**
     * Reacts only to the interact action and returns early for any other click.
     */
    override fun onWidgetClick(context: Context, appWidgetId: Int, intent: Intent) {
        val action = intent.getStringExtra("extra_action_name")
        // The action name comes from the "extra_action_name" extra, which must match
        // ACTION_PET_INTERACT.
        if (action != ACTION_PET_INTERACT) return

        // 获取当前宠物类型，未配置的老微件默认使用小狗
        val config = WidgetConfigStore.getConfig(appWidgetId)
            ?: WidgetConfigStore.getOrCreateConfig(appWidgetId, TYPE, WidgetSizeType.SIZE_2X2)
        // A config that did not exist yet is created for this id, so older widgets without one get
        // the dog default.
        val petType = config.getExtra(KEY_PET_TYPE, PET_DOG)

        // 抽取当前宠物的一个随机动图
        val targetGifRes = getRandomAnimRes(appWidgetId, petType)
        // 对应默认静态图用于底帧兜底
        val defaultStaticRes = getDefaultStaticRes(petType)
        // Rounded bitmap of the resting image, handed to the frame player as the frame to show
        // around the animation.
        val defaultStaticBitmap = getRoundedPetBitmap(context, defaultStaticRes)

        // RemoteViews 骨架
        val views = buildRemoteViews(context, appWidgetId, WidgetSizeType.SIZE_2X2, config)

        // 尝试使用预热帧缓存播放动画
        val cachedFrames = getCachedFrames(targetGifRes)
        // The frame delay is read before branching because both playback paths depend on it.
        val delayMs = getFrameDelay(targetGifRes)

        // Cached frames exist only after prewarmAllFrames has finished that resource, because
        // saveFramesToCache never stores an empty list.
        if (cachedFrames != null && cachedFrames.isNotEmpty()) {
            WidgetAnimHelper.playBitmapFrames(
                context,
                appWidgetId,
                views,
                R.id.iv_pet_image,
                cachedFrames,
                delayMs,
                defaultStaticBitmap
            )
        } else {
            // 回退到 WebP 动画播放
            val durationMs = getAnimDuration(targetGifRes)
            // 按帧间隔估算帧率
            val estimatedFps = if (delayMs == 66L) 15 else 24 
            
            // The fps passed in follows from the delay: 66 ms gives 15, and anything else, such as
            // 42 ms, gives 24.
            WidgetAnimHelper.playWebpAnimationOnce(
                context,
                appWidgetId,
                views,
                R.id.iv_pet_image,
                targetGifRes,
                defaultStaticRes,
                durationMs,
                estimatedFps,
                120f
            )
        }
    }

    override fun onWidgetUpdate(
        context: Context, appWidgetManager: AppWidgetManager,
        appWidgetId: Int, sizeType: WidgetSizeType
    ) {
        // The config can be null here, which makes buildRemoteViews fall back to the dog.
        val config = WidgetConfigStore.getConfig(appWidgetId)
        val views = buildRemoteViews(context, appWidgetId, sizeType, config)
        appWidgetManager.updateAppWidget(appWidgetId, views)
    }

    override fun onWidgetDeleted(context: Context, appWidgetId: Int) {
        // Only the last-animation entry is keyed per widget; the bitmap and frame caches are keyed
        // by resource and stay shared.
        lastAnimMap.remove(appWidgetId)
    }

    companion object {
        /** Widget type constant */
        const val TYPE = "desktop_pet"

        /** Action type constant */
        const val ACTION_PET_INTERACT = "action_pet_interact"

        /** Config keys */
        const val KEY_PET_TYPE = "pet_type"
        const val PET_DOG = "dog"
        const val PET_CAT = "cat"

        /** Bitmap 缓存：避免重复进行圆角计算 */
        private val petBitmapCache = ConcurrentHashMap<Int, Bitmap>()
        /**
         * Maps an appWidgetId to the resource id it last played, so getRandomAnimRes can avoid an
         * immediate repeat.
         */
        private val lastAnimMap = ConcurrentHashMap<Int, Int>()

        /** 小狗与小猫的动画资源 */
        val DOG_ANIMS = listOf(
            R.mipmap.pet_dog_1,
            R.mipmap.pet_dog_2,
            R.mipmap.pet_dog_3,
            R.mipmap.pet_dog_4,
            R.mipmap.pet_dog_5
        )
        val CAT_ANIMS = listOf(
            R.mipmap.pet_cat_1,
            R.mipmap.pet_cat_2,
            R.mipmap.pet_cat_3,
            R.mipmap.pet_cat_4,
            R.mipmap.pet_cat_5
        )

        // 预热好的全部图片帧缓存: ResourceId -> List<Bitmap>
        private val petFramesCache = ConcurrentHashMap<Int, List<Bitmap>>()

        /** 圆角底图的尺寸与圆角半径（px） */
        private const val BG_SIZE_PX = 360
        private const val CORNER_RADIUS_PX = 54f

        /**
         * 获取代表该种属的静态 PNG 兜底图
         */
        fun getDefaultStaticRes(petType: String): Int {
            return if (petType == PET_CAT) R.mipmap.pet_cat else R.mipmap.pet_dog
        }

        /**
         * 随机抽取该宠物的 WebP 动画，排除上一次播放的动画以保证每次都不同。
         */
        fun getRandomAnimRes(appWidgetId: Int, petType: String): Int {
            // With five animations and a last one recorded, the filter leaves four candidates; a
            // single-item pool is never filtered, so it never becomes empty.
            var pool = if (petType == PET_CAT) CAT_ANIMS else DOG_ANIMS
            val lastAnim = lastAnimMap[appWidgetId]
            if (lastAnim != null && pool.size > 1) {
                pool = pool.filter { it != lastAnim }
            }
            val newAnim = pool[Random.nextInt(pool.size)]
            // The entry is written before playback starts, so the next click excludes this pick
            // even while it is still playing.
            lastAnimMap[appWidgetId] = newAnim
            return newAnim
        }

        /**
         * 创建平滑的 RoundedRectangle 的单色 Bitmap 作为底图，可带有独立的透明度
         */
        fun createRoundedColorBitmap(color: Int, alpha: Float = 1.0f): Bitmap {
            // The output is always 360x360 px with a 54 px corner, no matter the caller's display
            // density.
            val bitmap = Bitmap.createBitmap(BG_SIZE_PX, BG_SIZE_PX, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
                // The extra alpha multiplies the color's own alpha: opaque 255 with alpha 0.5
                // gives 127, and the result is clamped to 0..255.
                val a = (Color.alpha(color) / 255f * alpha * 255f).toInt().coerceIn(0, 255)
                this.color = Color.argb(a, Color.red(color), Color.green(color), Color.blue(color))
            }
            canvas.drawRoundRect(0f, 0f, BG_SIZE_PX.toFloat(), BG_SIZE_PX.toFloat(), CORNER_RADIUS_PX, CORNER_RADIUS_PX, paint)
            return bitmap
        }

        /** 
         * 生成任意图片的基于 Center-Crop 裁剪的圆角卡片底图
         */
        fun createRoundedImageBitmap(src: Bitmap, alpha: Float = 1.0f): Bitmap {
            val bitmap = Bitmap.createBitmap(BG_SIZE_PX, BG_SIZE_PX, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            val paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
            paint.alpha = (alpha.coerceIn(0f, 1f) * 255).toInt().coerceIn(0, 255)

            // Center-Crop
            var dx = 0f
            var dy = 0f
            val scale: Float
            // A wider-than-tall source is scaled to fill the height and shifted left; for example,
            // 400x200 scales by 1.8 to 720 wide, giving dx = (360-720)/2 = -180.
            if (src.width * BG_SIZE_PX > src.height * BG_SIZE_PX) {
                scale = BG_SIZE_PX.toFloat() / src.height.toFloat()
                dx = (BG_SIZE_PX - src.width * scale) * 0.5f
            } else {
                scale = BG_SIZE_PX.toFloat() / src.width.toFloat()
                dy = (BG_SIZE_PX - src.height * scale) * 0.5f
            }
            val matrix = Matrix()
            matrix.setScale(scale, scale)
            // Scale first, then translate in output pixels, so the crop stays centered.
            matrix.postTranslate(dx, dy)

            // CLAMP repeats the edge pixels, and only the rounded rect drawn through this shader
            // is painted.
            val shader = BitmapShader(src, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
            shader.setLocalMatrix(matrix)
            paint.shader = shader

            canvas.drawRoundRect(RectF(0f, 0f, BG_SIZE_PX.toFloat(), BG_SIZE_PX.toFloat()), CORNER_RADIUS_PX, CORNER_RADIUS_PX, paint)
            return bitmap
        }

        // ---- 集中预热池管理 ----
        fun getCachedFrames(resId: Int): List<Bitmap>? = petFramesCache[resId]
        fun saveFramesToCache(resId: Int, frames: List<Bitmap>) {
            // Empty lists are dropped so getCachedFrames never yields an empty entry from here.
            if (frames.isNotEmpty()) petFramesCache[resId] = frames
        }

        /**
         * 逐一将全部动画的帧预先提取到内存缓存
         */
        fun prewarmAllFrames(context: Context) {
            // Uses the application context because the coroutine outlives the caller.
            val appContext = context.applicationContext
            val allAnims = DOG_ANIMS + CAT_ANIMS
            
            // 按 120dp 计算帧图的像素尺寸
            val pxSize = (120f * appContext.resources.displayMetrics.density).toInt().coerceAtLeast(1)
            // 圆角比例 18 / 140，与 getRoundedPetBitmap 的默认值一致
            val radius = pxSize * (18f / 140f)
            // At density 3, pxSize is 360 and the radius is 360*18/140 ≈ 46.3 px, so frames match
            // the static image's corner ratio.
            val clipPath = Path().apply {
                addRoundRect(RectF(0f, 0f, pxSize.toFloat(), pxSize.toFloat()), radius, radius, Path.Direction.CW)
            }

            // The loop runs one resource at a time on IO; a resource already cached is skipped.
            CoroutineScope(Dispatchers.IO).launch {
                allAnims.forEach { resId ->
                    if (petFramesCache.containsKey(resId)) return@forEach
                    // The try wraps each resource, so one failed load is logged and the loop goes
                    // on with the next.
                    try {
                        val target = Glide.with(appContext)
                            .asDrawable()
                            .load(resId)
                            .override(pxSize, pxSize)
                            .submit()

                        // This blocking get waits for Glide to decode the drawable at pxSize,
                        // which is why it runs on IO.
                        val drawable = target.get()
                        drawable.setBounds(0, 0, pxSize, pxSize)
                        drawable.setVisible(true, true)

                        // 启动播放
                        withContext(Dispatchers.Main) {
                            // Start and stop run on Main; frames are captured by drawing the
                            // running animation at intervals.
                            if (drawable is Animatable) {
                                drawable.start()
                            }
                        }

                        // Capture lasts roughly frames times delay: 97 frames at 42 ms is about
                        // 4074 ms, and 121 at 42 ms is about 5082 ms.
                        val totalFrames = getTotalFrames(resId)
                        val delayMs = getFrameDelay(resId)
                        val frames = ArrayList<Bitmap>(totalFrames)

                        // 逐帧绘制动画 Bitmap 并裁剪为圆角
                        for (i in 0 until totalFrames) {
                            // Each frame is a fresh bitmap clipped to the rounded path, so the
                            // list holds totalFrames full-size bitmaps per animation.
                            val bitmap = Bitmap.createBitmap(pxSize, pxSize, Bitmap.Config.ARGB_8888)
                            val canvas = Canvas(bitmap)
                            canvas.clipPath(clipPath)
                            drawable.draw(canvas)
                            frames.add(bitmap)
                            // Waiting one frame delay between draws lets the drawable advance to
                            // its next frame in real time.
                            delay(delayMs)
                        }

                        // 停止播放并销毁，回收 Glide 资源
                        withContext(Dispatchers.Main) {
                            // Glide's target is cleared only after every frame has been captured.
                            if (drawable is Animatable) {
                                drawable.stop()
                            }
                            Glide.with(appContext).clear(target)
                        }

                        // The list is published only when complete, so a click never sees a partly
                        // filled list.
                        petFramesCache[resId] = frames
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        }

        /**
         * 获取带圆角的静态宠物图片 Bitmap（带缓存）
         *
         * @param context 上下文
         * @param resId 资源 ID
         * @param radiusDp 圆角半径（dp），默认约小圆角
         * @return 圆角处理后的 Bitmap，解码失败返回 null
         */
        fun getRoundedPetBitmap(context: Context, resId: Int, radiusDp: Float = 18f): Bitmap? {
            // The key joins the resource and the whole-dp radius: the default 18 gives
            // resId*100+18.
            val cacheKey = resId * 100 + radiusDp.toInt()
            petBitmapCache[cacheKey]?.let { return it }

            // A decode failure returns null without caching, so the next call tries to decode
            // again.
            val original = BitmapFactory.decodeResource(context.resources, resId) ?: return null
            // The output is a square of the shorter side; the shader is not scaled, so a
            // non-square source keeps its top-left square.
            val size = min(original.width, original.height)
            // 以 140dp 为对照换算到选定的 Bitmap 图像内部坐标
            val radiusPx = size * (radiusDp / 140f) 

            // The radius scales with the bitmap, as if it were 140dp wide: 280 px at 18dp gives 36
            // px.
            val rounded = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(rounded)
            val paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG or Paint.DITHER_FLAG)
            
            val rect = RectF(0f, 0f, size.toFloat(), size.toFloat())
            paint.shader = BitmapShader(original, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
            canvas.drawRoundRect(rect, radiusPx, radiusPx, paint)

            petBitmapCache[cacheKey] = rounded
            return rounded
        }

        /**
         * Durations for the 42 ms groups equal frames times delay, for example 97*42 = 4074; an
         * unlisted resource falls back to 4500 ms.
         */
        fun getAnimDuration(resId: Int): Long {
            return when (resId) {
                R.mipmap.pet_cat_1 -> 5067L
                R.mipmap.pet_cat_2, R.mipmap.pet_cat_3, R.mipmap.pet_cat_4, R.mipmap.pet_dog_1 -> 5082L
                R.mipmap.pet_cat_5, R.mipmap.pet_dog_2, R.mipmap.pet_dog_3, R.mipmap.pet_dog_4, R.mipmap.pet_dog_5 -> 4074L
                else -> 4500L
            }
        }

        /**
         * Only pet_cat_1 uses 66 ms, and onWidgetClick maps that value to 15 fps.
         */
        fun getFrameDelay(resId: Int): Long {
            // 小猫1 的帧间隔较长，其他动画约为 24fps
            return if (resId == R.mipmap.pet_cat_1) 66L else 42L
        }

        /**
         * Must stay consistent with getAnimDuration and getFrameDelay, since prewarming captures
         * this many frames at that delay; an unlisted resource gets 100.
         */
        fun getTotalFrames(resId: Int): Int {
            return when (resId) {
                R.mipmap.pet_cat_1 -> 76
                R.mipmap.pet_cat_2, R.mipmap.pet_cat_3, R.mipmap.pet_cat_4, R.mipmap.pet_dog_1 -> 121
                R.mipmap.pet_cat_5, R.mipmap.pet_dog_2, R.mipmap.pet_dog_3, R.mipmap.pet_dog_4, R.mipmap.pet_dog_5 -> 97
                else -> 100
            }
        }
    }
}
