package com.galmeto.pinsa.widget.data

import java.util.UUID

/**
 * 便便记录项数据模型
 */
data class PoopRecordItem(
    val id: String = UUID.randomUUID().toString(),
    val timestamp: Long = System.currentTimeMillis(),
    val count: Int = 1,
    val dateStr: String // 日期字符串
)
