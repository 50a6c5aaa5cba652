/*
 * Shows a list of ready-made cup bitmaps in one widget image view, one per frameDelay, on the
 * caller's dispatcher. It then sets newCupBitmap as the resting image. onComplete fires only when
 * every frame ran and the scope was still active.
 */
package com.galmeto.pinsa.widget.engine

import android.appwidget.AppWidgetManager
import android.graphics.Bitmap
import android.widget.RemoteViews
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

internal suspend fun CoroutineScope.animateHolyCupFrames(
    frames: List<Bitmap>,
    remoteViews: RemoteViews,
    targetCupViewId: Int,
    appWidgetManager: AppWidgetManager,
    appWidgetId: Int,
    frameDelay: Long,
    newCupBitmap: Bitmap,
    onComplete: (() -> Unit)?,
) {
    val completed = try {
        for (bitmap in frames) {
            if (!isActive) break
            remoteViews.setImageViewBitmap(targetCupViewId, bitmap)
            appWidgetManager.partiallyUpdateAppWidget(appWidgetId, remoteViews)
            delay(frameDelay)
        }
        // An empty frames list skips straight to this final image and still counts as completed.
        if (isActive) {
            remoteViews.setImageViewBitmap(targetCupViewId, newCupBitmap)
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
