/*
 * Builds the 4x2 incense widget's RemoteViews and picks its background in a fixed order: a bitmap
 * resource, then an image path, then a gradient, then a solid color, and otherwise hides the
 * background view. If a source fails to load, the next one is tried. Each background is drawn into
 * a fresh 480x240 bitmap with rounded corners and the configured alpha applied. The couplet text
 * comes from config extras, and tapping the root opens the config activity through RouterHelper.
 * onWidgetUpdate rebuilds the views from the stored config, pushes them, and then hands the same
 * views to WidgetAnimHelper for the looping smoke frames.
 */
package com.galmeto.pinsa.widget.strategy

import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.view.View
import android.widget.RemoteViews
import androidx.core.content.ContextCompat
import com.galmeto.pinsa.R
import com.galmeto.pinsa.widget.engine.IWidgetStrategy
import com.galmeto.pinsa.widget.engine.RouterHelper
import com.galmeto.pinsa.widget.engine.WidgetAnimHelper
import com.galmeto.pinsa.widget.engine.WidgetConfigEntity
import com.galmeto.pinsa.widget.engine.WidgetConfigStore
import com.galmeto.pinsa.widget.engine.WidgetSizeType
import java.io.File
import kotlin.math.abs
import kotlin.math.cos
import kotlin.math.roundToInt
import kotlin.math.sin

class IncenseStrategy : IWidgetStrategy {
    override val widgetType: String = TYPE
    /**
     * Only SIZE_4X2 is declared, and buildRemoteViews always inflates the 4x2 layout whatever
     * sizeType it receives.
     */
    override val supportedSizes: List<WidgetSizeType> = listOf(WidgetSizeType.SIZE_4X2)
    override val title: String = "电子烧香"

    override fun buildRemoteViews(
        context: Context,
        appWidgetId: Int,
        sizeType: WidgetSizeType,
        config: WidgetConfigEntity?,
    ): RemoteViews {
        val views = RemoteViews(context.packageName, R.layout.widget_incense_4x2)
        applyBackground(context, views, config)

        // A stored blank value, such as "  ", is caught by takeIf and replaced by the default, not
        // just a missing key or a null config.
        val leftInput = config?.getExtra("couplet_left", DEFAULT_LEFT)
            ?.takeIf { it.isNotBlank() }
            ?: DEFAULT_LEFT
        val rightInput = config?.getExtra("couplet_right", DEFAULT_RIGHT)
            ?.takeIf { it.isNotBlank() }
            ?: DEFAULT_RIGHT

        // Couplets are shown vertically, one character per line
        views.setTextViewText(R.id.tv_left_couplet, leftInput.toCharArray().joinToString("\n"))
        views.setTextViewText(R.id.tv_right_couplet, rightInput.toCharArray().joinToString("\n"))

        // The click intent always carries SIZE_4X2, matching the single layout used here.
        views.setOnClickPendingIntent(
            R.id.widget_root,
            RouterHelper.getConfigActivityPendingIntent(
                context = context,
                appWidgetId = appWidgetId,
                widgetType = widgetType,
                sizeType = WidgetSizeType.SIZE_4X2,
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
        // The config is read from the store on every update; a null config renders the default
        // couplets and a white background.
        val views = buildRemoteViews(context, appWidgetId, sizeType, WidgetConfigStore.getConfig(appWidgetId))
        appWidgetManager.updateAppWidget(appWidgetId, views)
        // The views are pushed first and then passed to the animation helper, which targets
        // iv_incense_smoke with 73 dp frames.
        startAnimation(context, appWidgetId, views)
    }

    /**
     * Taps do nothing here because the root view's PendingIntent already routes them to the config
     * activity.
     */
    override fun onWidgetClick(context: Context, appWidgetId: Int, intent: Intent) = Unit

    private fun startAnimation(context: Context, appWidgetId: Int, remoteViews: RemoteViews) {
        WidgetAnimHelper.playAnimatedResourceLoop(
            context = context,
            appWidgetId = appWidgetId,
            remoteViews = remoteViews,
            targetViewId = R.id.iv_incense_smoke,
            resourceId = R.mipmap.incense_burner_flame,
            frameSizeDp = 73f,
        )
    }

    private fun applyBackground(
        context: Context,
        views: RemoteViews,
        config: WidgetConfigEntity?,
    ) {
        // A missing alpha means fully opaque, and out-of-range values are clamped, so 1.5 becomes
        // 1.
        val alpha = (config?.bgAlpha ?: 1f).coerceIn(0f, 1f)
        val customImageResource = config?.bgCustomResourceId
        val customImagePath = config?.bgCustomImagePath?.takeIf { it.isNotBlank() }
        // A non-null resource id wins only if it loads; a null bitmap falls through to the path
        // and then the gradient branch.
        if (customImageResource != null) {
            val customImageBitmap = loadResourceBackgroundBitmap(context, customImageResource)
            if (customImageBitmap != null) {
                views.setViewVisibility(R.id.iv_incense_background, View.VISIBLE)
                views.setImageViewBitmap(R.id.iv_incense_background, customImageBitmap)
                // Image backgrounds are faded through setImageAlpha on a 0..255 scale, so alpha
                // 0.5 gives 127.5, which rounds to 128.
                views.setInt(
                    R.id.iv_incense_background,
                    "setImageAlpha",
                    (alpha * 255f).roundToInt(),
                )
                return
            }
        }
        if (customImagePath != null) {
            val customImageBitmap = loadBackgroundBitmap(context, customImagePath)
            if (customImageBitmap != null) {
                views.setViewVisibility(R.id.iv_incense_background, View.VISIBLE)
                views.setImageViewBitmap(R.id.iv_incense_background, customImageBitmap)
                views.setInt(
                    R.id.iv_incense_background,
                    "setImageAlpha",
                    (alpha * 255f).roundToInt(),
                )
                return
            }
        }

        // All three gradient fields must be present; a partial gradient config falls through to
        // the solid color.
        val gradientAngle = config?.bgGradientAngle
        val gradientStart = config?.bgGradientStartColor
        val gradientEnd = config?.bgGradientEndColor
        if (gradientAngle != null && gradientStart != null && gradientEnd != null) {
            views.setViewVisibility(R.id.iv_incense_background, View.VISIBLE)
            views.setImageViewBitmap(
                R.id.iv_incense_background,
                createGradientBitmap(
                    angle = gradientAngle,
                    startColor = applyAlpha(gradientStart, alpha),
                    endColor = applyAlpha(gradientEnd, alpha),
                ),
            )
            return
        }

        // A null bgColor becomes -1, which is opaque white (0xFFFFFFFF), so an unconfigured widget
        // gets a white card.
        val solidColor = config?.bgColor ?: -1
        // The background is hidden when the color is fully transparent or the alpha factor is 0,
        // since drawing would produce an invisible bitmap.
        if (Color.alpha(solidColor) != 0 && alpha > 0f) {
            views.setViewVisibility(R.id.iv_incense_background, View.VISIBLE)
            views.setImageViewBitmap(
                R.id.iv_incense_background,
                createSolidBackgroundBitmap(
                    applyAlpha(solidColor, alpha),
                ),
            )
        } else {
            views.setViewVisibility(R.id.iv_incense_background, View.GONE)
        }
    }

    private fun loadResourceBackgroundBitmap(
        context: Context,
        resourceId: Int,
    ): Bitmap? {
        // Exceptions from resolving the resource become null, and the caller then moves on to the
        // path-based background.
        val drawable = runCatching { ContextCompat.getDrawable(context, resourceId) }.getOrNull()
            ?: return null
        // Bitmap drawables are center-cropped with rounded corners; other drawables, such as
        // vectors or shapes, are stretched to 480x240 and drawn without the rounded clip.
        return if (drawable is BitmapDrawable) {
            createRoundedImageBitmap(drawable.bitmap)
        } else {
            runCatching {
                Bitmap.createBitmap(
                    BACKGROUND_WIDTH_PX,
                    BACKGROUND_HEIGHT_PX,
                    Bitmap.Config.ARGB_8888,
                ).also { bitmap ->
                    val canvas = Canvas(bitmap)
                    drawable.setBounds(0, 0, BACKGROUND_WIDTH_PX, BACKGROUND_HEIGHT_PX)
                    drawable.draw(canvas)
                }
            }.getOrNull()
        }
    }

    private fun loadBackgroundBitmap(
        context: Context,
        path: String,
    ): Bitmap? {
        val rawBitmap = runCatching {
            if (path.startsWith("content://", ignoreCase = true) ||
                path.startsWith("file://", ignoreCase = true)
            ) {
                context.contentResolver.openInputStream(Uri.parse(path))?.use(BitmapFactory::decodeStream)
            } else {
                BitmapFactory.decodeFile(File(path).absolutePath)
            }
        }.getOrNull() ?: return null

        // The factor can only shrink the image, never enlarge it. A 1920x1080 photo gets min(0.25,
        // 0.222, 1) = 0.222 and becomes 427x240 before cropping.
        val scale = minOf(
            BACKGROUND_WIDTH_PX.toFloat() / rawBitmap.width.toFloat(),
            BACKGROUND_HEIGHT_PX.toFloat() / rawBitmap.height.toFloat(),
            1f,
        )
        val scaledBitmap = if (scale >= 1f) {
            rawBitmap
        } else {
            Bitmap.createScaledBitmap(
                rawBitmap,
                (rawBitmap.width * scale).roundToInt().coerceAtLeast(1),
                (rawBitmap.height * scale).roundToInt().coerceAtLeast(1),
                true,
            )
        }
        val rounded = createRoundedImageBitmap(scaledBitmap)
        // The rounded output is a separate bitmap, so the intermediates can be recycled. The
        // identity check avoids recycling twice when no scaling happened, because then both
        // references point to the same bitmap.
        if (scaledBitmap !== rawBitmap && !scaledBitmap.isRecycled) {
            scaledBitmap.recycle()
        }
        if (!rawBitmap.isRecycled) {
            rawBitmap.recycle()
        }
        return rounded
    }

    // Center-crops the source into the background area, clipped to rounded corners
    private fun createRoundedImageBitmap(source: Bitmap): Bitmap {
        val displayBitmap = Bitmap.createBitmap(
            BACKGROUND_WIDTH_PX,
            BACKGROUND_HEIGHT_PX,
            Bitmap.Config.ARGB_8888,
        )
        // Taking the larger ratio makes the image cover the whole area. A 1000x1000 source scales
        // by max(0.48, 0.24) = 0.48 to 480x480, with top -120, so 120 px are cut off at the top
        // and the bottom.
        val scale = maxOf(
            BACKGROUND_WIDTH_PX.toFloat() / source.width.toFloat(),
            BACKGROUND_HEIGHT_PX.toFloat() / source.height.toFloat(),
        )
        val drawWidth = source.width * scale
        val drawHeight = source.height * scale
        val destination = RectF(
            (BACKGROUND_WIDTH_PX - drawWidth) / 2f,
            (BACKGROUND_HEIGHT_PX - drawHeight) / 2f,
            (BACKGROUND_WIDTH_PX + drawWidth) / 2f,
            (BACKGROUND_HEIGHT_PX + drawHeight) / 2f,
        )
        val clipPath = Path().apply {
            addRoundRect(
                RectF(
                    0f,
                    0f,
                    BACKGROUND_WIDTH_PX.toFloat(),
                    BACKGROUND_HEIGHT_PX.toFloat(),
                ),
                BACKGROUND_CORNER_RADIUS_PX,
                BACKGROUND_CORNER_RADIUS_PX,
                Path.Direction.CW,
            )
        }
        val canvas = Canvas(displayBitmap)
        // The clip is set between save and restore so it applies only to this drawBitmap call.
        canvas.save()
        canvas.clipPath(clipPath)
        canvas.drawBitmap(source, null, destination, Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG))
        canvas.restore()
        return displayBitmap
    }

    private fun createGradientBitmap(
        angle: Float,
        startColor: Int,
        endColor: Int,
    ): Bitmap {
        val bitmap = Bitmap.createBitmap(
            BACKGROUND_WIDTH_PX,
            BACKGROUND_HEIGHT_PX,
            Bitmap.Config.ARGB_8888,
        )
        // The angle is in degrees, and because canvas y grows downward, 0 runs left to right and
        // 90 runs top to bottom.
        val radians = Math.toRadians(angle.toDouble())
        val dx = cos(radians).toFloat()
        val dy = sin(radians).toFloat()
        // halfLength projects the rectangle onto the gradient direction so the gradient spans the
        // whole area. At 0 degrees it is 240, which gives x from 0 to 480; at 45 degrees it is
        // about 254.6, which gives endpoints near (60,-60) and (420,300).
        val halfLength = (
            abs(dx) * BACKGROUND_WIDTH_PX +
                abs(dy) * BACKGROUND_HEIGHT_PX
            ) / 2f
        val centerX = BACKGROUND_WIDTH_PX / 2f
        val centerY = BACKGROUND_HEIGHT_PX / 2f
        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            shader = LinearGradient(
                centerX - dx * halfLength,
                centerY - dy * halfLength,
                centerX + dx * halfLength,
                centerY + dy * halfLength,
                startColor,
                endColor,
                Shader.TileMode.CLAMP,
            )
        }
        Canvas(bitmap).drawRoundRect(
            0f,
            0f,
            BACKGROUND_WIDTH_PX.toFloat(),
            BACKGROUND_HEIGHT_PX.toFloat(),
            BACKGROUND_CORNER_RADIUS_PX,
            BACKGROUND_CORNER_RADIUS_PX,
            paint,
        )
        return bitmap
    }

    private fun createSolidBackgroundBitmap(color: Int): Bitmap {
        val bitmap = Bitmap.createBitmap(
            BACKGROUND_WIDTH_PX,
            BACKGROUND_HEIGHT_PX,
            Bitmap.Config.ARGB_8888,
        )
        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            this.color = color
        }
        Canvas(bitmap).drawRoundRect(
            0f,
            0f,
            BACKGROUND_WIDTH_PX.toFloat(),
            BACKGROUND_HEIGHT_PX.toFloat(),
            BACKGROUND_CORNER_RADIUS_PX,
            BACKGROUND_CORNER_RADIUS_PX,
            paint,
        )
        return bitmap
    }

    /**
     * The existing alpha is multiplied, not replaced, and RGB is kept. White 0xFFFFFFFF with
     * factor 0.3 gives 76.5, which rounds to 77.
     */
    private fun applyAlpha(color: Int, alpha: Float): Int {
        val alphaValue = (Color.alpha(color) * alpha)
            .roundToInt()
            .coerceIn(0, 255)
        return Color.argb(
            alphaValue,
            Color.red(color),
            Color.green(color),
            Color.blue(color),
        )
    }

    companion object {
        const val TYPE = "incense"

        private const val DEFAULT_LEFT = "人间清醒"
        private const val DEFAULT_RIGHT = "搞钱要紧"
        /**
         * The background bitmaps use fixed pixel sizes and corner radius, independent of screen
         * density.
         */
        private const val BACKGROUND_WIDTH_PX = 480
        private const val BACKGROUND_HEIGHT_PX = 240
        private const val BACKGROUND_CORNER_RADIUS_PX = 21f
    }
}
