package com.qweather.sdk.response.alert

/** Stand-in for a QWeather SDK response model (SDK not served); the app reads none of its fields. */
class WeatherAlertCurrentResponse
