package com.qweather.sdk.response.air.v1

/** Stand-in for a QWeather SDK response model (SDK not served); the app reads none of its fields. */
class AirV1HourlyResponse
