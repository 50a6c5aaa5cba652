/*
 * An app described by its label, package name, optional icon and type.
 */
package com.galmeto.pinsa.entity

import android.graphics.drawable.Drawable

data class DesktopApp(
    val appName: String,      // 应用显示的名字
    val packageName: String,  // 包名
    val icon: Drawable?,
    val type: Int = 0
)
