/*
 * Screen sizes and dp conversion taken from the context's display metrics, plus detaching a view
 * from its parent.
 */
package com.talrator.common.ad.util

import android.content.Context
import android.view.View
import android.view.ViewGroup

/**
 * 广告布局用的尺寸与视图工具
 */
object UIUtils {

    fun getScreenWidthInPx(context: Context): Int = context.resources.displayMetrics.widthPixels

    fun getScreenHeightInPx(context: Context): Int = context.resources.displayMetrics.heightPixels

    /**
     * Adding 0.5 before truncating rounds to the nearest pixel: 10 dp at density 2.75 is 27.5,
     * which gives 28.
     */
    fun dp2px(context: Context, dp: Float): Int =
        (dp * context.resources.displayMetrics.density + 0.5f).toInt()

    /**
     * 从父布局中移除（一个 View 只能有一个父布局）
     */
    fun removeFromParent(view: View?) {
        (view?.parent as? ViewGroup)?.removeView(view)
    }
}
