package com.qweather.sdk.response.weather

/** Stand-in for a QWeather SDK response model (SDK not served): the fields the app reads, filled by Gson. */
class WeatherHourlyResponse {
    var hourly: List<Hourly>? = null

    /** 逐小时预报，fxTime 如 2024-05-01T13:00+08:00 */
    class Hourly {
        var fxTime: String? = null
        var temp: String? = null
        var text: String? = null
        var icon: String? = null
    }
}
