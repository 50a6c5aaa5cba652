/*
 * Holds one water entry: random id, creation time, unit count and day.
 */
package com.galmeto.pinsa.widget.data

import java.util.UUID

data class WaterRecordItem(
    val id: String = UUID.randomUUID().toString(),
    val timestamp: Long = System.currentTimeMillis(),
    val count: Int = 1, // 默认1单位
    val dateStr: String // YYYY-MM-DD
)
