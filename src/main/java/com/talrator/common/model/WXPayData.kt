package com.talrator.common.model

import com.google.gson.annotations.SerializedName

/**
 * 微信支付参数；下单接口把它放在 payParams 中返回
 */
data class WXPayData(
    val appid: String? = null,
    val partnerid: String? = null,
    val prepayid: String? = null,
    @SerializedName("package")
    val package1: String? = null,
    val noncestr: String? = null,
    val timestamp: String? = null,
    val sign: String? = null,
    val payParams: WXPayData? = null,
)
