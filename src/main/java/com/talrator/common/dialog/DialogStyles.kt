/*
 * Shape presets for dialog backgrounds, called inside drawableShape blocks. Cancel buttons get a
 * 180 corner with the f1f1f1 color, the privacy confirm button gets the main color, titles get an
 * 8 corner with no fill, and the permission action row gets a white 16 corner.
 */
package com.talrator.common.dialog

import com.android.base.R
import com.github.forjrking.drawable.ShapeBuilder

/*
 * 弹框中按钮与标题的背景样式（在 drawableShape { } 中调用）
 */

internal fun ShapeBuilder.AdTipsDialogTvCancelStyle() {
    corner(180f)
    solid(R.color.f1f1f1)
}

internal fun ShapeBuilder.AdTipsDialogTvTitleStyle() {
    corner(8f)
}

internal fun ShapeBuilder.PermissionsTipsDialogTvCancelStyle() {
    corner(180f)
    solid(R.color.f1f1f1)
}

internal fun ShapeBuilder.PermissionsTipsDialogTvTitleStyle() {
    corner(8f)
}

internal fun ShapeBuilder.PrivacyDialogTvCancelStyle() {
    corner(180f)
    solid(R.color.f1f1f1)
}

internal fun ShapeBuilder.PrivacyDialogTvConfirmStyle() {
    corner(180f)
    solid(R.color.main_color)
}

internal fun ShapeBuilder.PermissionDialogLlAction() {
    corner(16f)
    solid(R.color.white)
}
