package com.galmeto.pinsa.widget.data

/**
 * 倒数日计算结果
 */
data class CountdownCalculationResult(
    val days: Long,
    val isPast: Boolean,
    val formattedDaysText: String,
    val formattedDateText: String,
    val fullDateHeader: String
)
