package com.talrator.common.model

/**
 * 版本更新信息，isForce 为 1 时弹出更新框
 */
data class UpdateData(
    val title: String? = null,
    val updContent: String? = null,
    val url: String? = null,
    val isForce: Int = 0,
)
