/*
 * Pre-renders one transformed copy of the cup bitmap per entry of scales on the calling
 * coroutine's dispatcher, then switches to the main thread and hands the whole frame list to
 * animateHolyCupFrames with the original bitmap and callback. If the scope is cancelled
 * mid-render, it returns early and onComplete is not passed on.
 */
package com.galmeto.pinsa.widget.engine

import android.appwidget.AppWidgetManager
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.widget.RemoteViews

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext

suspend fun CoroutineScope.playHolyCupThrowJob(
    appContext: Context,
    newCupBitmap: Bitmap,
    scales: FloatArray,
    rotations: FloatArray,
    remoteViews: RemoteViews,
    targetCupViewId: Int,
    appWidgetId: Int,
    frameDelay: Long,
    onComplete: () -> Unit
) {
    val awm = AppWidgetManager.getInstance(appContext)
    val frames = ArrayList<Bitmap>()
    val w = newCupBitmap.width
    val h = newCupBitmap.height

    // rotations is read with the same index, so it needs at least as many entries as scales.
    for (i in scales.indices) {
        if (!isActive) return
        val matrix = Matrix()
        // The bitmap's centre is moved to the origin, rotated and scaled there, then moved back,
        // so each frame pivots about the centre; for a 100x60 bitmap that is a shift by (-50, -30)
        // and back. Anything pushed outside the w by h frame is clipped.
        matrix.postTranslate(-w / 2f, -h / 2f)
        matrix.postRotate(rotations[i])
        matrix.postScale(scales[i], scales[i])
        matrix.postTranslate(w / 2f, h / 2f)

        val frameBitmap = androidx.core.graphics.createBitmap(w, h)
        val canvas = Canvas(frameBitmap)
        val paint = Paint(Paint.FILTER_BITMAP_FLAG or Paint.ANTI_ALIAS_FLAG)
        canvas.drawBitmap(newCupBitmap, matrix, paint)
        frames.add(frameBitmap)
    }

    withContext(Dispatchers.Main) {
        animateHolyCupFrames(
            frames,
            remoteViews,
            targetCupViewId,
            awm,
            appWidgetId,
            frameDelay,
            newCupBitmap,
            onComplete
        )
    }
}
