/*
 * Shows a bitmap behind a fixed-ratio crop frame, lets the user drag, pinch-zoom and quarter-turn
 * it, and copies the framed area out at the bitmap's own pixel density. All geometry lives in
 * imageMatrix (bitmap pixels to view pixels) and cropRect (the frame in view pixels). Size or
 * ratio changes rebuild cropRect and then refit the matrix. Gestures edit the matrix and then call
 * keepImageCoveringFrame, and onDraw and cropBitmap both read the pair.
 */
package com.galmeto.pinsa.ui.crop

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.View
import kotlin.math.max
import kotlin.math.roundToInt
import kotlin.math.sqrt

/**
 * 固定比例的裁剪视图。
 *
 * 裁剪框按 [setCropSize] 给出的宽高比居中显示，图片可拖动、双指缩放，
 * 并可按 90° 旋转；图片始终铺满裁剪框。[cropBitmap] 按原图分辨率取出框内的内容。
 */
class CropImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : View(context, attrs) {

    private var bitmap: Bitmap? = null
    private var ratioX = 1
    private var ratioY = 1
    /**
     * Always 0, 90, 180 or 270, kept so by rotate's floorMod, and reset to 0 for each new bitmap.
     */
    private var rotationDegrees = 0

    /**
     * Rebuilt by resetImageMatrix and changed in place by the scale and drag gestures.
     */
    private val imageMatrix = Matrix()
    private val cropRect = RectF()
    private val framePadding = 24f * resources.displayMetrics.density

    private val bitmapPaint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
    private val maskPaint = Paint().apply { color = 0x99000000.toInt() }
    private val framePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        style = Paint.Style.STROKE
        strokeWidth = 2f * resources.displayMetrics.density
    }

    private var lastX = 0f
    private var lastY = 0f
    private var activePointerId = MotionEvent.INVALID_POINTER_ID

    private val scaleDetector = ScaleGestureDetector(context, object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        override fun onScale(detector: ScaleGestureDetector): Boolean {
            // Zooms around the fingers' focus point; keepImageCoveringFrame then undoes any
            // zoom-out past full cover.
            imageMatrix.postScale(detector.scaleFactor, detector.scaleFactor, detector.focusX, detector.focusY)
            keepImageCoveringFrame()
            invalidate()
            return true
        }
    })

    /**
     * 设置裁剪框宽高比（如 4:2），图片随之重新铺满。
     */
    fun setCropSize(ratioX: Int, ratioY: Int) {
        this.ratioX = ratioX.coerceAtLeast(1)
        this.ratioY = ratioY.coerceAtLeast(1)
        updateCropRect()
        resetImageMatrix()
        invalidate()
    }

    /**
     * 旋转图片，角度取 90° 的整数倍；旋转后图片回到铺满裁剪框的初始位置。
     */
    fun rotate(degrees: Float) {
        // Any angle snaps to the nearest quarter turn: 100 gives 1.11, rounded to 1, so +90; -90
        // from 0 gives floorMod(-90, 360) = 270.
        val quarterTurns = (degrees / 90f).roundToInt()
        rotationDegrees = Math.floorMod(rotationDegrees + quarterTurns * 90, 360)
        resetImageMatrix()
        invalidate()
    }

    fun setImageBitmap(source: Bitmap) {
        bitmap = source
        rotationDegrees = 0
        resetImageMatrix()
        invalidate()
    }

    /**
     * 移除图片；位图归加载方（Glide）所有，这里不回收。
     */
    fun clearImage() {
        bitmap = null
        invalidate()
    }

    /**
     * 按当前的缩放、位置和旋转裁出框内图像；尚无图片或尚未布局时返回 null。
     */
    fun cropBitmap(): Bitmap? {
        val source = bitmap ?: return null
        if (source.isRecycled || cropRect.isEmpty) return null
        val values = FloatArray(9)
        imageMatrix.getValues(values)
        // The matrix may hold a 90° rotation, so the scale is the length of its first column.
        val viewScale = sqrt(values[Matrix.MSCALE_X] * values[Matrix.MSCALE_X] + values[Matrix.MSKEW_Y] * values[Matrix.MSKEW_Y])
        if (viewScale <= 0f) return null
        // Output keeps the source's own resolution inside the frame.
        val outWidth = (cropRect.width() / viewScale).roundToInt().coerceAtLeast(1)
        val outHeight = (cropRect.height() / viewScale).roundToInt().coerceAtLeast(1)
        // Example: a 936x468 frame at viewScale 0.312 gives an output of 3000x1500 pixels.
        val output = Bitmap.createBitmap(outWidth, outHeight, Bitmap.Config.ARGB_8888)
        // Moves the frame's top-left to the origin, then stretches frame pixels to output pixels
        // (about 1/viewScale, exact after rounding), so the frame's content fills the output
        // exactly.
        val outMatrix = Matrix(imageMatrix).apply {
            postTranslate(-cropRect.left, -cropRect.top)
            postScale(outWidth / cropRect.width(), outHeight / cropRect.height())
        }
        Canvas(output).drawBitmap(source, outMatrix, bitmapPaint)
        return output
    }

    /**
     * A size change alters the space for the frame, so the frame is recomputed and the image
     * refitted from scratch, dropping any zoom or drag.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        updateCropRect()
        resetImageMatrix()
    }

    /**
     * Fits the largest ratioX:ratioY frame inside the view less framePadding and centres it.
     * Example: a 1080x1920 view at density 3 (padding 72) leaves 936x1776; for 4:2 the height is
     * 936*2/4 = 468, which fits, so the frame is 936x468 at left 72, top 726.
     */
    private fun updateCropRect() {
        val availableWidth = width - framePadding * 2
        val availableHeight = height - framePadding * 2
        if (availableWidth <= 0f || availableHeight <= 0f) {
            cropRect.setEmpty()
            return
        }
        var frameWidth = availableWidth
        var frameHeight = frameWidth * ratioY / ratioX
        if (frameHeight > availableHeight) {
            frameHeight = availableHeight
            frameWidth = frameHeight * ratioX / ratioY
        }
        val left = (width - frameWidth) / 2f
        val top = (height - frameHeight) / 2f
        cropRect.set(left, top, left + frameWidth, top + frameHeight)
    }

    /**
     * 旋转后按能铺满裁剪框的最小缩放居中放置图片。
     */
    private fun resetImageMatrix() {
        val source = bitmap ?: return
        if (cropRect.isEmpty) return
        // At 90 or 270 degrees the image's on-screen width and height swap, so the cover scale
        // uses the swapped sides.
        val quarterTurn = rotationDegrees % 180 != 0
        val rotatedWidth = if (quarterTurn) source.height else source.width
        val rotatedHeight = if (quarterTurn) source.width else source.height
        // The larger ratio makes both sides reach the frame: a 4000x3000 bitmap turned 90 is
        // 3000x4000, and a 936x468 frame gives max(0.312, 0.117) = 0.312, so the width fits and
        // the height overflows to 1248.
        val scale = max(cropRect.width() / rotatedWidth, cropRect.height() / rotatedHeight)
        // Order matters: centre the bitmap on the origin, rotate about that centre, scale, then
        // move the centre onto the frame's centre.
        imageMatrix.reset()
        imageMatrix.postTranslate(-source.width / 2f, -source.height / 2f)
        imageMatrix.postRotate(rotationDegrees.toFloat())
        imageMatrix.postScale(scale, scale)
        imageMatrix.postTranslate(cropRect.centerX(), cropRect.centerY())
    }

    /**
     * 缩小或拖动后把图片拉回，使裁剪框内不出现空白。
     */
    private fun keepImageCoveringFrame() {
        val source = bitmap ?: return
        val bounds = RectF(0f, 0f, source.width.toFloat(), source.height.toFloat())
        // mapRect gives the axis-aligned box of the mapped image, which matches the image exactly
        // because rotations are only quarter turns.
        imageMatrix.mapRect(bounds)
        if (bounds.width() < cropRect.width() || bounds.height() < cropRect.height()) {
            // Grows about the frame centre by just enough for the short side to match, then remaps
            // the bounds for the shift below.
            val grow = max(cropRect.width() / bounds.width(), cropRect.height() / bounds.height())
            imageMatrix.postScale(grow, grow, cropRect.centerX(), cropRect.centerY())
            bounds.set(0f, 0f, source.width.toFloat(), source.height.toFloat())
            imageMatrix.mapRect(bounds)
        }
        var dx = 0f
        var dy = 0f
        // After the grow the box is at least frame-sized, so at most one of left/right and one of
        // top/bottom can show a gap, and each shift closes that gap.
        if (bounds.left > cropRect.left) dx = cropRect.left - bounds.left
        if (bounds.right < cropRect.right) dx = cropRect.right - bounds.right
        if (bounds.top > cropRect.top) dy = cropRect.top - bounds.top
        if (bounds.bottom < cropRect.bottom) dy = cropRect.bottom - bounds.bottom
        imageMatrix.postTranslate(dx, dy)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Without an image the touch is not consumed and passes to views beneath.
        if (bitmap == null) return false
        scaleDetector.onTouchEvent(event)
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                activePointerId = event.getPointerId(0)
                lastX = event.x
                lastY = event.y
            }
            MotionEvent.ACTION_MOVE -> {
                val index = event.findPointerIndex(activePointerId)
                // Dragging pauses during a pinch, but the last position still follows the finger,
                // so the image does not jump when the pinch ends.
                if (index >= 0 && !scaleDetector.isInProgress) {
                    imageMatrix.postTranslate(event.getX(index) - lastX, event.getY(index) - lastY)
                    keepImageCoveringFrame()
                    invalidate()
                }
                if (index >= 0) {
                    lastX = event.getX(index)
                    lastY = event.getY(index)
                }
            }
            MotionEvent.ACTION_POINTER_UP -> {
                // When the dragging finger lifts, the drag continues with the remaining one.
                val upIndex = event.actionIndex
                if (event.getPointerId(upIndex) == activePointerId) {
                    val newIndex = if (upIndex == 0) 1 else 0
                    activePointerId = event.getPointerId(newIndex)
                    lastX = event.getX(newIndex)
                    lastY = event.getY(newIndex)
                }
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                activePointerId = MotionEvent.INVALID_POINTER_ID
            }
        }
        return true
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val source = bitmap
        if (source != null && !source.isRecycled) {
            canvas.drawBitmap(source, imageMatrix, bitmapPaint)
        }
        if (cropRect.isEmpty) return
        // Dim everything outside the frame, then outline the frame.
        canvas.drawRect(0f, 0f, width.toFloat(), cropRect.top, maskPaint)
        canvas.drawRect(0f, cropRect.bottom, width.toFloat(), height.toFloat(), maskPaint)
        // The side strips span only between the top and bottom strips, so no area is dimmed twice.
        canvas.drawRect(0f, cropRect.top, cropRect.left, cropRect.bottom, maskPaint)
        canvas.drawRect(cropRect.right, cropRect.top, width.toFloat(), cropRect.bottom, maskPaint)
        canvas.drawRect(cropRect, framePaint)
    }
}
