/*
 * Builds the PendingIntents that widget views attach to taps: a broadcast to a receiver class that
 * carries the click action for WidgetActionDispatcher, or an activity launch for a widget's config
 * page or another screen. Each request code mixes the widget id with a masked hash, so different
 * widgets and actions get separate PendingIntents. All of them use FLAG_UPDATE_CURRENT and
 * FLAG_IMMUTABLE, so a later call with the same request code and an equal intent replaces the
 * extras of the earlier one.
 */
package com.galmeto.pinsa.widget.engine

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.galmeto.pinsa.ui.main.MainAty
import com.galmeto.pinsa.ui.widget.config.WidgetConfigNavigator

/**
 * PendingIntent 构建辅助工具
 */
object RouterHelper {

    /**
     * 构建点击广播 PendingIntent，交由分发器处理
     */
    fun getClickPendingIntent(
        context: Context,
        appWidgetId: Int,
        actionName: String,
        targetReceiverClass: Class<*>,
        extraKey: String? = null,
        extraVal: String? = null
    ): PendingIntent {
        // The action and the two extras are what WidgetActionDispatcher.dispatch reads back: the
        // id picks the widget and its config, and the action name goes on to the strategy's
        // onWidgetClick. The optional extra is added only when the key is non-empty and the value
        // is non-null.
        val intent = Intent(context, targetReceiverClass).apply {
            action = WidgetActionDispatcher.ACTION_WIDGET_CLICK
            putExtra(WidgetActionDispatcher.EXTRA_APPWIDGET_ID, appWidgetId)
            putExtra(WidgetActionDispatcher.EXTRA_ACTION_NAME, actionName)
            if (!extraKey.isNullOrEmpty() && extraVal != null) {
                putExtra(extraKey, extraVal)
            }
        }
        // Intent equality ignores extras, so the request code is what keeps two action names for
        // the same widget apart. For example, widget id 3 with a masked hash of 1234 gives 300 +
        // 1234 = 1534.
        return PendingIntent.getBroadcast(
            context,
            appWidgetId * 100 + (actionName.hashCode() and 0x7FFF),
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
    }

    /**
     * 构建打开对应组件配置页的 PendingIntent
     */
    fun getConfigActivityPendingIntent(
        context: Context,
        appWidgetId: Int,
        widgetType: String,
        sizeType: WidgetSizeType = WidgetSizeType.SIZE_2X2
    ): PendingIntent {
        // The activity class is chosen per widget type and also feeds the request code below.
        val targetActivityClass = WidgetConfigNavigator.getActivityClass(widgetType)
        val intent = Intent(context, targetActivityClass).apply {
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
            putExtra(WidgetActionDispatcher.EXTRA_WIDGET_TYPE, widgetType)
            // The size travels as the enum constant's name under a literal key, not one of the
            // dispatcher's constants.
            putExtra("extra_size_type", sizeType.name)
            putExtra(WidgetActionDispatcher.EXTRA_APPWIDGET_ID, appWidgetId)
            putExtra(WidgetActionDispatcher.EXTRA_APPWIDGET_ID, appWidgetId)
        }
        // This uses the same formula as getActivityPendingIntent (id × 1000 + masked class hash).
        // So a config launch and a plain launch of the same class for the same widget resolve to
        // one PendingIntent, and the later call's extras win.
        return PendingIntent.getActivity(
            context,
            appWidgetId * 1000 + (targetActivityClass.hashCode() and 0x7FFF),
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
    }

    /**
     * 构建打开 Activity 的 PendingIntent，默认跳到 MainAty
     */
    fun getActivityPendingIntent(
        context: Context,
        appWidgetId: Int,
        targetActivityClass: Class<*> = MainAty::class.java,
        extras: Bundle? = null
    ): PendingIntent {
        // The extras bundle is merged after the widget id, so a bundle entry with the same key
        // overrides it.
        val activityIntent = Intent(context, targetActivityClass).apply {
            // NEW_TASK lets the launch happen outside an activity. CLEAR_TOP removes any
            // activities above an existing instance of the target.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
            putExtra(WidgetActionDispatcher.EXTRA_APPWIDGET_ID, appWidgetId)
            if (extras != null) putExtras(extras)
        }
        return PendingIntent.getActivity(
            context,
            appWidgetId * 1000 + (targetActivityClass.hashCode() and 0x7FFF),
            activityIntent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
    }
}
