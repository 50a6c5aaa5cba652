/*
 * Makes the status bar transparent and picks its icon tone; it does not change whether content is
 * drawn under the bar.
 */
package com.talrator.common.util

import android.graphics.Color
import android.view.Window
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsControllerCompat

object BarUtil {

    /**
     * 状态栏透明，isLightMode 为 true 时状态栏文字为深色
     */
    fun initStateBar(window: Window, isLightMode: Boolean) {
        window.statusBarColor = Color.TRANSPARENT
        WindowInsetsControllerCompat(window, window.decorView).isAppearanceLightStatusBars = isLightMode
    }
}
