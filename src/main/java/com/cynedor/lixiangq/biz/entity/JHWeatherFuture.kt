/*
 * One forecast entry in JHWeatherResult.future; every field is nullable.
 */
package com.cynedor.lixiangq.biz.entity

data class JHWeatherFuture(
    val date: String?,
    val temperature: String?,
    val weather: String?,
    val wid: JHWeatherFutureWid?,
    val direct: String?,
)
