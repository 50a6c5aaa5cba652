package com.qweather.sdk.response.indices

/** Stand-in for a QWeather SDK response model (SDK not served): the fields the app reads, filled by Gson. */
class IndicesDailyResponse {
    var daily: List<Daily>? = null

    /** 生活指数：type 为指数类型代码，category 为等级文字 */
    class Daily {
        var type: String? = null
        var category: String? = null
    }
}
