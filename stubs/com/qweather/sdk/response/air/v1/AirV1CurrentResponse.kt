package com.qweather.sdk.response.air.v1

/** Stand-in for a QWeather SDK response model (SDK not served): the fields the app reads, filled by Gson. */
class AirV1CurrentResponse {
    var stations: List<Station>? = null

    /** 空气质量监测站 */
    class Station {
        var name: String? = null
    }
}
