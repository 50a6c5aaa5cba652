package com.galmeto.pinsa.widget.data

// 单日天气与温度记录信息
data class WeatherDailyItem(
    val dayName: String,     // 日期名称
    val shortDayText: String, // 星期简写
    val text: String,        // 天气气象文字
    val iconRes: Int,        // 气象图标 ID
    val tempMin: String,     // 此日最低气温
    val tempMax: String,     // 此日最高气温
    val minVal: Int = 25,    // 此日最低温纯数字
    val maxVal: Int = 31     // 此日最高温纯数字
)
