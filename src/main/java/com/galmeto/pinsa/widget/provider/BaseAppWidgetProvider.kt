/*
 * Base broadcast receiver for home-screen widgets of one size: subclasses supply the size and a
 * fallback type, and each update routes every widget id by its stored config. Configured widgets
 * are redrawn by the strategy registered for their type. Unconfigured ones either bind to the
 * pending-pin type saved for this size, or show a placeholder that opens MyWidgetsActivity. Custom
 * click, pin-success and refresh actions go to WidgetActionDispatcher, while time, date, boot and
 * unlock broadcasts refresh all widgets and reschedule the midnight alarm. Deletion cancels the
 * animation, notifies the strategy and drops the config for each id.
 */
package com.galmeto.pinsa.widget.provider

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Context
import android.content.Intent
import android.os.Build
import android.widget.RemoteViews
import com.galmeto.pinsa.R
import com.galmeto.pinsa.ui.mywidget.MyWidgetsActivity
import com.galmeto.pinsa.widget.engine.WidgetActionDispatcher
import com.galmeto.pinsa.widget.engine.WidgetAnimHelper
import com.galmeto.pinsa.widget.engine.WidgetConfigStore
import com.galmeto.pinsa.widget.engine.WidgetSizeType
import com.galmeto.pinsa.widget.engine.WidgetStrategyRegistry
import com.galmeto.pinsa.widget.engine.WidgetTimeManager

/**
 * ============================================================
 * 文件: BaseAppWidgetProvider.kt  (widget/provider/)
 *
 * 设计意图:
 *   - 各尺寸小组件的广播接收器从此类派生;
 *   - 按 appWidgetId 路由到策略 (已配置 → 原地刷新; 有待钉住类型 → 就地绑定; 否则 → 占位界面);
 *   - 每次刷新后重新安排零点定时;
 *   - 响应开机、时区、时间、日期等系统事件以保持状态一致。
 * ============================================================
 */
abstract class BaseAppWidgetProvider : AppWidgetProvider() {

    // ══════════════════════════════════════════════════════════════
    // 【核心路由】抽象尺寸及默认回落类型
    // ══════════════════════════════════════════════════════════════
    abstract val sizeType: WidgetSizeType
    /**
     * Used only as the last fallback, when neither the saved config type nor the pending type
     * resolves to a strategy.
     */
    abstract val defaultWidgetType: String

    // ══════════════════════════════════════════════════════════════
    // 【生命周期】刷新
    // ══════════════════════════════════════════════════════════════
    override fun onUpdate(
        context: Context,
        appWidgetManager: AppWidgetManager,
        appWidgetIds: IntArray
    ) {
        super.onUpdate(context, appWidgetManager, appWidgetIds)

        // 待钉住的组件类型: 未配置的组件可据此就地绑定
        val pendingType = WidgetConfigStore.getPendingPinWidgetType(sizeType)

        // The pending type is read once before the loop, and the first unconfigured id clears it
        // in storage; later unconfigured ids in the same batch still see the local copy, so with
        // ids [5, 6] both bind to that type.
        for (widgetId in appWidgetIds) {
            val config = WidgetConfigStore.getConfig(widgetId)
            // A config counts as configured only when the flag is set and the type is non-empty. A
            // flagged config with an empty type falls through to the pending or placeholder
            // branch. A configured type with no registered strategy leaves that widget as it was.
            if (config != null && config.isConfigured && !config.widgetType.isNullOrEmpty()) {
                // 【已配置】交给该组件的策略原地刷新
                val strategy = WidgetStrategyRegistry.getStrategy(config.widgetType)
                strategy?.onWidgetUpdate(context, appWidgetManager, widgetId, sizeType)
            } else if (pendingType != null) {
                // 【未配置但有待钉住类型】就地绑定并渲染
                bindAndRenderPendingConfig(context, appWidgetManager, widgetId, pendingType, sizeType)
            } else {
                // 【未配置】显示占位引导界面
                renderPlaceholderView(context, appWidgetManager, widgetId, sizeType)
            }
        }

        // 每次刷新后重新安排零点定时
        WidgetTimeManager.scheduleMidnightAlarm(context)
    }

    // ══════════════════════════════════════════════════════════════
    // 【待钉住组件】绑定配置并渲染
    // ══════════════════════════════════════════════════════════════
    private fun bindAndRenderPendingConfig(
        context: Context,
        appWidgetManager: AppWidgetManager,
        appWidgetId: Int,
        pendingType: String,
        sizeType: WidgetSizeType
    ) {
        // 消费待钉住标记: 清理掉使用过的缓存
        WidgetConfigStore.clearPendingPinWidgetType(sizeType)

        // 读取或创建配置, 标记为已配置并保存
        val config = WidgetConfigStore.getOrCreateConfig(appWidgetId, pendingType, sizeType)
        // The flag and slot size are set before saving, so the next onUpdate for this id takes the
        // configured branch.
        config.isConfigured = true
        config.slotSizeType = sizeType
        WidgetConfigStore.saveConfig(config)

        // 策略依次回落: 配置类型 → 待钉住类型 → 默认类型
        val strategy = WidgetStrategyRegistry.getStrategy(config.widgetType) 
            ?: WidgetStrategyRegistry.getStrategy(pendingType) 
            ?: WidgetStrategyRegistry.getStrategy(defaultWidgetType)
            
        // If none of the three types resolves, nothing is drawn, although the config is already
        // saved as configured.
        strategy?.onWidgetUpdate(context, appWidgetManager, appWidgetId, sizeType)
    }

    // ══════════════════════════════════════════════════════════════
    // 【占位渲染】未配置的小组件呈现默认面板
    // ══════════════════════════════════════════════════════════════
    private fun renderPlaceholderView(
        context: Context,
        appWidgetManager: AppWidgetManager,
        appWidgetId: Int,
        sizeType: WidgetSizeType
    ) {
        // 按尺寸选择占位布局
        val layoutResId = if (sizeType == WidgetSizeType.SIZE_4X2) {
            // Only SIZE_4X2 gets the wide placeholder; every other size value uses the 2x2 layout.
            R.layout.widget_placeholder_4x2
        } else {
            R.layout.widget_placeholder_2x2
        }

        val views = RemoteViews(context.packageName, layoutResId)

        // 点击"占位界面"时打开 MyWidgetsActivity, 携带 appWidgetId 与目标尺寸
        val intent = Intent(context, MyWidgetsActivity::class.java).apply {
            putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
            // The target size is sent as sizeType.code next to the widget id.
            putExtra("extra_target_size_type", sizeType.code)
            // 从小组件启动 Activity: 新任务、清除栈顶、复用栈顶实例
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP or
                    Intent.FLAG_ACTIVITY_SINGLE_TOP
        }

        // FLAG_IMMUTABLE is added only on API 31 and up, where a mutability flag is required.
        // FLAG_UPDATE_CURRENT swaps in the new extras when a matching PendingIntent already
        // exists.
        val pendingFlag = PendingIntent.FLAG_UPDATE_CURRENT or
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    PendingIntent.FLAG_IMMUTABLE
                } else {
                    0
                }

        // 整个根布局点击打开上述 Activity
        val pendingIntent = PendingIntent.getActivity(
            context, appWidgetId, intent, pendingFlag
        )
        // appWidgetId is used as the request code, so each widget keeps its own PendingIntent and
        // one widget's extras don't overwrite another's.
        views.setOnClickPendingIntent(R.id.widget_root, pendingIntent)

        // This replaces the whole view shown for this id with the placeholder.
        appWidgetManager.updateAppWidget(appWidgetId, views)
    }

    // ══════════════════════════════════════════════════════════════
    // 【全局事件分发】自定义与系统广播
    // ══════════════════════════════════════════════════════════════
    override fun onReceive(context: Context, intent: Intent) {
        // Only unmatched actions reach super.onReceive, which turns the standard widget broadcasts
        // into onUpdate, onDeleted and onDisabled calls.
        when (intent.action) {
            // 点击事件与钉住成功回调交给分发器
            "com.ahycf.hbxzj.widget.ACTION_CLICK",
            "com.ahycf.hbxzj.widget.ACTION_PIN_SUCCESS" -> {
                // The intent is forwarded whole, action and extras included.
                WidgetActionDispatcher.dispatch(context, intent)
            }
            
            // 刷新请求交给分发器
            "com.ahycf.hbxzj.widget.ACTION_REFRESH" -> {
                WidgetActionDispatcher.dispatch(context, intent)
            }

            // 时间流逝、时间或时区被调整、跨越日期
            Intent.ACTION_TIME_TICK,
            Intent.ACTION_TIME_CHANGED,
            Intent.ACTION_TIMEZONE_CHANGED,
            Intent.ACTION_DATE_CHANGED -> {
                // All widgets are redrawn first, then the alarm is rescheduled against the new
                // clock or zone.
                WidgetActionDispatcher.refreshAllWidgets(context)
                WidgetTimeManager.scheduleMidnightAlarm(context)
            }

            // 开机完成与解锁时补偿刷新
            Intent.ACTION_BOOT_COMPLETED,
            Intent.ACTION_USER_PRESENT -> { 
                 // Alarms do not survive a reboot, so rescheduling here restores the midnight
                 // trigger.
                 WidgetActionDispatcher.refreshAllWidgets(context)
                 WidgetTimeManager.scheduleMidnightAlarm(context)
            }

            else -> super.onReceive(context, intent)
        }
    }

    // ══════════════════════════════════════════════════════════════
    // 【生命周期】桌面移除
    // ══════════════════════════════════════════════════════════════
    override fun onDeleted(context: Context, appWidgetIds: IntArray) {
        super.onDeleted(context, appWidgetIds)
        for (widgetId in appWidgetIds) {
            // 取消动画、通知策略、移除配置
            WidgetAnimHelper.cancelAnimation(widgetId)
            // The type must be read before removeConfig below, because the strategy lookup depends
            // on the stored config.
            val currentType = WidgetConfigStore.getConfig(widgetId)?.widgetType
            WidgetStrategyRegistry.getStrategy(currentType)?.onWidgetDeleted(context, widgetId)
            WidgetConfigStore.removeConfig(widgetId)
        }
    }

    // ══════════════════════════════════════════════════════════════
    // 【生命周期】全部移除
    // ══════════════════════════════════════════════════════════════
    override fun onDisabled(context: Context) {
        super.onDisabled(context)
        // Called when the last instance of this provider is removed, so outstanding animations are
        // cancelled in one call.
        WidgetAnimHelper.cancelAll()
    }
}
