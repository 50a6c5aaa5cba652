/*
 * Lays out children left to right in rows and starts a new row when the next child plus 8dp
 * spacing would pass the right padding edge. onMeasure and onLayout apply the same wrap rule, so
 * the measured size matches where children are placed. Each row is as tall as its tallest child,
 * margins included.
 */
package com.galmeto.pinsa.ui.wallpaper.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import kotlin.math.max

/**
 * 流式布局：子 View 从左到右排列，一行放不下时换到下一行
 * Children are measured at their own size (wrap_content tags) and keep their margins; items and
 * rows are spaced 8dp apart.
 */
class FlowLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : ViewGroup(context, attrs) {

    private val spacing = (8 * resources.displayMetrics.density).toInt()

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val widthMode = MeasureSpec.getMode(widthMeasureSpec)
        // With no width limit every child stays on one row.
        val maxWidth = if (widthMode == MeasureSpec.UNSPECIFIED) Int.MAX_VALUE
        else MeasureSpec.getSize(widthMeasureSpec) - paddingLeft - paddingRight
        var lineWidth = 0
        var lineHeight = 0
        var usedWidth = 0
        var totalHeight = 0
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (child.visibility == View.GONE) continue
            // Width used is passed as 0, so a child may measure as wide as the whole parent; such
            // a child then sits alone on its row.
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0)
            val lp = child.layoutParams as MarginLayoutParams
            val w = child.measuredWidth + lp.leftMargin + lp.rightMargin
            val h = child.measuredHeight + lp.topMargin + lp.bottomMargin
            // 换行：当前行已有内容且放不下
            if (lineWidth > 0 && lineWidth + spacing + w > maxWidth) {
                // Example at density 3 (spacing 24), maxWidth 300, widths 120, 120, 100: the row
                // grows to 120, then 264, then 388 > 300, so the third child wraps; the row's 264
                // is kept as usedWidth.
                usedWidth = max(usedWidth, lineWidth)
                totalHeight += lineHeight + spacing
                lineWidth = w
                lineHeight = h
            } else {
                lineWidth += if (lineWidth > 0) spacing + w else w
                lineHeight = max(lineHeight, h)
            }
        }
        // The loop never closes the last row, so it is added here, without trailing spacing.
        usedWidth = max(usedWidth, lineWidth)
        totalHeight += lineHeight
        setMeasuredDimension(
            resolveSize(usedWidth + paddingLeft + paddingRight, widthMeasureSpec),
            resolveSize(totalHeight + paddingTop + paddingBottom, heightMeasureSpec)
        )
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        val maxRight = r - l - paddingRight
        var x = paddingLeft
        var y = paddingTop
        var lineHeight = 0
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (child.visibility == View.GONE) continue
            val lp = child.layoutParams as MarginLayoutParams
            val w = child.measuredWidth + lp.leftMargin + lp.rightMargin
            val h = child.measuredHeight + lp.topMargin + lp.bottomMargin
            // x already includes the spacing after the previous child, so this matches onMeasure's
            // lineWidth + spacing + w test; x > paddingLeft means the row is not empty.
            if (x > paddingLeft && x + w > maxRight) {
                x = paddingLeft
                y += lineHeight + spacing
                lineHeight = 0
            }
            child.layout(
                x + lp.leftMargin, y + lp.topMargin,
                x + lp.leftMargin + child.measuredWidth, y + lp.topMargin + child.measuredHeight
            )
            x += w + spacing
            lineHeight = max(lineHeight, h)
        }
    }

    override fun generateDefaultLayoutParams(): LayoutParams =
        MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)

    override fun generateLayoutParams(attrs: AttributeSet?): LayoutParams = MarginLayoutParams(context, attrs)

    override fun generateLayoutParams(p: LayoutParams?): LayoutParams = MarginLayoutParams(p)

    /**
     * Only MarginLayoutParams pass, so the casts in onMeasure and onLayout hold for every child.
     */
    override fun checkLayoutParams(p: LayoutParams?): Boolean = p is MarginLayoutParams
}
