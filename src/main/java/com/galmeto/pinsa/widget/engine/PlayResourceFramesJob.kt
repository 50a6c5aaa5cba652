/*
 * Steps one widget ImageView through drawable resources, pushing a partial update and waiting
 * frameDelay per frame. It then resets the image to resetResId or the first frame. Cancellation or
 * any exception skips the reset and onComplete. The entry in WidgetAnimHelper.activeAnimJobs is
 * cleared only if it still holds this job.
 */
package com.galmeto.pinsa.widget.engine

import android.appwidget.AppWidgetManager
import android.content.Context
import android.widget.RemoteViews

import java.util.concurrent.CancellationException

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

suspend fun CoroutineScope.playResourceFramesJob(
    appContext: Context,
    frameResIds: IntArray,
    remoteViews: RemoteViews,
    targetViewId: Int,
    appWidgetId: Int,
    frameDelay: Long,
    resetResId: Int?,
    onComplete: (() -> Unit)?
) {
    val awm = AppWidgetManager.getInstance(appContext)
    var isCancelled = false

    try {
        for (resId in frameResIds) {
            if (!isActive) {
                isCancelled = true
                break
            }
            remoteViews.setImageViewResource(targetViewId, resId)
            awm.partiallyUpdateAppWidget(appWidgetId, remoteViews)
            // A cancelled job throws from delay, which the catch below turns into isCancelled.
            delay(frameDelay)
        }

        if (isActive) {
            // With null resetResId and an empty array this throws, so the generic catch marks it
            // cancelled and onComplete is skipped.
            val resetId = resetResId ?: frameResIds[0]
            remoteViews.setImageViewResource(targetViewId, resetId)
            awm.partiallyUpdateAppWidget(appWidgetId, remoteViews)
        } else {
            isCancelled = true
        }
    } catch (e: CancellationException) {
        isCancelled = true
    } catch (e: Exception) {
        e.printStackTrace()
        isCancelled = true
    } finally {
        // Only clear the entry if it still refers to this job
        if (WidgetAnimHelper.activeAnimJobs[appWidgetId] === coroutineContext[Job]) {
            WidgetAnimHelper.activeAnimJobs.remove(appWidgetId)
        }
    }

    // Runs after the finally block, so the registry entry is already cleared when onComplete
    // fires.
    if (!isCancelled) {
        onComplete?.invoke()
    }
}
