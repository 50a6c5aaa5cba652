/*
 * Sorts each scroll into end, top or middle and sends it to the single registered listener.
 */
package com.talrator.common.widget

import android.content.Context
import android.util.AttributeSet
import android.webkit.WebView

/**
 * 能回报滚动位置的 WebView：到顶、到底或中途滚动
 */
class ScrollWebView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : WebView(context, attrs) {

    interface OnScrollChangeListener {
        fun onPageEnd(l: Int, t: Int, oldl: Int, oldt: Int)
        fun onPageTop(l: Int, t: Int, oldl: Int, oldt: Int)
        fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int)
    }

    private var scrollListener: OnScrollChangeListener? = null

    fun setOnScrollChangeListener(listener: OnScrollChangeListener) {
        scrollListener = listener
    }

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)
        val listener = scrollListener ?: return
        // contentHeight 以 CSS 像素计，乘以缩放得到屏幕像素
        val contentBottom = contentHeight * scale
        when {
            // End is checked first. Content of 1000 CSS px at scale 2 is 2000 px, and a height of
            // 800 with scrollY 1200 gives 0, which is ≤ 1, so it reports end. A page shorter than
            // the view also reports end at scrollY 0, not top.
            contentBottom - (height + scrollY) <= 1f -> listener.onPageEnd(l, t, oldl, oldt)
            scrollY == 0 -> listener.onPageTop(l, t, oldl, oldt)
            else -> listener.onScrollChanged(l, t, oldl, oldt)
        }
    }
}
