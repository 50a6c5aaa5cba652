package com.galmeto.pinsa.widget.engine

import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.widget.RemoteViews

/**
 * 小组件策略协议：用于处理某单个小组件的构建、点击与更新
 */
interface IWidgetStrategy {

    /**
     * 返回此组件的名称标题。
     */
    val title: String

    /**
     * 该组件类型的唯一标识符
     */
    val widgetType: String

    /**
     * 声明该策略支持的尺寸集
     */
    val supportedSizes: List<WidgetSizeType>

    /**
     * 生成此小组件在桌面的UI样貌
     */
    fun buildRemoteViews(context: Context, appWidgetId: Int, sizeType: WidgetSizeType, config: WidgetConfigEntity?): RemoteViews

    /**
     * 点击事件回调
     */
    fun onWidgetClick(context: Context, appWidgetId: Int, intent: Intent)

    /**
     * 更新小组件回调
     */
    fun onWidgetUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetId: Int, sizeType: WidgetSizeType)

    /**
     * 移除时的清理钩子，视具体业务选填
     */
    fun onWidgetDeleted(context: Context, appWidgetId: Int) {
        // 默认留空，具体业务实现类根据需求选择是否在此处清理该小组件产生的关联数据
    }
}
