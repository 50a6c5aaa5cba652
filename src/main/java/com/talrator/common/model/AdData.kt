package com.talrator.common.model

/**
 * 广告位开关
 * name 为广告位名称（如"开屏"、"插屏"、"激励视频"、"原生"、"Banner"），
 * appStatus 与 status 都为 1 时该广告位开启，placementId 为广告位 id
 */
data class AdData(
    val name: String? = null,
    val placementId: String? = null,
    val status: Int = 0,
    val appStatus: Int = 0,
)
