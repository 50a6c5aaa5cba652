/*
 * Adds a styled TextView to the Activity's content frame and keeps only a weak reference to it, so
 * dismiss can remove it without keeping the page alive.
 */
package com.talrator.common.util

import android.app.Activity
import android.graphics.Color
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.talrator.common.ext.dp2px
import java.lang.ref.WeakReference

/**
 * 页面顶部的说明条（如申请权限时说明用途），同一时间只有一条
 */
object TopNotify {

    private var current: WeakReference<TextView>? = null

    fun show(activity: Activity, msg: String) {
        // Removing the previous bar first keeps at most one on screen, even across pages.
        dismiss()
        val content = activity.findViewById<FrameLayout>(android.R.id.content) ?: return
        val view = TextView(activity).apply {
            text = msg
            setTextColor(Color.BLACK)
            textSize = 14f
            setBackgroundColor(Color.WHITE)
            elevation = 8.dp2px.toFloat()
            setPadding(16.dp2px, 12.dp2px, 16.dp2px, 12.dp2px)
        }
        val params = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            Gravity.TOP
        ).apply { setMargins(12.dp2px, 40.dp2px, 12.dp2px, 0) }
        content.addView(view, params)
        current = WeakReference(view)
    }

    fun dismiss() {
        // If the view was already collected or detached, nothing is removed; the reference is
        // cleared either way.
        current?.get()?.let { (it.parent as? ViewGroup)?.removeView(it) }
        current = null
    }
}
