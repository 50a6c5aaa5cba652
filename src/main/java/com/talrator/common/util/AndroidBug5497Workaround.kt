/*
 * On every global layout of the content frame's first child, sets that child's height to the
 * visible window height while a keyboard-sized area is hidden. assistActivity only builds the
 * object; the listener it registers holds on to it.
 */
package com.talrator.common.util

import android.app.Activity
import android.graphics.Rect
import android.view.View
import android.widget.FrameLayout

/**
 * 全屏页面软键盘弹出时 adjustResize 不生效的处理：按可见区域调整内容高度
 */
class AndroidBug5497Workaround private constructor(activity: Activity) {

    companion object {
        fun assistActivity(activity: Activity) {
            AndroidBug5497Workaround(activity)
        }
    }

    private val childOfContent: View? =
        activity.findViewById<FrameLayout>(android.R.id.content)?.getChildAt(0)
    private var usableHeightPrevious = 0

    init {
        childOfContent?.viewTreeObserver?.addOnGlobalLayoutListener { possiblyResizeChildOfContent() }
    }

    private fun possiblyResizeChildOfContent() {
        val child = childOfContent ?: return
        val rect = Rect()
        child.getWindowVisibleDisplayFrame(rect)
        val usableHeightNow = rect.bottom - rect.top
        // Acts only when the visible height changes, so the requestLayout it makes does not repeat
        // the work.
        if (usableHeightNow != usableHeightPrevious) {
            val usableHeightSansKeyboard = child.rootView.height
            val heightDifference = usableHeightSansKeyboard - usableHeightNow
            val params = child.layoutParams
            // A root height of 2000 and a visible height of 1200 give a gap of 800, which is over
            // a quarter (500), so the height becomes 1200; a gap of 100 restores 2000.
            params.height = if (heightDifference > usableHeightSansKeyboard / 4) {
                usableHeightSansKeyboard - heightDifference
            } else {
                usableHeightSansKeyboard
            }
            child.requestLayout()
            usableHeightPrevious = usableHeightNow
        }
    }
}
