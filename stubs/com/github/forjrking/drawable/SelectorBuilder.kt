package com.github.forjrking.drawable

import android.graphics.drawable.StateListDrawable

/**
 * Stand-in for the forJrking drawable DSL's SelectorBuilder (library not served): builds a real
 * StateListDrawable. No caller adds a state yet, so only build() is here.
 */
class SelectorBuilder {
    private val drawable = StateListDrawable()

    fun build(): StateListDrawable = drawable
}
