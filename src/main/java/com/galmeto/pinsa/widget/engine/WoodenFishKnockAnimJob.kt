/*
 * Plays one knock animation on a home-screen widget through partial RemoteViews updates. Every 35
 * ms it shows the next frame and steps the title's bottom padding and text alpha; after a 120 ms
 * hold it resets the title. Five steps take about 5 × 35 + 120 = 295 ms. The finally block shares
 * WidgetAnimHelper.activeAnimJobs with the code that starts animations and removes this widget's
 * entry only while it still holds this coroutine's Job.
 */
package com.galmeto.pinsa.widget.engine

import android.appwidget.AppWidgetManager
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.widget.RemoteViews
import com.galmeto.pinsa.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

internal class WoodenFishKnockAnimJob(
    private val appContext: Context,
    private val stepsCount: Int,
    private val frames: List<Bitmap>,
    private val remoteViews: RemoteViews,
    private val padBottomSteps: IntArray,
    private val alphaSteps: IntArray,
    private val appWidgetId: Int,
    private val onComplete: (() -> Unit)?
) {
        suspend operator fun invoke(scope: CoroutineScope) {
            val manager = AppWidgetManager.getInstance(appContext)
            try {
                for (i in 0 until stepsCount) {
                    delay(35)
                    // Checked after each wait, so a cancelled animation pushes no further frames.
                    if (!scope.isActive) return
                    // Frame index runs one ahead of the step and clamps at the last frame, so with
                    // 3 frames and 5 steps it shows 1, 2, 2, 2, 2.
                    val frameIndex = (i+1).coerceIn(0, frames.lastIndex)
                    remoteViews.setImageViewBitmap(R.id.iv_muyu, frames[frameIndex])
                    // padBottomSteps and alphaSteps need at least stepsCount entries.
                    remoteViews.setViewPadding(R.id.tv_title, 0, 0, 0, padBottomSteps[i])
                    remoteViews.setTextColor(
                        R.id.tv_title,
                        Color.argb(alphaSteps[i], 0xFF, 0xFF, 0xFF)
                    )
                    // A partial update merges into the widget's current views rather than
                    // replacing them.
                    manager.partiallyUpdateAppWidget(appWidgetId, remoteViews)
                }
                delay(120)
                if (!scope.isActive) return
                // After the hold, restore the title's resting padding and opaque white.
                remoteViews.setViewPadding(R.id.tv_title, 0, 0, 0, 0)
                remoteViews.setTextColor(R.id.tv_title, Color.WHITE)
                manager.partiallyUpdateAppWidget(appWidgetId, remoteViews)
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                // Runs on completion, cancellation or error, so this job's entry is cleared and
                // onComplete always fires.
                if (WidgetAnimHelper.activeAnimJobs[appWidgetId] === scope.coroutineContext[Job]) {
                    WidgetAnimHelper.activeAnimJobs.remove(appWidgetId)
                }
                onComplete?.invoke()
            }
        }
}
