/*
 * Current conditions of a weather result; every field, temperature included, is a nullable string.
 */
package com.cynedor.lixiangq.biz.entity

data class JHWeatherRealtime(
    val temperature: String?,
    val humidity: String?,
    val info: String?,
    val wid: String?,
    val direct: String?,
    val power: String?,
    val aqi: String?,
)
