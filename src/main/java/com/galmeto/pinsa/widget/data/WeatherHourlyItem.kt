/*
 * Holds one hourly forecast entry as preformatted display strings plus an icon resource.
 */
package com.galmeto.pinsa.widget.data

data class WeatherHourlyItem(
    val timeText: String, // "11:10"
    val tempText: String, // "25°"
    val iconRes: Int,     // 对应的天气图标
    val text: String      // "多云", "小雨"
)
