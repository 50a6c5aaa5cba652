/*
 * Day and night wid values of one forecast entry, as nullable strings.
 */
package com.cynedor.lixiangq.biz.entity

data class JHWeatherFutureWid(
    val day: String?,
    val night: String?,
)
