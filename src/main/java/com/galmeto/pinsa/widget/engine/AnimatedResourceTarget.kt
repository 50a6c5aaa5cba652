/*
 * Plays an animated drawable loaded by Glide inside an app widget. Once the drawable arrives, a
 * coroutine in the shared animation scope keeps redrawing it into a single bitmap and pushes each
 * frame through partial widget updates. Per-widget state lives in WidgetAnimHelper's maps of
 * active targets and jobs, and this target acts only while it is the registered target for its
 * widget id. When the job ends, its finally block stops the drawable and removes the registrations
 * this target still holds.
 */
package com.galmeto.pinsa.widget.engine

import android.appwidget.AppWidgetManager
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import android.widget.RemoteViews

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

import java.util.concurrent.CancellationException

import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class AnimatedResourceTarget(
    private val appWidgetId: Int,
    private val frameSizePx: Int,
    private val appContext: Context,
    private val remoteViews: RemoteViews,
    private val targetViewId: Int,
    private val frameDelay: Long
) : CustomTarget<Drawable>() {
    
    override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
        val activeTarget = WidgetAnimHelper.activeDrawableTargets[appWidgetId]
        // A newer target may have replaced this one for the widget, so a late result returns here
        // instead of starting a second animation.
        if (activeTarget?.target != this) return
        
        val drawable = resource
        drawable.setBounds(0, 0, frameSizePx, frameSizePx)
        drawable.setVisible(true, true)
        (drawable as? Animatable)?.start()
        
        // One bitmap is allocated per load and reused for every frame, sized to match the drawable
        // bounds set above.
        val frameBitmap = Bitmap.createBitmap(frameSizePx, frameSizePx, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(frameBitmap)
        
        val job = WidgetAnimHelper.animScope.launch {
            val manager = AppWidgetManager.getInstance(appContext)
            try {
                while (isActive) {
                    // Clearing to transparent first keeps translucent frames from stacking on the
                    // previous one.
                    frameBitmap.eraseColor(0)
                    drawable.draw(canvas)
                    
                    // Setting the bitmap on a copy keeps image actions from piling up on the
                    // shared template.
                    val freshViews = RemoteViews(remoteViews)
                    freshViews.setImageViewBitmap(targetViewId, frameBitmap)
                    manager.partiallyUpdateAppWidget(appWidgetId, freshViews)
                    
                    // With frameDelay 50, updates run at most about 20 times per second.
                    delay(frameDelay)
                }
            } catch (e: CancellationException) {
                // Normally cancelled
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                (drawable as? Animatable)?.stop()
                
                // Only clean up if this job is still the one registered for the widget
                val currentJob = coroutineContext[Job]
                if (WidgetAnimHelper.activeAnimJobs[appWidgetId] == currentJob) {
                    WidgetAnimHelper.activeAnimJobs.remove(appWidgetId)
                    val activeT = WidgetAnimHelper.activeDrawableTargets[appWidgetId]
                    if (activeT?.target == this@AnimatedResourceTarget) {
                        // The entry is removed before clear, so the onLoadCleared callback that
                        // clear triggers finds no match and does nothing.
                        WidgetAnimHelper.activeDrawableTargets.remove(appWidgetId)
                        Glide.with(activeT.context).clear(this@AnimatedResourceTarget)
                    }
                }
            }
        }
        // Storing the job lets onLoadCleared cancel it.
        WidgetAnimHelper.activeAnimJobs[appWidgetId] = job
    }
    
    override fun onLoadCleared(placeholder: Drawable?) {
            val activeTarget = WidgetAnimHelper.activeDrawableTargets[appWidgetId]
        // Only the registered target tears down; cancelling the job runs its finally block, which
        // stops the drawable.
        if (activeTarget?.target == this) {
            WidgetAnimHelper.activeDrawableTargets.remove(appWidgetId)
            val job = WidgetAnimHelper.activeAnimJobs.remove(appWidgetId)
            job?.cancel()
        }
    }
}
