package com.galmeto.pinsa.widget.data

/**
 * One entry of WeatherUIData.indicesList; name labels value, both plain display strings.
 */
data class WeatherIndexItem(
    val name: String,  // 比如 "连接"
    val value: String, // 比如 "手机"
    val iconRes: Int   // R.drawable...
)
