/*
 * Plays a scale "bounce" on one widget image view: each scale factor is rendered into its own
 * bitmap first, then the frames are pushed to the widget on the main thread, one per frameDelay,
 * ending on the unscaled base bitmap. Cancelling the calling coroutine stops it quietly, and
 * onComplete runs only after a full run.
 */
package com.galmeto.pinsa.widget.engine

import android.appwidget.AppWidgetManager
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Matrix
import android.widget.RemoteViews
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext

internal suspend fun CoroutineScope.runBounceFeedbackAnim(
    appContext: Context,
    scales: FloatArray,
    baseBitmap: Bitmap,
    remoteViews: RemoteViews,
    targetViewId: Int,
    appWidgetId: Int,
    frameDelay: Long,
    onComplete: (() -> Unit)?,
) {
    val appWidgetManager = AppWidgetManager.getInstance(appContext)
    // Pre-scale every frame off the main thread; stop silently if cancelled meanwhile.
    val frames = scales.map { scale ->
        if (!isActive) return
        val matrix = Matrix().apply { postScale(scale, scale) }
        // The matrix sets the output size, so scale 1.2 on a 100x100 base gives a 120x120 frame.
        Bitmap.createBitmap(baseBitmap, 0, 0, baseBitmap.width, baseBitmap.height, matrix, true)
    }
    withContext(Dispatchers.Main) {
        val completed = try {
            for (bitmap in frames) {
                if (!isActive) break
                remoteViews.setImageViewBitmap(targetViewId, bitmap)
                appWidgetManager.partiallyUpdateAppWidget(appWidgetId, remoteViews)
                delay(frameDelay)
            }
            // Restoring baseBitmap leaves the widget at normal size; a run takes about scales.size
            // times frameDelay, so 5 frames at 40 ms take about 200 ms.
            if (isActive) {
                remoteViews.setImageViewBitmap(targetViewId, baseBitmap)
                appWidgetManager.partiallyUpdateAppWidget(appWidgetId, remoteViews)
                true
            } else false
        } catch (e: CancellationException) {
            false
        } catch (e: Exception) {
            e.printStackTrace()
            false
        } finally {
            // Only clear the entry if it still belongs to this animation.
            if (WidgetAnimHelper.activeAnimJobs[appWidgetId] === coroutineContext[Job]) {
                WidgetAnimHelper.activeAnimJobs.remove(appWidgetId)
            }
        }
        if (completed) onComplete?.invoke()
    }
}
