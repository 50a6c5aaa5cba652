/*
 * Renders a photo widget in 2x2 or 4x2 size. It asks PhotoDataManager for the active photo,
 * decodes it near the target size, and center-crops it into a rounded bitmap. If no photo decodes,
 * the default preview drawable for that size is used instead. Tapping the root opens the config
 * activity. When a click reaches onWidgetClick, it advances the photo and then rebuilds and pushes
 * the views using the size stored in the config.
 */
package com.galmeto.pinsa.widget.strategy

import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.widget.RemoteViews
import com.galmeto.pinsa.R
import com.galmeto.pinsa.widget.data.PhotoDataManager
import com.galmeto.pinsa.widget.engine.IWidgetStrategy
import com.galmeto.pinsa.widget.engine.RouterHelper
import com.galmeto.pinsa.widget.engine.WidgetConfigEntity
import com.galmeto.pinsa.widget.engine.WidgetConfigStore
import com.galmeto.pinsa.widget.engine.WidgetSizeType

class PhotoStrategy : IWidgetStrategy {
    override val widgetType: String = TYPE
    override val supportedSizes: List<WidgetSizeType> = listOf(WidgetSizeType.SIZE_2X2, WidgetSizeType.SIZE_4X2)
    override val title: String = "照片"

    override fun buildRemoteViews(
        context: Context,
        appWidgetId: Int,
        sizeType: WidgetSizeType,
        config: WidgetConfigEntity?,
    ): RemoteViews {
        val layoutRes = if (sizeType == WidgetSizeType.SIZE_4X2) {
            R.layout.widget_photo_4x2
        } else {
            R.layout.widget_photo_2x2
        }
        val views = RemoteViews(context.packageName, layoutRes)
        // Both sizes are 360 px tall, so 2x2 draws a 360x360 square and 4x2 draws 720x360.
        val targetWidth = if (sizeType == WidgetSizeType.SIZE_4X2) BG_WIDTH_4X2_PX else BG_SIZE_2X2_PX
        val targetHeight = BG_HEIGHT_4X2_PX
        val activePhotoPath = PhotoDataManager.getActivePhotoPath(config)
        // If the active photo cannot be decoded, the run block falls back to the bundled preview.
        // If that decode also fails, the image view keeps whatever the layout defines.
        val bitmap = PhotoDataManager.decodePhotoBitmap(
            photoPath = activePhotoPath,
            targetWidth = targetWidth,
            targetHeight = targetHeight,
        )?.let { source ->
            createRoundedImageBitmap(source, sizeType)
        } ?: run {
            val drawableRes = PhotoDataManager.getDefaultPreviewRes(sizeType)
            BitmapFactory.decodeResource(context.resources, drawableRes)
                ?.let { createRoundedImageBitmap(it, sizeType) }
        }
        if (bitmap != null) {
            views.setImageViewBitmap(R.id.iv_photo_content, bitmap)
        }

        // The click intent carries the size this call was built for, so 2x2 and 4x2 instances open
        // the config activity with their own size.
        views.setOnClickPendingIntent(
            R.id.widget_root,
            RouterHelper.getConfigActivityPendingIntent(
                context = context,
                appWidgetId = appWidgetId,
                widgetType = widgetType,
                sizeType = sizeType,
            ),
        )
        return views
    }

    override fun onWidgetUpdate(
        context: Context,
        appWidgetManager: AppWidgetManager,
        appWidgetId: Int,
        sizeType: WidgetSizeType,
    ) {
        appWidgetManager.updateAppWidget(appWidgetId, buildRemoteViews(context, appWidgetId, sizeType, WidgetConfigStore.getConfig(appWidgetId)))
    }

    override fun onWidgetClick(context: Context, appWidgetId: Int, intent: Intent) {
        // Without a stored config the click is ignored entirely: nothing is advanced and nothing
        // is redrawn.
        val config = WidgetConfigStore.getConfig(appWidgetId) ?: return
        // The photo is advanced before the views are rebuilt, so the new photo appears in this
        // same update. The size comes from config.resolvedSizeType() rather than from an argument.
        PhotoDataManager.advanceNextPhoto(config)
        AppWidgetManager.getInstance(context).updateAppWidget(
            appWidgetId,
            buildRemoteViews(context, appWidgetId, config.resolvedSizeType(), config),
        )
    }

    companion object {
        const val TYPE = "photo"
        const val ACTION_CLICK_PHOTO = "action_photo_click"

        private const val BG_SIZE_2X2_PX = 360
        private const val BG_WIDTH_4X2_PX = 720
        private const val BG_HEIGHT_4X2_PX = 360
        private const val CORNER_RADIUS_PX = 54f

        /**
         * This function sits in the companion, so it can be called without an instance; it
         * defaults to the 2x2 square output.
         */
        fun createRoundedImageBitmap(
            src: Bitmap,
            sizeType: WidgetSizeType = WidgetSizeType.SIZE_2X2,
        ): Bitmap {
            val targetWidth = if (sizeType == WidgetSizeType.SIZE_4X2) BG_WIDTH_4X2_PX else BG_SIZE_2X2_PX
            val targetHeight = BG_HEIGHT_4X2_PX
            val output = Bitmap.createBitmap(targetWidth, targetHeight, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(output)
            val paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)

            // Center-crop: scale to fill, then center along the overflowing axis
            val widerThanTarget = src.width * targetHeight > src.height * targetWidth
            val scaleCenterCrop = if (widerThanTarget) {
                // The wider case fits the height and overflows horizontally. In the 4000x3000
                // example the scale is 0.12, the drawn width is 480, and dx = (360-480)/2 = -60.
                targetHeight / src.height.toFloat()
            } else {
                targetWidth / src.width.toFloat()
            }
            val dx = if (widerThanTarget) (targetWidth - src.width * scaleCenterCrop) * 0.5f else 0f
            val dy = if (widerThanTarget) 0f else (targetHeight - src.height * scaleCenterCrop) * 0.5f

            val matrix = Matrix().apply {
                setScale(scaleCenterCrop, scaleCenterCrop)
                // postTranslate runs after the scale, so dx and dy are in output pixels, not
                // source pixels.
                postTranslate(dx, dy)
            }

            val path = Path().apply {
                addRoundRect(RectF(0f, 0f, targetWidth.toFloat(), targetHeight.toFloat()), CORNER_RADIUS_PX, CORNER_RADIUS_PX, Path.Direction.CW)
            }

            // No save or restore is needed because the canvas is thrown away once the rounded
            // output has been drawn.
            canvas.clipPath(path)
            canvas.drawBitmap(src, matrix, paint)
            return output
        }
    }
}
