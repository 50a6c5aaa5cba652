/*
 * Holds the ad list sent by the server and answers switch queries from it. A null list means every
 * placement is off and every id is empty. When several entries share a name, the first one
 * decides.
 */
package com.talrator.common.manager

import com.talrator.common.ext.toJson
import com.talrator.common.model.AdData

/**
 * 广告开关：列表由服务端下发（BaseSplashVM.init 拉取）
 * 广告位 appStatus 与 status 都为 1 时开启；任一广告位 appStatus 为 1 时广告 SDK 开启
 */
class AdManager private constructor() {

    companion object {
        @JvmField
        val instance = AdManager()

        fun getInstance(): AdManager = instance
    }

    var adList: List<AdData>? = null

    /**
     * Gson serialises a null list as the text null.
     */
    val adListStr: String
        get() = toJson(adList)

    /**
     * 广告弹出会员页前的等待时间（毫秒），0 时用默认值
     */
    var vipNoticeTime = 0L

    /**
     * 设备检测是否判为风险设备；没有检测 SDK，保持 false
     */
    var aliyunDeviceStatus = false

    val aliyunDeviceStatusMethod: Boolean
        @JvmName("aliyunDeviceStatusMethodValue")
        get() = aliyunDeviceStatus

    fun getAliyunDeviceStatusMethod(): Boolean = aliyunDeviceStatusMethod

    /**
     * The JVM name sdkOpen avoids a clash with isSdkOpen() below.
     */
    val isSdkOpen: Boolean
        @JvmName("sdkOpen")
        get() = adList?.any { it.appStatus == 1 } == true

    fun isSdkOpen(): Boolean = isSdkOpen

    fun isShowAd(name: String?): Boolean {
        // A null name matches only entries whose name is also null.
        val ad = adList?.find { it.name == name } ?: return false
        return ad.appStatus == 1 && ad.status == 1
    }

    fun getPlacementId(name: String): String =
        adList?.find { it.name == name }?.placementId ?: ""

    /**
     * GroMore 应用 id，取自名为 "GroMore" 的条目
     */
    fun getGromoreId(): String = getPlacementId("GroMore")
}
