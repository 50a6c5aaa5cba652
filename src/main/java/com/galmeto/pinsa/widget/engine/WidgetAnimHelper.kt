/*
 * Plays frame animations on home-screen widgets by putting images into RemoteViews one after
 * another and pushing each with a partial AppWidgetManager update. The coroutine players (resource
 * frames, bitmap frames, bounce, holy cup, wooden fish, answer book) run in animScope and store
 * their Job in activeAnimJobs under the widget ID. The Glide players (looping animated resource,
 * one-shot WebP) run a main-looper Handler from a CustomTarget and store that target in
 * activeDrawableTargets. Most players call cancelAnimation first, so a widget runs one animation
 * at a time; the answer-book fade instead refuses to start while a Job is active. cancelAnimation
 * and cancelAll tear down both kinds.
 */
package com.galmeto.pinsa.widget.engine

import android.appwidget.AppWidgetManager
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.drawable.Animatable
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import android.widget.RemoteViews
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.galmeto.pinsa.R
import com.galmeto.pinsa.widget.strategy.WoodenFishStrategy
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * AppWidget 统一帧动画播放引擎。
 *
 * 支持两种帧来源：
 * 1. drawable 资源 ID 列表 → playResourceFrames()
 * 2. Bitmap 列表（程序化帧） → playBitmapFrames()
 *
 * 使用 Coroutine + Dispatchers.Main 进行帧调度，确保不阻塞主线程。
 */
object WidgetAnimHelper {

    /**
     * SupervisorJob keeps one failing animation coroutine from cancelling the scope or other
     * widgets' animations. Dispatchers.Main is where a launch with no dispatcher argument runs its
     * body.
     */
    internal val animScope = CoroutineScope(Dispatchers.Main + SupervisorJob())
    /**
     * Holds one Job per widget ID, written after each launch and removed only by cancelAnimation.
     * A finished Job stays in the map but reports isActive false.
     */
    internal val activeAnimJobs = ConcurrentHashMap<Int, Job>()

    /** 帧位图缓存 */
    private val frameCache = ConcurrentHashMap<String, List<Bitmap>>()

    /**
     * 播放 drawable 资源帧动画
     *
     * @param context ApplicationContext
     * @param appWidgetId Widget ID
     * @param remoteViews RemoteViews 对象
     * @param targetViewId 目标 ImageView ID（R.id.*）
     * @param frameResIds 帧资源 ID 数组（R.drawable.xxx）
     * @param fps 帧率（5~30，默认 12）
     * @param onComplete 动画播完后的回调
     * @param resetResId 动画结束后恢复的静态资源
     */
    fun playResourceFrames(
        context: Context,
        appWidgetId: Int,
        remoteViews: RemoteViews,
        targetViewId: Int,
        frameResIds: IntArray,
        fps: Int = DEFAULT_FPS,
        onComplete: (() -> Unit)? = null,
        resetResId: Int? = null
    ) {
        // An empty frame list or invalid ID returns before cancelAnimation, so an animation
        // already running on that widget carries on.
        if (frameResIds.isEmpty() || appWidgetId == AppWidgetManager.INVALID_APPWIDGET_ID) return

        // Stops the previous coroutine or Glide loop so two players don't write the same widget at
        // once.
        cancelAnimation(appWidgetId)
        // Clamping also keeps the divisor above zero: fps 12 gives 83 ms, fps 60 is clamped to 30
        // and gives 33 ms, and fps 0 is raised to 5 and gives 200 ms.
        val delay = 1000L / fps.coerceIn(5, 30)
        // The application context is captured because the coroutine outlives this call.
        val appCtx = context.applicationContext

        val job = animScope.launch {
            for (frame in frameResIds) {
                try {
                    // The caller's remoteViews is changed and resent on every frame, so it ends up
                    // holding the last image set.
                    remoteViews.setImageViewResource(targetViewId, frame)
                    AppWidgetManager.getInstance(appCtx).partiallyUpdateAppWidget(
                        appWidgetId, remoteViews
                    )
                } catch (_: Exception) {
                    // A failed push leaves the loop, but the reset and onComplete below still run.
                    break
                }
                // The delay also follows the last frame, so that frame stays on screen for one
                // full interval before the reset.
                delay(delay)
            }
            // 恢复静态资源
            if (resetResId != null) {
                try {
                    remoteViews.setImageViewResource(targetViewId, resetResId)
                    AppWidgetManager.getInstance(appCtx).partiallyUpdateAppWidget(
                        appWidgetId, remoteViews
                    )
                } catch (_: Exception) { }
            }
            // Runs on the main thread. If the Job is cancelled, the delay throws
            // CancellationException, so the reset and this callback are skipped.
            onComplete?.invoke()
        }
        // The entry is not removed when the Job finishes; isAnimationRunning relies on isActive
        // for that.
        activeAnimJobs[appWidgetId] = job
    }

    /**
     * 播放 Bitmap 帧动画（程序化缩放等场景）
     *
     * @param frameDelayMs 每帧间隔毫秒数
     * @param resetBitmap 动画结束后恢复的静态图
     */
    fun playBitmapFrames(
        context: Context,
        appWidgetId: Int,
        remoteViews: RemoteViews,
        targetViewId: Int,
        frames: List<Bitmap>,
        frameDelayMs: Long = 42L,
        resetBitmap: Bitmap? = null,
        onComplete: (() -> Unit)? = null
    ) {
        // Same guard as in playResourceFrames. An empty list leaves the current animation running.
        if (frames.isEmpty() || appWidgetId == AppWidgetManager.INVALID_APPWIDGET_ID) return

        cancelAnimation(appWidgetId)
        // Floors the interval at 16 ms: a requested 5 ms becomes 16, and the default 42 ms is
        // kept.
        val delay = frameDelayMs.coerceAtLeast(16L)
        val appCtx = context.applicationContext

        val job = animScope.launch {
            for (bmp in frames) {
                try {
                    remoteViews.setImageViewBitmap(targetViewId, bmp)
                    AppWidgetManager.getInstance(appCtx).partiallyUpdateAppWidget(
                        appWidgetId, remoteViews
                    )
                } catch (_: Exception) {
                    break
                }
                delay(delay)
            }
            if (resetBitmap != null) {
                try {
                    remoteViews.setImageViewBitmap(targetViewId, resetBitmap)
                    AppWidgetManager.getInstance(appCtx).partiallyUpdateAppWidget(
                        appWidgetId, remoteViews
                    )
                } catch (_: Exception) { }
            }
            // Skipped on cancellation for the same reason as in playResourceFrames.
            onComplete?.invoke()
        }
        activeAnimJobs[appWidgetId] = job
    }

    /**
     * 播放 drawable 资源动图（GIF / WebP 动画），连续循环播放。
     *
     * 由 Glide 加载动图，按帧间隔把当前画面提交给 RemoteViews。
     *
     * @param context ApplicationContext
     * @param appWidgetId Widget ID
     * @param remoteViews RemoteViews 对象
     * @param targetViewId ImageView ID
     * @param resourceId R.drawable.*（GIF 或 WebP）
     */
    fun playAnimatedResourceLoop(
        context: Context,
        appWidgetId: Int,
        remoteViews: RemoteViews,
        targetViewId: Int,
        resourceId: Int,
        fps: Int = 12,
        frameSizeDp: Float = 73f,
    ) {
        if (appWidgetId == AppWidgetManager.INVALID_APPWIDGET_ID) return
        cancelAnimation(appWidgetId)

        val appCtx = context.applicationContext
        // The fps ceiling here is 20, not 30: fps 30 gives 1000 / 20 = 50 ms.
        val delayMs = (1000L / fps.coerceIn(5, 20))
        // Converts dp to px and truncates; at density 2.75, 73 dp becomes 200 px. The floor of 1
        // keeps Bitmap.createBitmap from getting a zero size.
        val sizePx = (appCtx.resources.displayMetrics.density * frameSizeDp).toInt()
            .coerceAtLeast(1)

        // The target carries the same square size, so Glide decodes at the size each tick draws.
        val target = object : CustomTarget<Drawable>(sizePx, sizePx) {
            private val handler = Handler(Looper.getMainLooper())
            private var loaded: Drawable? = null
            // Reposts itself without end. It stops only when onLoadCleared removes it or an
            // exception skips the repost.
            private val updateRunnable = object : Runnable {
                override fun run() {
                    try {
                        // Returns without reposting if nothing has loaded, although the runnable
                        // is only posted after a load.
                        val gd = loaded ?: return
                        // Each tick draws the drawable's current image into a bitmap and pushes it.
                        val frame = Bitmap.createBitmap(sizePx, sizePx, Bitmap.Config.ARGB_8888)
                        gd.setBounds(0, 0, sizePx, sizePx)
                        gd.draw(Canvas(frame))
                        // A fresh RemoteViews from the same layout carries only this frame's
                        // bitmap, and the caller's remoteViews is left unchanged.
                        val rv = RemoteViews(appCtx.packageName, remoteViews.layoutId)
                        rv.setImageViewBitmap(targetViewId, frame)
                        AppWidgetManager.getInstance(appCtx).partiallyUpdateAppWidget(
                            appWidgetId, rv
                        )
                        // The very first tick draws the drawable before start() is called. Later
                        // calls find it already started.
                        if (gd is Animatable) {
                            gd.start()
                        }
                        // The next tick is scheduled only after a successful push, so any
                        // exception ends the loop for good.
                        handler.postDelayed(this, delayMs)
                    } catch (_: Exception) { /* Widget 可能已移除 */ }
                }
            }

            override fun onResourceReady(
                resource: Drawable, transition: Transition<in Drawable>?
            ) {
                // Stores the loaded drawable and posts the first tick at once.
                loaded = resource
                handler.post(updateRunnable)
            }

            override fun onLoadCleared(placeholder: Drawable?) {
                // Reached when cancelAnimation clears this target through Glide; this is the only
                // way the loop stops.
                handler.removeCallbacks(updateRunnable)
            }
        }
        // Registered before the load starts, so cancelAnimation can clear a load that hasn't
        // finished yet.
        activeDrawableTargets[appWidgetId] = ActiveDrawableTarget(appCtx, target)
        // The override matches the target size, so Glide hands back a drawable decoded at sizePx.
        Glide.with(appCtx).asDrawable().load(resourceId)
            .override(sizePx, sizePx)
            .into(target)
    }

    /**
     * 播放 WebP 动画（一次性片段），按帧延迟逐帧回调，播完后恢复 resetResId。
     *
     * @param context ApplicationContext
     * @param appWidgetId Widget ID
     * @param remoteViews RemoteViews 对象
     * @param targetViewId ImageView ID
     * @param resourceId R.drawable.*（WebP 动画片段）
     * @param resetResId 动画结束后恢复的静态资源
     * @param durationMs 动画总时长（毫秒），默认 2200
     * @param fps 动图帧率
     * @param frameSizeDp 显示尺寸（dp）
     * @param onComplete 动画结束后的回调（在恢复静态帧后调用）
     */
    fun playWebpAnimationOnce(
        context: Context,
        appWidgetId: Int,
        remoteViews: RemoteViews,
        targetViewId: Int,
        resourceId: Int,
        resetResId: Int,
        durationMs: Long = 2200L,
        fps: Int = 12,
        frameSizeDp: Float = 120f,
        onComplete: (() -> Unit)? = null,
    ) {
        if (appWidgetId == AppWidgetManager.INVALID_APPWIDGET_ID) return
        cancelAnimation(appWidgetId)

        val appCtx = context.applicationContext
        // Same clamp as the looping player: 5 to 20 fps, e.g. the default 12 gives 83 ms.
        val delayMs = (1000L / fps.coerceIn(5, 20))
        val sizePx = (appCtx.resources.displayMetrics.density * frameSizeDp).toInt()
            .coerceAtLeast(1)

        val target = object : CustomTarget<Drawable>(sizePx, sizePx) {
            private val handler = Handler(Looper.getMainLooper())
            // Captured when the target is built, before Glide loads, so load time counts against
            // durationMs. A 300 ms load with the 2200 ms default leaves about 1900 ms of frames.
            private val startTime = android.os.SystemClock.elapsedRealtime()
            private var loaded: Drawable? = null
            private val updateRunnable = object : Runnable {
                override fun run() {
                    try {
                        val elapsed = android.os.SystemClock.elapsedRealtime() - startTime
                        // When time is up, writes resetResId into the caller's remoteViews,
                        // returns without reposting and calls onComplete on the main thread. The
                        // entry in activeDrawableTargets stays until the next cancelAnimation.
                        if (elapsed >= durationMs) {
                            // 动画结束，恢复静态资源并回调（已在主线程）
                            remoteViews.setImageViewResource(targetViewId, resetResId)
                            AppWidgetManager.getInstance(appCtx).partiallyUpdateAppWidget(
                                appWidgetId, remoteViews
                            )
                            onComplete?.invoke()
                            return
                        }
                        val drawable = loaded ?: return
                        // Starts the drawable only if it is not already running, so later ticks
                        // don't restart it.
                        if (drawable is Animatable && !drawable.isRunning) {
                            drawable.start()
                        }
                        // 将动图当前帧绘制到位图后上屏
                        val frame = Bitmap.createBitmap(sizePx, sizePx, Bitmap.Config.ARGB_8888)
                        val canvas = Canvas(frame)
                        drawable.setBounds(0, 0, sizePx, sizePx)
                        drawable.draw(canvas)
                        val rv = RemoteViews(appCtx.packageName, remoteViews.layoutId)
                        rv.setImageViewBitmap(targetViewId, frame)
                        AppWidgetManager.getInstance(appCtx).partiallyUpdateAppWidget(
                            appWidgetId, rv
                        )
                        // Reposts until the elapsed-time check ends the run or an exception stops
                        // it.
                        handler.postDelayed(this, delayMs)
                    } catch (_: Exception) { /* Widget 可能已移除 */ }
                }
            }

            override fun onResourceReady(
                resource: Drawable, transition: Transition<in Drawable>?
            ) {
                loaded = resource
                handler.post(updateRunnable)
            }

            // A cancelAnimation before the time is up stops the ticks here, so neither the reset
            // nor onComplete happens.
            override fun onLoadCleared(placeholder: Drawable?) {
                handler.removeCallbacks(updateRunnable)
            }
        }
        // Registered before the load so the target can be cleared even if the resource never
        // arrives.
        activeDrawableTargets[appWidgetId] = ActiveDrawableTarget(appCtx, target)
        Glide.with(appCtx).asDrawable().load(resourceId)
            .override(sizePx, sizePx)
            .into(target)
    }

    /**
     * 播放弹跳反馈动画（程序化逐帧缩放）。
     *
     * 图标缩小 → 回弹放大 → 恢复正常。6 帧 Bitmap，每帧 66ms，总时长 ~400ms。
     * 帧 Bitmap 在后台 Dispatchers.Default 线程生成并提交。
     *
     * @param baseBitmap 原始图标 Bitmap（如功能图标），6 帧缩放来源
     */
    fun playBounceFeedback(
        context: Context,
        appWidgetId: Int,
        remoteViews: RemoteViews,
        targetViewId: Int,
        baseBitmap: Bitmap,
        onComplete: (() -> Unit)? = null
    ) {
        if (appWidgetId == AppWidgetManager.INVALID_APPWIDGET_ID) return
        cancelAnimation(appWidgetId)
        val appCtx = context.applicationContext

        // Dips to 0.82, overshoots to 1.04 and settles at 1.0. Six frames at 66 ms is about 396
        // ms.
        val scales = floatArrayOf(0.90f, 0.82f, 0.88f, 0.96f, 1.04f, 1.0f)

        // The whole coroutine runs on Dispatchers.Default: building the frames, pushing them and
        // onComplete.
        val job = animScope.launch(Dispatchers.Default) {
            val frames = scales.map { scale ->
                val w = baseBitmap.width; val h = baseBitmap.height
                val out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
                val c = Canvas(out)
                val m = Matrix()
                // Translate to the origin, scale, then translate back, so the icon scales about
                // its centre. A 100×100 icon at 0.82 becomes 82 px wide with a 9 px transparent
                // margin, and scales above 1.0 crop at the edges.
                m.postTranslate(-w / 2f, -h / 2f)
                m.postScale(scale, scale)
                m.postTranslate(w / 2f, h / 2f)
                c.drawBitmap(baseBitmap, m, Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG))
                out
            }
            val delay = 66L
            for (bmp in frames) {
                try {
                    remoteViews.setImageViewBitmap(targetViewId, bmp)
                    AppWidgetManager.getInstance(appCtx).partiallyUpdateAppWidget(
                        appWidgetId, remoteViews
                    )
                } catch (_: Exception) { break }
                delay(delay)
            }
            // Called on a background thread, and skipped if the Job is cancelled during a delay.
            onComplete?.invoke()
        }
        activeAnimJobs[appWidgetId] = job
    }

    /**
     * Keyed only by style index, so frames built from one context's resources are reused for every
     * later call with that index.
     */
    private val muyuKnockFramesCache = ConcurrentHashMap<Int, List<Bitmap>>()

    fun getOrCreateKnockFrames(context: Context, styleIndex: Int): List<Bitmap> {
        // A cache hit returns the same list instance, so callers share the bitmaps.
        muyuKnockFramesCache[styleIndex]?.let { return it }
        val iconRes = WoodenFishStrategy.getIconRes(styleIndex)
        // A decode failure returns an empty list that is not cached, so the next call tries again;
        // playWoodenFishKnockAnim also rejects an empty list.
        val original = BitmapFactory.decodeResource(context.resources, iconRes)
            ?: return emptyList()
        val w = original.width; val h = original.height
        // Seven scales meet playWoodenFishKnockAnim's minimum of 7. The two final 1.00 frames hold
        // the icon at rest.
        val scales = floatArrayOf(0.72f, 0.88f, 1.12f, 1.04f, 0.98f, 1.00f, 1.00f)
        val frames = buildList {
            for (scale in scales) {
                val out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
                val canvas = Canvas(out)
                val m = Matrix()
                m.postTranslate(-w / 2f, -h / 2f)
                m.postScale(scale, scale)
                m.postTranslate(w / 2f, h / 2f)
                canvas.drawBitmap(original, m, Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG))
                add(out)
            }
        }
        // Two first calls at the same time can both build frames; the later put replaces the
        // earlier list.
        muyuKnockFramesCache[styleIndex] = frames
        return frames
    }

    /**
     * 播放木鱼敲击动画（逐帧缩放 + 上移淡出）。
     *
     * 图标收缩 → 弹大 → 回弹 → 恢复。
     *
     * @param frames 预生成的缩放帧列表，至少 7 帧
     */
    fun playWoodenFishKnockAnim(
        context: Context,
        appWidgetId: Int,
        remoteViews: RemoteViews,
        frames: List<Bitmap>,
        onComplete: (() -> Unit)? = null
    ) {
        // A list shorter than 7 returns before cancelAnimation, leaving any current animation in
        // place.
        if (appWidgetId == AppWidgetManager.INVALID_APPWIDGET_ID || frames.size < 7) return
        cancelAnimation(appWidgetId)
        val appCtx = context.applicationContext
        val d = appCtx.resources.displayMetrics.density
        // Entry i is (i+1)/8 × 5 dp in px, the title's bottom padding (it floats up). At density 2
        // that gives 1, 2, 3, 5, 6, 7, 8, 10.
        val coneIndices = IntArray(8) { i -> ((i + 1).toFloat() / 8 * 5f * d).toInt() }
        // Falls linearly over eight steps: i = 0 gives 223, i = 3 gives 127 and i = 7 gives 0.
        val alphaIndices = IntArray(8) { i -> ((1f - (i + 1).toFloat() / 8) * 255).toInt().coerceIn(0, 255) }
        val job = animScope.launch(Dispatchers.Main) {
            // The count passed is the smaller of the frame count and the 8 offsets, e.g. 7 for the
            // cached knock frames. The job object is invoked with this coroutine scope.
            WoodenFishKnockAnimJob(
                appCtx, minOf(frames.size, coneIndices.size), frames, remoteViews, coneIndices, alphaIndices, appWidgetId, onComplete
            )(this)
        }
        activeAnimJobs[appWidgetId] = job
    }

    fun isAnimationRunning(appWidgetId: Int): Boolean {
        // Sees only coroutine players; a Glide loop in activeDrawableTargets reads as not running.
        return activeAnimJobs[appWidgetId]?.isActive == true
    }

    fun playAnswerBookFadeAnim(
        context: Context,
        appWidgetId: Int,
        remoteViews: RemoteViews,
        newAnswer: String,
        onComplete: (() -> Unit)? = null
    ) {
        // Unlike the other players this one does not cancel. A tap during an active coroutine
        // animation is ignored.
        if (appWidgetId == AppWidgetManager.INVALID_APPWIDGET_ID) return
        if (isAnimationRunning(appWidgetId)) return
        val appCtx = context.applicationContext

        // Alpha steps of the answer text (grey 51,51,51): 28 steps falling to 0, then 32 rising to
        // 255.
        val easeInVals = intArrayOf(246, 237, 228, 219, 210, 201, 192, 183, 174, 165, 155, 145, 135, 125, 115, 105, 95, 85, 75, 65, 55, 45, 36, 27, 18, 10, 4, 0)
        // Its 32 steps end on two 255 values, holding full opacity for the last step.
        val easeOutVals = intArrayOf(8, 16, 24, 33, 42, 51, 61, 71, 82, 93, 104, 115, 127, 139, 151, 163, 174, 184, 194, 203, 212, 220, 227, 233, 239, 244, 248, 251, 253, 254, 255, 255)

        val job = animScope.launch(Dispatchers.Main) {
            playAnswerBookFadeAnimJob(this, appCtx, easeInVals, remoteViews, appWidgetId, newAnswer, easeOutVals, onComplete)
        }
        activeAnimJobs[appWidgetId] = job
    }

    /**
     * 播放圣杯抛掷动画（程序化：缩放 + 旋转逐帧变换 Bitmap）。
     *
     * 缩放 0.85→1.15→0.78→1.08→0.96→1.0，旋转 -12°→10°→-4°→2°→0°→0°，
     * 最后一帧即新的圣杯图标，每帧 60ms，总时长 ~360ms。
     *
     * @param newCupBitmap 新的圣杯图标（用于生成 6 帧变换帧）
     */
    fun playHolyCupThrowAnim(
        context: Context,
        appWidgetId: Int,
        remoteViews: RemoteViews,
        targetCupViewId: Int,
        newCupBitmap: Bitmap,
        onComplete: (() -> Unit)? = null
    ) {
        if (appWidgetId == AppWidgetManager.INVALID_APPWIDGET_ID) return
        cancelAnimation(appWidgetId)
        val appCtx = context.applicationContext

        // Scales and angles pair by index, and mapIndexed reads angles[i], so both arrays need the
        // same length.
        val scales =  floatArrayOf(0.85f, 1.15f, 0.78f, 1.08f, 0.96f, 1.0f)
        val angles =  floatArrayOf(-12f,  10f,  -4f,  2f,    0f,    0f)

        val job = animScope.launch(Dispatchers.Default) {
            val cached = scales.mapIndexed { i, scale ->
                val w = newCupBitmap.width; val h = newCupBitmap.height
                val out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
                val c = Canvas(out)
                val m = Matrix()
                m.postTranslate(-w / 2f, -h / 2f)
                m.postScale(scale, scale)
                // Rotating after the scale and before translating back turns the cup about its
                // centre. Positive degrees turn clockwise on screen because Android's y axis
                // points down.
                m.postRotate(angles[i])
                m.postTranslate(w / 2f, h / 2f)
                c.drawBitmap(newCupBitmap, m, Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG))
                out
            }
            for (bmp in cached) {
                try {
                    remoteViews.setImageViewBitmap(targetCupViewId, bmp)
                    AppWidgetManager.getInstance(appCtx).partiallyUpdateAppWidget(
                        appWidgetId, remoteViews
                    )
                } catch (_: Exception) { break }
                // Six frames at 60 ms is about 360 ms, counting the delay after the final frame.
                delay(60L)
            }
            // Runs on a Dispatchers.Default thread.
            onComplete?.invoke()
        }
        activeAnimJobs[appWidgetId] = job
    }

    /** 取消指定 Widget 的当前动画 */
    fun cancelAnimation(appWidgetId: Int) {
        // Removing before cancelling means a later lookup never finds a Job that is already
        // cancelled.
        activeAnimJobs.remove(appWidgetId)?.cancel()
        // 清理 Glide 自定义目标
        activeDrawableTargets.remove(appWidgetId)?.let { tracked ->
            Glide.with(tracked.context).clear(tracked.target)
        }
    }

    /** 取消所有动画 */
    fun cancelAll() {
        // Takes the union of both key sets, since a widget may appear in only one map. Copying
        // into a new set lets cancelAnimation remove entries without disturbing the loop.
        val allIds = mutableSetOf<Int>()
        allIds.addAll(activeAnimJobs.keys)
        allIds.addAll(activeDrawableTargets.keys)
        for (id in allIds) {
            cancelAnimation(id)
        }
    }

    /** 带上下文的动图目标（含 Glide 清理所需的 Context） */
    internal data class ActiveDrawableTarget(
        val context: Context,
        val target: CustomTarget<Drawable>,
    )

    /** 追踪 Glide 动图目标，取消动画时用于清理 */
    internal val activeDrawableTargets = ConcurrentHashMap<Int, ActiveDrawableTarget>()

    /**
     * Default for playResourceFrames, which clamps it to 5–30 like any other fps.
     */
    const val DEFAULT_FPS = 12
    const val DEFAULT_FRAME_DELAY_MS = 1000L / 12  // ~83ms
}
