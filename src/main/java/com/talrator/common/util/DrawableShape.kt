/*
 * Adds View extensions that build a background drawable with the forjrking builders and assign it
 * to the view, replacing any earlier background.
 */
package com.talrator.common.util

import android.view.View
import com.android.base.R
import com.github.forjrking.drawable.SelectorBuilder
import com.github.forjrking.drawable.Shape
import com.github.forjrking.drawable.ShapeBuilder

fun <T : View> T.drawableShape(
    shape: Shape = Shape.RECTANGLE,
    radius: Float = 0f,
    solidColor: Int = R.color.white,
    strokeWidth: Float = 0f,
    strokeColor: Int = R.color.white,
    builder: (ShapeBuilder.() -> Unit)? = null
) {
    val shapeBuilder = ShapeBuilder()
    // A non-null builder takes over completely. The shape, radius, colour and stroke parameters
    // are then ignored.
    if (builder == null) {
        with(shapeBuilder) {
            shape(shape)
            corner(radius)
            solid(solidColor)
            stroke(solidColor, strokeWidth)
            // strokeColor is applied only when strokeWidth is above zero, and it overrides the
            // stroke set just above.
            if (strokeWidth > 0f) {
                stroke(strokeColor, strokeWidth)
            }
        }
    } else {
        builder(shapeBuilder)
    }
    background = shapeBuilder.build()
}

/**
 * 重要：selector添加后View.background会丢失
 */
fun <T : View> T.drawableSelector(
    builder: (SelectorBuilder).() -> Unit = {}
) {
    val selectBuilder = SelectorBuilder()
    builder(selectBuilder)
    background = selectBuilder.build()
}
