/*
 * Immutable entry describing one showcase widget: its type, size, category, cover and description.
 */
package com.galmeto.pinsa.ui.home.model

import com.galmeto.pinsa.widget.engine.WidgetSizeType

data class WidgetShowcaseItem(
    val id: String,
    val title: String,
    val widgetType: String,
    val sizeType: WidgetSizeType,
    val category: Int,
    val coverResId: Int = 0,
    val description: String = "",
)
