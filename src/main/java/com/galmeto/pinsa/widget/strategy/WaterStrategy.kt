/*
 * Draws a water-intake home-screen widget in two sizes. Today's count comes from
 * WaterRecordManager, while the target and cup style come from config extras, falling back to the
 * manager. buildRemoteViews fills either the 2x2 ring card or the 4x2 cup grid as bitmaps, picks a
 * background through a fixed fallback order, and binds the listed views to one config-page
 * PendingIntent. onWidgetUpdate loads the stored config, builds the views and pushes them through
 * AppWidgetManager. The bitmap helpers in the companion keep no state, allocate a fresh ARGB_8888
 * bitmap per call, and the background ones share CORNER_RADIUS_PX.
 */
package com.galmeto.pinsa.widget.strategy

import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import android.net.Uri
import android.view.View
import android.widget.RemoteViews

import com.galmeto.pinsa.R
import com.galmeto.pinsa.theme.AppThemeManager
import com.galmeto.pinsa.widget.data.WaterRecordManager
import com.galmeto.pinsa.widget.engine.IWidgetStrategy
import com.galmeto.pinsa.widget.engine.RouterHelper
import com.galmeto.pinsa.widget.engine.WidgetConfigEntity
import com.galmeto.pinsa.widget.engine.WidgetConfigStore
import com.galmeto.pinsa.widget.engine.WidgetSizeType

import java.io.File

import kotlin.io.use
import kotlin.math.abs
import kotlin.math.cos
import kotlin.math.max
import kotlin.math.roundToInt
import kotlin.math.sin

/**
 * 喝水记录小组件。
 * 2x2：圆形进度环 + 杯子图标 + 杯数文本；4x2：杯子矩阵 + 杯数文字。
 * 使用动态 RemoteViews 与 Bitmap 渲染。
 */
class WaterStrategy : IWidgetStrategy {

  /**
   * Comes from TYPE, the same string handed to RouterHelper when the click intent is built.
   */
  override val widgetType: String = TYPE

  override val title: String = "喝水记录"

  /**
   * buildRemoteViews checks only for SIZE_4X2; any other size takes the 2x2 branch.
   */
  override val supportedSizes: List<WidgetSizeType> = listOf(WidgetSizeType.SIZE_2X2, WidgetSizeType.SIZE_4X2)

  override fun buildRemoteViews(
    context: Context,
    appWidgetId: Int,
    sizeType: WidgetSizeType,
    config: WidgetConfigEntity?,
  ): RemoteViews {
    // 1. 数据与样式获取
    val todayCount = WaterRecordManager.getTodayCount(sizeType)
    // A missing extra, or one that toIntOrNull cannot parse (e.g. "eight"), gives null and falls
    // back to the manager value; "8" yields 8.
    val targetCups = config?.getExtra(KEY_WATER_TARGET)?.toIntOrNull() 
        ?: WaterRecordManager.getTargetCups(sizeType)
    val cupStyleId = config?.getExtra(KEY_CUP_STYLE)?.toIntOrNull() 
        ?: WaterRecordManager.getSelectedCupStyle(sizeType)
    val cupResId = WaterRecordManager.getCupResId(cupStyleId)
    // Only the 2x2 ring card uses this, to choose pink or blue colors.
    val isFemale = AppThemeManager.isFemale()

    val views: RemoteViews
    // Background sizes only: SIZE_4X2 gets 480x240 and anything else 360x360; the content bitmaps
    // use their own sizes.
    val bgWidth = if (sizeType == WidgetSizeType.SIZE_4X2) BG_WIDTH_4X2_PX else BG_SIZE_2X2_PX
    val bgHeight = if (sizeType == WidgetSizeType.SIZE_4X2) BG_HEIGHT_4X2_PX else BG_SIZE_2X2_PX

    // 3. 规格化布局分配
    if (sizeType == WidgetSizeType.SIZE_4X2) {
      views = RemoteViews(context.packageName, R.layout.widget_water_4x2)
      // 更新杯数文字
      views.setTextViewText(R.id.tv_water_count_text, "$todayCount/$targetCups 杯水")

      // Width 280 is passed explicitly, overriding the helper's default of 300.
      val matrixBitmap =
        createWater4x2MatrixBitmap(
          context = context,
          drank = todayCount,
          target = targetCups,
          cupResId = cupResId,
          width = 280,
          height = 180,
        )
      views.setImageViewBitmap(R.id.iv_water_matrix, matrixBitmap)
      applyBackground(context, views, config, bgWidth, bgHeight)
    } else {
      views = RemoteViews(context.packageName, R.layout.widget_water_2x2)
      val cardBitmap = createWaterProgressBitmap(context, todayCount, targetCups, cupResId, isFemale)
      views.setImageViewBitmap(R.id.iv_water_progress_card, cardBitmap)
      applyBackground(context, views, config, bgWidth, bgHeight)
    }

    // 4. 点击路由绑定：所有区域统一进入配置页
    val configPendingIntent = RouterHelper.getConfigActivityPendingIntent(context, appWidgetId, TYPE, sizeType)
    // The same PendingIntent goes on the root, the background image and the content views of
    // whichever layout was inflated.
    views.setOnClickPendingIntent(R.id.widget_root, configPendingIntent)
    views.setOnClickPendingIntent(R.id.iv_widget_bg, configPendingIntent)
    // The two layouts have different view ids, so each branch binds only ids from its own layout.
    if (sizeType == WidgetSizeType.SIZE_4X2) {
      views.setOnClickPendingIntent(R.id.ll_card_content, configPendingIntent)
      views.setOnClickPendingIntent(R.id.ll_water_info, configPendingIntent)
      views.setOnClickPendingIntent(R.id.iv_water_matrix, configPendingIntent)
    } else {
      views.setOnClickPendingIntent(R.id.fl_card_container, configPendingIntent)
      views.setOnClickPendingIntent(R.id.iv_water_progress_card, configPendingIntent)
    }

    return views
  }

  /**
   * Tries background sources in priority order: resource image, image path, gradient, solid color.
   * The first that yields a bitmap is shown and the method returns; if none does, the background
   * view is hidden.
   */
  private fun applyBackground(
    context: Context,
    views: RemoteViews,
    config: WidgetConfigEntity?,
    bgWidth: Int,
    bgHeight: Int,
  ) {
    // A stored alpha outside 0..1 is clamped, so 1.4 acts as fully opaque.
    val alpha = (config?.bgAlpha ?: 1f).coerceIn(0f, 1f)

    // Without any saved config the widget gets an opaque white rounded card.
    if (config == null) {
      views.setViewVisibility(R.id.iv_widget_bg, View.VISIBLE)
      val defaultBitmap = createRoundedColorBitmap(android.graphics.Color.WHITE, 1f, bgWidth, bgHeight)
      views.setImageViewBitmap(R.id.iv_widget_bg, defaultBitmap)
      return
    }

    // A decode that throws or returns null is swallowed, and control falls through to the
    // image-path source.
    config.bgCustomResourceId?.let { resId ->
      val raw = runCatching { BitmapFactory.decodeResource(context.resources, resId) }.getOrNull()
      if (raw != null) {
        views.setViewVisibility(R.id.iv_widget_bg, View.VISIBLE)
        views.setImageViewBitmap(R.id.iv_widget_bg, createRoundedImageBitmap(raw, alpha, bgWidth, bgHeight))
        return
      }
    }

    config.bgCustomImagePath?.takeIf { it.isNotEmpty() }?.let { path ->
      val raw = runCatching {
        when {
          path.startsWith("content://", ignoreCase = true) || path.startsWith("file://", ignoreCase = true) -> {
            // A null stream yields a null bitmap and falls through; use closes the stream after
            // decoding.
            context.contentResolver.openInputStream(Uri.parse(path))?.use { input -> BitmapFactory.decodeStream(input) }
          }
          else -> BitmapFactory.decodeFile(File(path).absolutePath)
        }
      }.getOrNull()
      if (raw != null) {
        views.setViewVisibility(R.id.iv_widget_bg, View.VISIBLE)
        views.setImageViewBitmap(R.id.iv_widget_bg, createRoundedImageBitmap(raw, alpha, bgWidth, bgHeight))
        return
      }
    }

    // All three gradient fields must be non-null; if any one is missing, the solid color is tried
    // instead.
    val gradientAngle = config.bgGradientAngle
    val gradientStart = config.bgGradientStartColor
    val gradientEnd = config.bgGradientEndColor
    if (gradientAngle != null && gradientStart != null && gradientEnd != null) {
      views.setViewVisibility(R.id.iv_widget_bg, View.VISIBLE)
      val gradientBitmap = createRoundedGradientBitmap(
        gradientAngle, gradientStart, gradientEnd, alpha, bgWidth, bgHeight
      )
      views.setImageViewBitmap(R.id.iv_widget_bg, gradientBitmap)
      return
    }

    // A bgColor of 0 counts as unset, so this branch cannot produce a fully transparent
    // background; the view is hidden instead.
    if (config.bgColor != 0) {
      views.setViewVisibility(R.id.iv_widget_bg, View.VISIBLE)
      val colorBitmap = createRoundedColorBitmap(config.bgColor, alpha, bgWidth, bgHeight)
      views.setImageViewBitmap(R.id.iv_widget_bg, colorBitmap)
      return
    }

    // Reached only when every source above was absent or failed to decode.
    views.setViewVisibility(R.id.iv_widget_bg, View.GONE)
  }

  /**
   * A null config from the store is passed through, which gives the default white background.
   */
  override fun onWidgetUpdate(
    context: Context,
    appWidgetManager: AppWidgetManager,
    appWidgetId: Int,
    sizeType: WidgetSizeType,
  ) {
    val config = WidgetConfigStore.getConfig(appWidgetId)
    val views = buildRemoteViews(context, appWidgetId, sizeType, config)
    appWidgetManager.updateAppWidget(appWidgetId, views)
  }

  /**
   * Does nothing; taps reach the config page through the PendingIntents bound in buildRemoteViews.
   */
  override fun onWidgetClick(
    context: Context,
    appWidgetId: Int,
    intent: Intent,
  ) {
  }

  companion object {
    /**
     * The radius is fixed at 54px for every size, so corners look relatively rounder on the
     * 240px-tall 4x2 background than on the 360px square.
     */
    private const val BG_SIZE_2X2_PX = 360
    private const val BG_WIDTH_4X2_PX = 480
    private const val BG_HEIGHT_4X2_PX = 240
    private const val CORNER_RADIUS_PX = 54f

    const val TYPE = "water"
    
    // Extra Keys
    const val KEY_WATER_DRANK = "water_drank"
    const val KEY_WATER_TARGET = "water_target"
    const val KEY_CUP_STYLE = "cup_style"

    /**
     * 动态生成圆角纯色位图。
     */
    fun createRoundedColorBitmap(
      color: Int,
      alpha: Float = 1f,
      width: Int = BG_SIZE_2X2_PX,
      height: Int = BG_SIZE_2X2_PX,
    ): Bitmap {
      val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
      val canvas = Canvas(bitmap)
      val paint = Paint(Paint.ANTI_ALIAS_FLAG)
      // Multiplies the color's own alpha by the requested one and truncates. For example, color
      // alpha 128 with alpha 0.5 gives 0.502 × 0.5 × 255 = 64. Unlike applyAlpha it does not
      // round: 255 × 0.3 = 76.5 becomes 76 here but 77 there.
      val baseAlpha = android.graphics.Color.alpha(color) / 255f
      val effectiveAlpha = (baseAlpha * alpha.coerceIn(0f, 1f) * 255f).toInt().coerceIn(0, 255)
      paint.color = android.graphics.Color.argb(
        effectiveAlpha,
        android.graphics.Color.red(color),
        android.graphics.Color.green(color),
        android.graphics.Color.blue(color)
      )
      canvas.drawRoundRect(0f, 0f, width.toFloat(), height.toFloat(), CORNER_RADIUS_PX, CORNER_RADIUS_PX, paint)
      return bitmap
    }

    /**
     * 动态生成圆角渐变色位图（几何向量映射算法）。
     */
    fun createRoundedGradientBitmap(
      angle: Float,
      startColor: Int,
      endColor: Int,
      alpha: Float = 1f,
      width: Int = BG_SIZE_2X2_PX,
      height: Int = BG_SIZE_2X2_PX,
    ): Bitmap {
      val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
      val canvas = Canvas(bitmap)
      val paint = Paint(Paint.ANTI_ALIAS_FLAG)

      // Degrees are measured from the +x axis with y pointing down, so 0 runs left to right and 90
      // runs top to bottom.
      val angleRad = Math.toRadians(angle.toDouble())
      val dx = cos(angleRad).toFloat()
      val dy = sin(angleRad).toFloat()

      // Half the rectangle's extent along the gradient direction, so the endpoints land on its
      // outer edges. At 45° on 360x360, radius ≈ 254.6 and the endpoints are (0,0) and (360,360).
      // At 0° on 480x240 they are (0,120) and (480,120).
      val radius = (abs(dx) * width + abs(dy) * height) / 2f
      val cx = width / 2f
      val cy = height / 2f

      val x0 = cx - radius * dx
      val y0 = cy - radius * dy
      val x1 = cx + radius * dx
      val y1 = cy + radius * dy

      val adjustedStart = applyAlpha(alpha, startColor)
      val adjustedEnd = applyAlpha(alpha, endColor)

      // CLAMP repeats the end colors past the endpoints, which covers the corners that lie beyond
      // the gradient line at oblique angles.
      paint.shader = LinearGradient(x0, y0, x1, y1, adjustedStart, adjustedEnd, Shader.TileMode.CLAMP)
      canvas.drawRoundRect(0f, 0f, width.toFloat(), height.toFloat(), CORNER_RADIUS_PX, CORNER_RADIUS_PX, paint)
      return bitmap
    }

    /**
     * Same alpha scaling as createRoundedColorBitmap, but rounded, so 76.5 becomes 77.
     */
    private fun applyAlpha(
      alpha: Float,
      color: Int,
    ): Int {
      val baseAlpha = android.graphics.Color.alpha(color) / 255f
      val effectiveAlpha = (baseAlpha * alpha.coerceIn(0f, 1f) * 255f).roundToInt().coerceIn(0, 255)
      return android.graphics.Color.argb(
        effectiveAlpha,
        android.graphics.Color.red(color),
        android.graphics.Color.green(color),
        android.graphics.Color.blue(color)
      )
    }

    /**
     * 动态生成圆角图片位图。
     */
    fun createRoundedImageBitmap(
      src: Bitmap,
      alpha: Float = 1f,
      targetWidth: Int = BG_SIZE_2X2_PX,
      targetHeight: Int = BG_SIZE_2X2_PX,
    ): Bitmap {
      // Center-crops src to cover the target. It scales by the larger ratio and centers the
      // result. An 800x800 source into 480x240 gives scale 0.6, a 480x480 image, dx 0 and dy −120,
      // so the middle band is shown.
      val bitmap = Bitmap.createBitmap(targetWidth, targetHeight, Bitmap.Config.ARGB_8888)
      val canvas = Canvas(bitmap)
      val paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)

      // Paint alpha multiplies the shader output, fading the whole image uniformly.
      paint.alpha = (alpha.coerceIn(0f, 1f) * 255).toInt().coerceIn(0, 255)

      val scaleX = targetWidth.toFloat() / src.width
      val scaleY = targetHeight.toFloat() / src.height
      val scale = max(scaleX, scaleY)

      val scaledWidth = src.width * scale
      val scaledHeight = src.height * scale
      val dx = (targetWidth.toFloat() - scaledWidth) * 0.5f
      val dy = (targetHeight.toFloat() - scaledHeight) * 0.5f

      val matrix = Matrix()
      matrix.setScale(scale, scale)
      matrix.postTranslate(dx, dy)

      // Painting through a shader lets drawRoundRect clip the scaled image to the rounded corners.
      val shader = BitmapShader(src, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
      shader.setLocalMatrix(matrix)
      paint.shader = shader

      canvas.drawRoundRect(RectF(0f, 0f, targetWidth.toFloat(), targetHeight.toFloat()), CORNER_RADIUS_PX, CORNER_RADIUS_PX, paint)
      return bitmap
    }

    /**
     * 生成 2x2 尺寸的进度卡片 Bitmap
     * 包含：粉色/蓝色进度环、杯子图标、杯数文本
     */
    fun createWaterProgressBitmap(
      context: Context,
      drank: Int,
      target: Int,
      cupResId: Int,
      isFemaleTheme: Boolean = false,
    ): Bitmap {
      // With a 320px card, the stroke is 25.6 and pad is 16.8, so the thick ring stays inside the
      // bitmap with a 4px margin.
      val size = 320
      val bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
      val canvas = Canvas(bitmap)

      val primaryColor = if (isFemaleTheme) Color.parseColor("#FF6E91") else Color.parseColor("#0088FF")
      val secondaryColor = if (isFemaleTheme) Color.parseColor("#FFF0F3") else Color.parseColor("#E8F3FF")

      val strokeWidth = size * 0.08f

      val bgPaint =
        Paint(Paint.ANTI_ALIAS_FLAG).apply {
          style = Paint.Style.STROKE
          strokeCap = Paint.Cap.ROUND
          this.strokeWidth = strokeWidth
          color = secondaryColor
        }

      val progPaint =
        Paint(Paint.ANTI_ALIAS_FLAG).apply {
          style = Paint.Style.STROKE
          strokeCap = Paint.Cap.ROUND
          this.strokeWidth = strokeWidth
          color = primaryColor
        }

      val pad = strokeWidth / 2f + 4f
      val oval = RectF(pad, pad, size - pad, size - pad)

      // 底层整圈背景环
      canvas.drawArc(oval, 0f, 360f, false, bgPaint)

      // 高亮进度环，从顶部顺时针绘制
      val clampedTarget = target.coerceAtLeast(1)
      // A target of 0 or less is treated as 1. The ratio is capped so going over target just shows
      // a full ring; 3 of 8 gives 0.375, a 135° sweep.
      val progressRatio = (drank.toFloat() / clampedTarget).coerceIn(0f, 1f)
      val sweepAngle = 360f * progressRatio
      // Nothing is drawn at zero progress; −90 starts the arc at 12 o'clock and a positive sweep
      // goes clockwise.
      if (sweepAngle > 0f) {
        canvas.drawArc(oval, -90f, sweepAngle, false, progPaint)
      }

      // 中心绘制自定义杯子图标
      val iconBitmap = runCatching { BitmapFactory.decodeResource(context.resources, cupResId) }.getOrNull()
      if (iconBitmap != null) {
        // The icon is 134.4px, placed at left 92.8 and top 67.2, one stroke width above true
        // center.
        val iconSize = size * 0.42f
        // 图标水平居中，并向上偏移一个描边宽度，为下方文本留出空间
        val left = (size - iconSize) / 2f
        val top = (size - iconSize) / 2f - strokeWidth
        canvas.drawBitmap(iconBitmap, null, RectF(left, top, left + iconSize, top + iconSize), Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG))
      }

      // 绘制中央杯数统计文本 (例如 "3/12杯")
      val statsPaint = 
          Paint(Paint.ANTI_ALIAS_FLAG).apply {
              textAlign = Paint.Align.CENTER
              color = Color.parseColor("#222222")
              typeface = android.graphics.Typeface.DEFAULT_BOLD
              textSize = size * 0.12f
          }
      // Uses the clamped target, so a target of 0 is shown as "/1". The baseline sits at 249.6,
      // below the icon.
      val textStr = "${drank}/${clampedTarget}杯"
      canvas.drawText(textStr, size / 2f, size / 2f + size * 0.28f, statsPaint)

      return bitmap
    }

    /**
     * 生成 4x2 尺寸的喝水矩阵 Bitmap
     * 包含：网格式杯子（已喝为不透明，未喝为半透明），以及数字序号。
     */
    fun createWater4x2MatrixBitmap(
      context: Context,
      drank: Int,
      target: Int,
      cupResId: Int,
      width: Int = 300,
      height: Int = 180,
    ): Bitmap {
      val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
      val canvas = Canvas(bitmap)

      // The target is capped at 20 cells. Up to 4 cups share one row; above that, ceil(n/2)
      // columns over two rows. A target of 7 gives 4 columns with 3 cups on the second row.
      val clampedTarget = target.coerceIn(1, 20)
      
      // 根据目标杯数排列两排或一排
      val columns = if (clampedTarget <= 4) clampedTarget else (clampedTarget + 1) / 2
      val rows = if (clampedTarget <= 4) 1 else 2

      // With 280x180 and 7 cups, each cell is 70x90.
      val cellWidth = width.toFloat() / columns
      val cellHeight = height.toFloat() / rows

      val iconBitmap = runCatching { BitmapFactory.decodeResource(context.resources, cupResId) }.getOrNull()

      val activePaint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG).apply { alpha = 255 }
      // Cups not yet drunk are drawn at alpha 204 out of 255.
      val stalePaint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG).apply { alpha = 204 } // 80% 不透明度

      val textPaint =
        Paint(Paint.ANTI_ALIAS_FLAG).apply {
          textAlign = Paint.Align.CENTER
          typeface = android.graphics.Typeface.DEFAULT_BOLD
        }

      // 根据格子高低自动调整水杯大小和文字大小，带保护底线
      val dynamicIconSize = (cellHeight * 0.52f).coerceAtLeast(16f)
      val cupSize = dynamicIconSize * 0.82f
      val dynamicTextSize = (cellHeight * 0.22f).coerceAtLeast(10f)
      textPaint.textSize = dynamicTextSize

      for (i in 0 until clampedTarget) {
        val col = i % columns
        // Cells fill row-major: index 5 with 4 columns lands at column 1 of row 1.
        val row = if (rows == 1) 0 else (i / columns)

        val startX = col * cellWidth
        val startY = row * cellHeight

        // A count at or above the target marks every cell drunk; a count of 0 or less marks none.
        val isDrunk = i < drank

        // 计算矩阵格子中心点
        val centerX = startX + cellWidth / 2f
        val centerY = startY + cellHeight / 2f

        // 图标略微上移，为下方序号留出空间
        val topIcon = centerY - cellHeight * 0.4f

        // 居中的杯子图标绘制
        if (iconBitmap != null) {
          val leftIcon = centerX - cupSize / 2f
          val cupRect = RectF(leftIcon, topIcon, leftIcon + cupSize, topIcon + dynamicIconSize)
          canvas.drawBitmap(iconBitmap, null, cupRect, if (isDrunk) activePaint else stalePaint)
        }

        // 数字编号颜色：已喝为深色，未喝为浅色
        textPaint.color = if (isDrunk) Color.parseColor("#333333") else Color.parseColor("#CCCCCC")

        // 起始位置从 01 开始，左侧补 0，字号动态缩放
        canvas.drawText(
          String.format("%02d", i + 1),
          centerX,
          topIcon + dynamicIconSize + dynamicTextSize * 0.95f,
          textPaint
        )
      }

      return bitmap
    }
  }
}
