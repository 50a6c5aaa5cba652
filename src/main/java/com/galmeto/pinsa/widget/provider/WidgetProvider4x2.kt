/*
 * Binds the shared widget routing to the 4x2 slot, falling back to the incense type.
 */
package com.galmeto.pinsa.widget.provider

import com.galmeto.pinsa.widget.engine.WidgetSizeType

/** 4x2 小组件提供者 */
class WidgetProvider4x2 : BaseAppWidgetProvider() {
    override val sizeType = WidgetSizeType.SIZE_4X2

    // 【兜底机制】默认组件类型: 上香
    override val defaultWidgetType = "incense"
}
