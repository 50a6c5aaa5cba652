/*
 * View and RecyclerView helpers: a click shortcut, a VISIBLE/GONE toggle with or without a fade,
 * dp to px conversion, and binding a linear or grid layout manager together with an adapter.
 */
package com.talrator.common.ext

import android.content.res.Resources
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

fun View.onClick(block: (View) -> Unit) {
    setOnClickListener { block(it) }
}

/**
 * true 显示，false 隐藏（GONE）
 */
fun View.isShow(show: Boolean) {
    visibility = if (show) View.VISIBLE else View.GONE
}

/**
 * 淡入显示或淡出隐藏
 */
fun View.isShowWithAnim(show: Boolean, duration: Long = 300) {
    // Cancelling drops a pending fade-out whose end action would otherwise hide the view after
    // this fade-in.
    animate().cancel()
    if (show) {
        alpha = 0f
        visibility = View.VISIBLE
        animate().alpha(1f).setDuration(duration).start()
    } else {
        animate().alpha(0f).setDuration(duration).withEndAction {
            visibility = View.GONE
            // Alpha returns to 1 so that a later plain isShow(true) shows the view fully opaque.
            alpha = 1f
        }.start()
    }
}

/**
 * dp 转 px
 */
val Int.dp2px: Int
    get() = (this * Resources.getSystem().displayMetrics.density + 0.5f).toInt()

/**
 * Sets a non-reversed layout manager before the adapter; the orientation is vertical unless given.
 */
fun RecyclerView.bindLinearManagerAdapter(
    orientation: Int = RecyclerView.VERTICAL,
    adapter: RecyclerView.Adapter<*>,
) {
    layoutManager = LinearLayoutManager(context, orientation, false)
    this.adapter = adapter
}

fun RecyclerView.bindGridManagerAdapter(
    spanCount: Int,
    orientation: Int = GridLayoutManager.VERTICAL,
    adapter: RecyclerView.Adapter<*>,
) {
    layoutManager = GridLayoutManager(context, spanCount, orientation, false)
    this.adapter = adapter
}
