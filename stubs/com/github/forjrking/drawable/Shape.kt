package com.github.forjrking.drawable

import android.graphics.drawable.GradientDrawable

/** Stand-in for the forJrking drawable DSL's shape kinds (library not served). */
enum class Shape(internal val value: Int) {
    RECTANGLE(GradientDrawable.RECTANGLE)
}
