/*
 * Animates one widget's answer-book title: the text colour's alpha steps through fadeOutAlphas,
 * the text is swapped for newAnswer after a pause, then the alpha steps through fadeInAlphas. Each
 * step is pushed with a partial widget update. Work stops at the first step that finds the scope
 * inactive. The coroutine then clears its own slot in WidgetAnimHelper.activeAnimJobs.
 */
package com.galmeto.pinsa.widget.engine

import android.appwidget.AppWidgetManager
import android.content.Context
import android.graphics.Color
import android.widget.RemoteViews
import com.galmeto.pinsa.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

suspend fun playAnswerBookFadeAnimJob(
    scope: CoroutineScope,
    appContext: Context,
    fadeOutAlphas: IntArray,
    remoteViews: RemoteViews,
    appWidgetId: Int,
    newAnswer: String,
    fadeInAlphas: IntArray,
    onComplete: (() -> Unit)?
) {
    val manager = AppWidgetManager.getInstance(appContext)
    // Captured here so the finally block can tell whether the registry entry still belongs to this
    // coroutine.
    val ownJob = currentCoroutineContext()[Job]
    try {
        for (alphaVal in fadeOutAlphas) {
            delay(45L)
            if (!scope.isActive) return
            // Only alpha changes; RGB stays 51,51,51, so alpha 128 gives a half-transparent dark
            // grey.
            remoteViews.setTextColor(R.id.tv_answer_book_title, Color.argb(alphaVal, 51, 51, 51))
            manager.partiallyUpdateAppWidget(appWidgetId, remoteViews)
        }

        delay(200L)
        if (!scope.isActive) return

        // The text is swapped while the title is faded out. Later updates resend this same
        // RemoteViews, so they carry the new text too.
        remoteViews.setTextViewText(R.id.tv_answer_book_title, newAnswer)
        for (alphaVal in fadeInAlphas) {
            delay(47L)
            if (!scope.isActive) return
            remoteViews.setTextColor(R.id.tv_answer_book_title, Color.argb(alphaVal, 51, 51, 51))
            manager.partiallyUpdateAppWidget(appWidgetId, remoteViews)
        }
    } catch (e: Exception) {
        e.printStackTrace()
    } finally {
        // This runs on finish, early return or error, so this job's entry is dropped and onComplete
        // fires either way.
        if (WidgetAnimHelper.activeAnimJobs[appWidgetId] === ownJob) {
            // The entry is removed only if it is still this coroutine's own Job, so a newer
            // animation on the same widget keeps its slot.
            WidgetAnimHelper.activeAnimJobs.remove(appWidgetId)
        }
        onComplete?.invoke()
    }
}
