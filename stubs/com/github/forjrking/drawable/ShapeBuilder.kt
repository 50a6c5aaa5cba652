/*
 * In this stub, each setter changes one GradientDrawable, which build returns. gradient wraps the
 * angle into 0 to 359, then rounds it down to a multiple of 45, so -90 gives top to bottom.
 */
package com.github.forjrking.drawable

import android.app.ActivityThread
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

/**
 * Stand-in for the forJrking drawable DSL's ShapeBuilder (library not served): builds a real
 * GradientDrawable. 尺寸（圆角、描边宽度）单位为 dp；Int 颜色为颜色资源 id，String 颜色为 "#RRGGBB" / "#AARRGGBB"。
 */
class ShapeBuilder {
    private val drawable = GradientDrawable()

    fun shape(shape: Shape) = apply { drawable.shape = shape.value }

    fun corner(radius: Float) = apply { drawable.cornerRadius = dp(radius) }

    fun corner(topLeft: Float, topRight: Float, bottomRight: Float, bottomLeft: Float) = apply {
        drawable.cornerRadii = floatArrayOf(topLeft, topLeft, topRight, topRight, bottomRight, bottomRight,
            bottomLeft, bottomLeft).map { dp(it) }.toFloatArray()
    }

    fun solid(color: String) = apply { drawable.setColor(Color.parseColor(color)) }

    fun solid(@ColorRes color: Int) = apply { drawable.setColor(res(color)) }

    fun stroke(color: String, width: Float) = apply { drawable.setStroke(dp(width).toInt(), Color.parseColor(color)) }

    fun stroke(@ColorRes color: Int, width: Float) = apply { drawable.setStroke(dp(width).toInt(), res(color)) }

    /** 渐变：angle 为 0 / 45 / ... / 315，0 从左到右，90 从下到上，180 从右到左，270 从上到下 */
    fun gradient(angle: Int, vararg colors: String) = gradient(angle, colors.map { Color.parseColor(it) })

    fun gradient(angle: Int, @ColorRes vararg colors: Int) = gradient(angle, colors.map { res(it) })

    private fun gradient(angle: Int, colors: List<Int>) = apply {
        drawable.orientation = ORIENTATIONS[Math.floorMod(angle, 360) / 45]
        drawable.colors = colors.toIntArray()
    }

    fun build(): GradientDrawable = drawable

    private fun dp(v: Float) = v * ActivityThread.currentApplication().resources.displayMetrics.density

    private fun res(@ColorRes id: Int) = ContextCompat.getColor(ActivityThread.currentApplication(), id)

    private companion object {
        val ORIENTATIONS = arrayOf(
            GradientDrawable.Orientation.LEFT_RIGHT, GradientDrawable.Orientation.BL_TR,
            GradientDrawable.Orientation.BOTTOM_TOP, GradientDrawable.Orientation.BR_TL,
            GradientDrawable.Orientation.RIGHT_LEFT, GradientDrawable.Orientation.TR_BL,
            GradientDrawable.Orientation.TOP_BOTTOM, GradientDrawable.Orientation.TL_BR
        )
    }
}
