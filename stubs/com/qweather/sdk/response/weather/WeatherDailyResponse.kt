package com.qweather.sdk.response.weather

/** Stand-in for a QWeather SDK response model (SDK not served): the fields the app reads, filled by Gson. */
class WeatherDailyResponse {
    var daily: List<Daily>? = null

    /** 逐日预报 */
    class Daily {
        var tempMax: String? = null
        var tempMin: String? = null
        var textDay: String? = null
        var iconDay: String? = null
    }
}
