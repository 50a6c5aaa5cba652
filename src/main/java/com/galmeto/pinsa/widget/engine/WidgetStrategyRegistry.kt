/*
 * Maps each widgetType to a single strategy in a concurrent map; registering the same type again
 * replaces the earlier strategy.
 */
package com.galmeto.pinsa.widget.engine

import java.util.concurrent.ConcurrentHashMap

/**
 * 全局策略注册中心：通过 widgetType 映射获取对应 Strategy
 * 线程安全：使用 ConcurrentHashMap
 */
object WidgetStrategyRegistry {

    private val strategyMap = ConcurrentHashMap<String, IWidgetStrategy>()

    fun register(strategy: IWidgetStrategy) {
        strategyMap[strategy.widgetType] = strategy
    }

    /**
     * A null or empty type returns null without a map lookup.
     */
    fun getStrategy(widgetType: String?): IWidgetStrategy? =
        widgetType.takeIf { !it.isNullOrEmpty() }?.let { strategyMap[it] }

    fun getAllStrategies(): List<IWidgetStrategy> = strategyMap.values.toList()

    /**
     * 按尺寸过滤：返回支持该尺寸的策略列表
     */
    fun getStrategiesForSize(sizeType: WidgetSizeType): List<IWidgetStrategy> =
        strategyMap.values.filter { it.supportedSizes.contains(sizeType) }
}
