/*
 * Immutable holder of four String fields, all optional at construction.
 */
package com.talrator.common.model

data class WXAutoRenewData(
    val appid: String = "",
    val pre_entrustweb_id: String = "",
    val miniprogram_username: String = "",
    val miniprogram_path: String = "",
)
