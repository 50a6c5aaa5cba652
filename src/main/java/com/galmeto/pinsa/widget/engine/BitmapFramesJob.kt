/*
 * Plays a list of bitmaps into one ImageView of a widget, waiting frameDelay between frames, then
 * shows resetBitmap or the first frame. Completion is reported only when the whole sequence
 * finishes with the scope still active.
 */
package com.galmeto.pinsa.widget.engine

import android.appwidget.AppWidgetManager
import android.content.Context
import android.graphics.Bitmap
import android.widget.RemoteViews
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

suspend fun playBitmapFramesJob(
    scope: CoroutineScope,
    appContext: Context,
    frames: List<Bitmap>,
    remoteViews: RemoteViews,
    targetViewId: Int,
    appWidgetId: Int,
    frameDelay: Long,
    resetBitmap: Bitmap?,
    onComplete: (() -> Unit)?
) {
    var completedSuccessfully = false
    val manager = AppWidgetManager.getInstance(appContext)
    try {
        for (frame in frames) {
            if (!scope.isActive) break
            // A fresh RemoteViews per frame means each update carries just this frame's bitmap,
            // instead of adding to actions already queued on remoteViews.
            val frameRemoteViews = RemoteViews(appContext.packageName, remoteViews.layoutId)
            frameRemoteViews.setImageViewBitmap(targetViewId, frame)
            manager.partiallyUpdateAppWidget(appWidgetId, frameRemoteViews)
            delay(frameDelay)
        }

        if (scope.isActive) {
            val resetRemoteViews = RemoteViews(appContext.packageName, remoteViews.layoutId)
            // With an empty frames list and no resetBitmap, frames[0] throws. The generic catch
            // handles this, and onComplete then never runs.
            val targetReset = resetBitmap ?: frames[0]
            resetRemoteViews.setImageViewBitmap(targetViewId, targetReset)
            manager.partiallyUpdateAppWidget(appWidgetId, resetRemoteViews)
            completedSuccessfully = true
        }
    } catch (e: CancellationException) {
        // Cancelled safely
    } catch (e: Exception) {
        e.printStackTrace()
    } finally {
        // This compares against the scope's Job, not the current coroutine's, so only an entry
        // registered with that Job is cleared.
        if (WidgetAnimHelper.activeAnimJobs[appWidgetId] == scope.coroutineContext[Job]) {
            WidgetAnimHelper.activeAnimJobs.remove(appWidgetId)
        }
        // Cancellation or any error leaves completedSuccessfully false, so onComplete is skipped.
        if (completedSuccessfully) {
            onComplete?.invoke()
        }
    }
}
