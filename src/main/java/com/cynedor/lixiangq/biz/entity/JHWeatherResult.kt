/*
 * Pairs a city with realtime conditions and a forecast list, any of which may be null.
 */
package com.cynedor.lixiangq.biz.entity

data class JHWeatherResult(
    val city: String?,
    val realtime: JHWeatherRealtime?,
    val future: List<JHWeatherFuture>?,
)
