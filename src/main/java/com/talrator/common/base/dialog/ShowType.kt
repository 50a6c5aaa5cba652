/*
 * Two placements for a dialog: centered or at the bottom.
 */
package com.talrator.common.base.dialog

/**
 * 弹框位置
 */
enum class ShowType {
    CENTER,
    BOTTOM,
}
