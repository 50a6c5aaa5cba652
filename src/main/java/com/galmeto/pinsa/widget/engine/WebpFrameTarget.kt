/*
 * Plays an animated drawable loaded by Glide inside a home-screen widget by drawing it frame by
 * frame into a rounded-corner bitmap and pushing each frame with partial widget updates. Once the
 * drawable is ready, a coroutine in WidgetAnimHelper.animScope loops until durationMs elapses,
 * keeping up to 20 frame copies for DesktopPetStrategy's cache and then restoring a reset image.
 * This target shares two per-widget maps with WidgetAnimHelper: activeDrawableTargets (the Glide
 * target) and activeAnimJobs (the coroutine). Both the loop's cleanup and onLoadCleared check that
 * they still own those entries before removing them, so a newer animation on the same widget is
 * left alone.
 */
package com.galmeto.pinsa.widget.engine

import android.appwidget.AppWidgetManager
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Path
import android.graphics.RectF
import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import android.widget.RemoteViews

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.galmeto.pinsa.widget.strategy.DesktopPetStrategy

import java.util.concurrent.CancellationException

import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class WebpFrameTarget(
    private val appWidgetId: Int,
    private val frameSizePx: Int,
    private val appContext: Context,
    private val durationMs: Long,
    private val remoteViews: RemoteViews,
    private val targetViewId: Int,
    private val frameDelay: Long,
    private val resourceId: Int,
    private val resetResId: Int,
    private val onComplete: (() -> Unit)?
) : CustomTarget<Drawable>() {

    override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
        // A target that is no longer the one tracked for this widget drops the drawable without
        // animating.
        if (WidgetAnimHelper.activeDrawableTargets[appWidgetId]?.target != this) return

        resource.setBounds(0, 0, frameSizePx, frameSizePx)
        resource.setVisible(true, true)

        if (resource is Animatable) {
            resource.start()
        }

        val bitmap = Bitmap.createBitmap(frameSizePx, frameSizePx, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)

        // For example, frameSizePx 140 gives a corner radius of 18 px.
        val cornerRadius = frameSizePx * 0.12857144f
        val path = Path().apply {
            addRoundRect(RectF(0F, 0F, frameSizePx.toFloat(), frameSizePx.toFloat()), cornerRadius, cornerRadius, Path.Direction.CW)
        }

        val activeJob = WidgetAnimHelper.animScope.launch {
            val awm = AppWidgetManager.getInstance(appContext)
            val startTime = System.currentTimeMillis()
            val localCapturedFrames = mutableListOf<Bitmap>()
            var isFinished = false
            try {
                try {
                    while (isActive) {
                        // isFinished marks a normal timeout, as opposed to cancellation, and gates
                        // both the reset image and onComplete.
                        if (System.currentTimeMillis() - startTime >= durationMs) {
                            isFinished = true
                            break
                        }

                        // The same bitmap is reused for every frame, so it is cleared first;
                        // otherwise the previous frame would stay visible wherever the new frame
                        // is transparent.
                        bitmap.eraseColor(Color.TRANSPARENT)
                        canvas.save()
                        canvas.clipPath(path)
                        resource.draw(canvas)
                        canvas.restore()

                        // A fresh RemoteViews carrying only the image bitmap is built each frame,
                        // and partiallyUpdateAppWidget applies it without replacing the rest of
                        // the widget.
                        val currentFrameViews = RemoteViews(appContext.packageName, remoteViews.layoutId).apply {
                            setImageViewBitmap(targetViewId, bitmap)
                        }
                        awm.partiallyUpdateAppWidget(appWidgetId, currentFrameViews)

                        // Keep copies of the first 20 frames for the frame cache
                        if (localCapturedFrames.size < 20) {
                            // A copy is required because the shared bitmap is overwritten on the
                            // next iteration.
                            localCapturedFrames.add(Bitmap.createBitmap(bitmap))
                        }

                        delay(frameDelay)
                    }

                    // This runs only when the loop exits without an exception; cancellation thrown
                    // from delay skips straight to the catch.
                    if (localCapturedFrames.isNotEmpty()) {
                        DesktopPetStrategy.saveFramesToCache(resourceId, localCapturedFrames)
                    }

                    if (isActive || isFinished) {
                        val finalViews =
                            RemoteViews(appContext.packageName, remoteViews.layoutId)
                        // The rounded bitmap is preferred, and the raw resource id is used when it
                        // returns null.
                        val resetBitmap = DesktopPetStrategy.getRoundedPetBitmap(appContext, resetResId)
                        if (resetBitmap != null) finalViews.setImageViewBitmap(
                            targetViewId,
                            resetBitmap
                        ) else finalViews.setImageViewResource(targetViewId, resetResId)
                        awm.partiallyUpdateAppWidget(appWidgetId, finalViews)
                    }

                } catch (_: CancellationException) {
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } finally {
                if (resource is Animatable) {
                    resource.stop()
                }

                // Only the job still registered for this widget clears the tracking entries, so a
                // replacement animation's entries survive.
                val currentJob = this@launch.coroutineContext[Job]
                if (WidgetAnimHelper.activeAnimJobs[appWidgetId] == currentJob) {
                    WidgetAnimHelper.activeAnimJobs.remove(appWidgetId)
                    WidgetAnimHelper.activeDrawableTargets[appWidgetId]?.let { tracking ->
                        if (tracking.target == this@WebpFrameTarget) {
                            WidgetAnimHelper.activeDrawableTargets.remove(appWidgetId)
                            // Clearing the Glide request releases the drawable once this animation
                            // owns nothing else.
                            Glide.with(tracking.context).clear(this@WebpFrameTarget)
                        }
                    }
                }

                // onComplete fires only after the full duration, never after cancellation or an
                // error.
                if (isFinished) {
                    onComplete?.invoke()
                }
            }
        }

        // Registering the job lets onLoadCleared cancel it.
        WidgetAnimHelper.activeAnimJobs[appWidgetId] = activeJob
    }

    /**
     * When Glide clears this target while it is still tracked, both map entries are dropped and
     * the running animation is cancelled.
     */
    override fun onLoadCleared(placeholder: Drawable?) {
        if (WidgetAnimHelper.activeDrawableTargets[appWidgetId]?.target == this) {
            WidgetAnimHelper.activeDrawableTargets.remove(appWidgetId)
            WidgetAnimHelper.activeAnimJobs.remove(appWidgetId)?.cancel()
        }
    }
}
