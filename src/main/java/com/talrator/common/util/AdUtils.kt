package com.talrator.common.util

import com.talrator.common.ad.util.BannerAdUtil
import com.talrator.common.ad.util.InterstitialAdUtil
import com.talrator.common.ad.util.NativeAdUtil
import com.talrator.common.manager.AdManager

/**
 * 广告入口：开关（AdManager）与插屏、原生、横幅、激励视频广告
 * 广告来自广告 SDK（替身，从不填充），所以各类广告都不显示内容
 */
class AdUtils private constructor() {

    companion object {
        private val instance: AdUtils by lazy { AdUtils() }

        fun getInstance(): AdUtils = instance
    }

    val adManager: AdManager
        get() = AdManager.instance

    /**
     * 插屏广告
     */
    val insertAdManager: InterstitialAdUtil
        get() = InterstitialAdUtil.getInstance()

    /**
     * 不显示插屏广告的页面
     */
    val insertAdFilters = InsertAdFilters()

    val rewardedVideoManager = RewardedVideoManager()

    private val nativeManagers = HashMap<String, NativeAdUtil>()

    /**
     * 原生广告：每个页面的每个广告位一个
     */
    fun nativeManager(clazz: Class<*>, placementName: String): NativeAdUtil =
        nativeManagers.getOrPut(clazz.name + "#" + placementName) { NativeAdUtil(placementName) }

    /**
     * 横幅广告：每次一个新的
     */
    fun bannerAdManager(): BannerAdUtil = BannerAdUtil()

    /**
     * 插屏过滤：每个过滤器在查询时给出一个页面类
     */
    class InsertAdFilters {
        private val filters = mutableListOf<() -> Class<*>>()

        fun addFilter(filter: () -> Class<*>) {
            filters.add(filter)
        }

        /**
         * 去掉给出同一页面类的过滤器
         */
        fun removeFilter(filter: () -> Class<*>) {
            val clazz = filter()
            filters.removeAll { it() == clazz }
        }

        /**
         * 页面（类的简单名）是否不显示插屏
         */
        fun isFiltered(activityName: String): Boolean = filters.any { it().simpleName == activityName }
    }
}
