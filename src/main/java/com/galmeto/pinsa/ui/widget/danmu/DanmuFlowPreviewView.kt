/*
 * Scrolling preview that redraws every animation frame. Each frame hands the strategy the time
 * since the list was last set, and the strategy uses it to position the lines.
 */
package com.galmeto.pinsa.ui.widget.danmu

import android.content.Context
import android.graphics.Canvas
import android.os.SystemClock
import android.util.AttributeSet
import android.view.View
import com.galmeto.pinsa.widget.strategy.DanmuStrategy

/**
 * 弹幕配置页的实时预览：把 [setDanmuList] 给出的弹幕按桌面组件的同一套绘制规则
 * （[DanmuStrategy.drawDanmuToCanvas]）从右向左循环滚动。
 */
class DanmuFlowPreviewView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : View(context, attrs) {

    private var danmuList: List<String> = emptyList()
    private var startTime = SystemClock.uptimeMillis()

    /**
     * 替换滚动中的弹幕；列表变化时动画时钟从头开始。
     */
    fun setDanmuList(list: List<String>) {
        // Equal content is ignored so repeated calls don't restart the scroll; the copy keeps
        // later changes to the caller's list out.
        if (list == danmuList) return
        danmuList = list.toList()
        startTime = SystemClock.uptimeMillis()
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (danmuList.isEmpty() || width == 0 || height == 0) return
        // A preview clearly wider than tall is the 4x2 one, so its rows use the 4x2 text scale.
        val is2x2 = width < height * 3 / 2
        DanmuStrategy.drawDanmuToCanvas(
            canvas,
            danmuList,
            width,
            height,
            is2x2 = is2x2,
            elapsedMs = SystemClock.uptimeMillis() - startTime
        )
        // The next frame is asked for only while the view is attached and shown.
        if (isAttachedToWindow && isShown) postInvalidateOnAnimation()
    }
}
