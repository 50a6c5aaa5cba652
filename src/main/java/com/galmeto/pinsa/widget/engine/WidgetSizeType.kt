/*
 * Defines the two widget sizes with their grid spans and default dp dimensions; fromCode maps
 * stored strings back to a size.
 */
package com.galmeto.pinsa.widget.engine

/**
 * 小组件尺寸类型（2x2 或 4x2）
 */
enum class WidgetSizeType(
    val code: String,
    val spanX: Int,
    val spanY: Int,
    val defaultWidthDp: Int,
    val defaultHeightDp: Int,
    val displayName: String
) {
    SIZE_2X2("2x2", 2, 2, 150, 150, "小号 (2x2)"),
    SIZE_4X2("4x2", 4, 2, 280, 140, "中号 (4x2)");

    companion object {
        /**
         * Matches either the constant name or the code, ignoring case, and also reads "2x4" or
         * SIZE_2X4 as SIZE_4X2; null or any other text returns default.
         */
        fun fromCode(code: String?, default: WidgetSizeType = SIZE_2X2): WidgetSizeType {
            return when {
                code.equals("SIZE_2X2", ignoreCase = true) || code.equals(SIZE_2X2.code, ignoreCase = true) -> SIZE_2X2
                code.equals("SIZE_4X2", ignoreCase = true) || code.equals(SIZE_4X2.code, ignoreCase = true) ||
                    code.equals("SIZE_2X4", ignoreCase = true) || code.equals("2x4", ignoreCase = true) -> SIZE_4X2
                else -> default
            }
        }
    }
}
