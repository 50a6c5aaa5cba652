/*
 * Routes widget broadcasts to the strategy registered for each widget's type. dispatch reads the
 * widget id from the system extra first, then from the custom extra that RouterHelper sets. It
 * then does one of two things: it handles a pin success by building and saving a configuration for
 * the new id, or it loads the saved configuration and forwards a click or refresh to the strategy.
 * refreshWidget and refreshAllWidgets redraw widgets from WidgetConfigStore. refreshAllWidgets
 * covers every id under the two providers, plus stored configured entries whose ids neither
 * provider reports.
 */
package com.galmeto.pinsa.widget.engine

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import com.galmeto.pinsa.widget.provider.WidgetProvider2x2
import com.galmeto.pinsa.widget.provider.WidgetProvider4x2

object WidgetActionDispatcher {

    /**
     * These keys are shared with RouterHelper, which writes them into the intents that dispatch
     * later reads.
     */
    const val EXTRA_APPWIDGET_ID = "extra_appwidget_id"
    const val EXTRA_ACTION_NAME = "extra_action_name"
    const val EXTRA_WIDGET_TYPE = "extra_widget_type"
    /**
     * The action strings are compared against intent.action, so they must match what RouterHelper
     * sets and what the receivers accept.
     */
    const val ACTION_WIDGET_CLICK = "com.ahycf.hbxzj.widget.ACTION_CLICK"
    const val ACTION_WIDGET_REFRESH = "com.ahycf.hbxzj.widget.ACTION_REFRESH"
    const val ACTION_WIDGET_PIN_SUCCESS = "com.ahycf.hbxzj.widget.ACTION_PIN_SUCCESS"

    /**
     * 小组件事件分发入口
     */
    fun dispatch(context: Context, intent: Intent) {
        // An intent without an action is ignored.
        val action = intent.action ?: return

        // 优先读取系统的 appWidgetId，缺失时回退到自定义 extra
        val appWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID)
            .takeIf { it != AppWidgetManager.INVALID_APPWIDGET_ID }
            ?: intent.getIntExtra(EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID)

        // Without a widget id, only refresh and pin success do anything, and both redraw every
        // widget. Clicks are dropped.
        if (appWidgetId == AppWidgetManager.INVALID_APPWIDGET_ID) {
            if (action == ACTION_WIDGET_REFRESH || action == ACTION_WIDGET_PIN_SUCCESS) {
                refreshAllWidgets(context)
            }
            return
        }

        // 从 Intent 中提取携带的组件类型
        val carriedWidgetType = intent.getStringExtra(EXTRA_WIDGET_TYPE)

        if (action == ACTION_WIDGET_PIN_SUCCESS && !carriedWidgetType.isNullOrEmpty()) {
            // 根据接收组件的类名判断默认尺寸
            val isFromNewReceiver = intent.component?.className?.contains("4x2") == true
            val defaultSizeType = if (isFromNewReceiver) WidgetSizeType.SIZE_4X2 else WidgetSizeType.SIZE_2X2

            // The type config stored for the default size is tried first, then the lookup by type
            // alone.
            val pendingConfig = WidgetConfigStore.getTypeConfig(carriedWidgetType, defaultSizeType)
                ?: WidgetConfigStore.getTypeConfig(carriedWidgetType)
            // If nothing is stored, the size is the default.
            val sizeType = pendingConfig?.resolvedSizeType(defaultSizeType) ?: defaultSizeType

            // copy keeps the other stored settings and binds them to this widget id, marking it
            // configured with matching sizeType and slotSizeType. Without a stored config, a fresh
            // entity with the same fields is built instead.
            val configToSave = pendingConfig?.copy(
                appWidgetId = appWidgetId,
                widgetType = carriedWidgetType,
                sizeType = sizeType,
                isConfigured = true,
                slotSizeType = sizeType,
                updateTime = System.currentTimeMillis()
            ) ?: WidgetConfigEntity(
                appWidgetId = appWidgetId,
                widgetType = carriedWidgetType,
                sizeType = sizeType,
                isConfigured = true,
                slotSizeType = sizeType,
                updateTime = System.currentTimeMillis()
            )

            // 清除该尺寸待 Pin 的类型缓存
            WidgetConfigStore.clearPendingPinWidgetType(sizeType)

            // 保存配置
            WidgetConfigStore.saveConfig(configToSave)

            // If no strategy is registered for the type, the config is still saved but the widget
            // is not drawn here.
            val strategy = WidgetStrategyRegistry.getStrategy(carriedWidgetType)
            val appWidgetManager = android.appwidget.AppWidgetManager.getInstance(context.applicationContext)
            if (strategy != null) {
                strategy.onWidgetUpdate(context, appWidgetManager, appWidgetId, sizeType)
            }
            return
        }

        // 提取持久化的配置
        val config = WidgetConfigStore.getConfig(appWidgetId)
        // 优先使用 Intent 携带的类型，缺失时回退到持久化配置中的类型
        val currentWidgetType = carriedWidgetType ?: config?.widgetType
        
        // The type may be null here, and a missing strategy makes the click or refresh a no-op.
        val strategy = WidgetStrategyRegistry.getStrategy(currentWidgetType)

        if (action == ACTION_WIDGET_CLICK) {
            // The whole intent is passed on, so the strategy can read EXTRA_ACTION_NAME and any
            // extra added by getClickPendingIntent.
            strategy?.onWidgetClick(context, appWidgetId, intent)
        } else if (action == ACTION_WIDGET_REFRESH) {
            val appWidgetManager = android.appwidget.AppWidgetManager.getInstance(context.applicationContext)
            // When no config is saved, the refresh uses SIZE_2X2.
            val refreshSizeType = config?.resolvedSizeType() ?: WidgetSizeType.SIZE_2X2
            strategy?.onWidgetUpdate(context, appWidgetManager, appWidgetId, refreshSizeType)
        }
    }


    /**
     * 刷新指定的小组件
     */
    fun refreshWidget(context: Context, appWidgetId: Int) {
        // Nothing is redrawn unless both a saved config and a registered strategy exist.
        val config = WidgetConfigStore.getConfig(appWidgetId) ?: return
        
        val strategy = WidgetStrategyRegistry.getStrategy(config.widgetType) ?: return
        
        val appWidgetManager = android.appwidget.AppWidgetManager.getInstance(context.applicationContext)
        strategy.onWidgetUpdate(context, appWidgetManager, appWidgetId, config.resolvedSizeType())
    }

    /**
     * 刷新所有已配置的小组件
     */
    fun refreshAllWidgets(context: Context) {
        // If AppWidgetManager cannot be obtained, the refresh is skipped silently.
        val appWidgetManager = try {
            android.appwidget.AppWidgetManager.getInstance(context.applicationContext)
        } catch (e: Throwable) {
            return
        }

        val provider2x2 = ComponentName(context, WidgetProvider2x2::class.java)
        // A null result or an exception both count as having no widgets under that provider.
        val ids2x2 = try {
            appWidgetManager.getAppWidgetIds(provider2x2) ?: intArrayOf()
        } catch (e: Throwable) {
            intArrayOf()
        }

        val provider4x2 = ComponentName(context, WidgetProvider4x2::class.java)
        val ids4x2 = try {
            appWidgetManager.getAppWidgetIds(provider4x2) ?: intArrayOf()
        } catch (e: Throwable) {
            intArrayOf()
        }

        // Ids that have no config, are not marked configured, or have an empty type are skipped.
        ids2x2.forEach { id ->
            val config = WidgetConfigStore.getConfig(id)
            if (config == null || !config.isConfigured || config.widgetType.isNullOrEmpty()) return@forEach
            
            val strategy = WidgetStrategyRegistry.getStrategy(config.widgetType)
            // The provider supplies the fallback size, here 2x2, and 4x2 in the loop below.
            strategy?.onWidgetUpdate(context, appWidgetManager, id, config.resolvedSizeType(WidgetSizeType.SIZE_2X2))
        }

        ids4x2.forEach { id ->
            val config = WidgetConfigStore.getConfig(id)
            if (config == null || !config.isConfigured || config.widgetType.isNullOrEmpty()) return@forEach

            val strategy = WidgetStrategyRegistry.getStrategy(config.widgetType)
            strategy?.onWidgetUpdate(context, appWidgetManager, id, config.resolvedSizeType(WidgetSizeType.SIZE_4X2))
        }

        // 刷新不在已知 provider 列表中的已配置组件
        WidgetConfigStore.getAllConfigs().forEach { config ->
            val isUnknownId = config.appWidgetId !in (ids2x2 + ids4x2).toSet()
            // These are stored configs whose ids neither provider reports. They resolve their size
            // with no provider-specific fallback.
            if (isUnknownId && config.isConfigured && !config.widgetType.isNullOrEmpty()) {
                val strategy = WidgetStrategyRegistry.getStrategy(config.widgetType) ?: return@forEach
                strategy.onWidgetUpdate(context, appWidgetManager, config.appWidgetId, config.resolvedSizeType())
            }
        }
    }
}
