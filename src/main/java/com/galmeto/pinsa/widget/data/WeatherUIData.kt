package com.galmeto.pinsa.widget.data

import com.galmeto.pinsa.R

// 定义传递给 UI 的数据模型
data class WeatherUIData(
    val cityName: String = "",
    val currentTemp: String = "29",
    val weatherText: String = "中雨",
    val weatherIconRes: Int = R.drawable.ic_weather_rain,
    val tempMax: String = "28",
    val tempMin: String = "25",
    val updateTimeText: String = "14:30",
    val weekdayText: String = "周二",

    val hourlyList: List<WeatherHourlyItem> = emptyList(),
    val dailyList: List<WeatherDailyItem> = emptyList(),
    val indicesList: List<WeatherIndexItem> = emptyList()
)
