/*
 * Holds one pending widget-click Intent in a volatile field; consumePendingIntent returns it once
 * and clears it, so later calls get null.
 */
package com.galmeto.pinsa.widget.engine

import android.content.Intent

/**
 * 小组件点击意图缓存：暂存待处理的 Intent，取出后即清空。
 */
object WidgetRouteManager {

    const val EXTRA_PENDING_WIDGET_INTENT = "extra_pending_widget_intent"

    @Volatile
    var pendingWidgetIntent: Intent? = null

    fun consumePendingIntent(): Intent? {
        val intent = pendingWidgetIntent
        pendingWidgetIntent = null
        return intent
    }
}
