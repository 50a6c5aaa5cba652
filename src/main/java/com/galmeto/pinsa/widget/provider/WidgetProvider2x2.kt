/*
 * Binds the shared widget routing to the 2x2 slot, falling back to the wooden_fish type.
 */
package com.galmeto.pinsa.widget.provider

import com.galmeto.pinsa.widget.engine.WidgetSizeType

/** 2x2 小组件提供者 */
class WidgetProvider2x2 : BaseAppWidgetProvider() {
    override val sizeType = WidgetSizeType.SIZE_2X2

    // 【兜底机制】默认组件类型: 木鱼
    override val defaultWidgetType = "wooden_fish"
}
