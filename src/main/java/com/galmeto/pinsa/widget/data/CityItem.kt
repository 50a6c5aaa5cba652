package com.galmeto.pinsa.widget.data

/**
 * 城市数据类
 * @param locationId 地点 ID
 * @param isFollowLocation 是否为定位跟随城市
 */
data class CityItem(
    val name: String,
    val locationId: String,
    val lat: String = "",
    val lng: String = "",
    val pinyin: String = "",
    val isFollowLocation: Boolean = false
)
