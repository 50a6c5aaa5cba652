package com.talrator.common.model

/**
 * 会员商品
 * tips 写明支付方式（含"微信"或"支付宝"），autoRenew 为 1 时是自动续费商品
 */
data class VipData(
    val id: Long = 0,
    val name: String? = null,
    val price: Double = 0.0,
    val originalPrice: Double = 0.0,
    val discountPrice: Double = 0.0,
    val autoRenew: Int = 0,
    val autoRenewFirstPrice: Double = 0.0,
    val firstShow: Int = 0,
    val tips: String? = null,
    var isCheck: Boolean = false,
)
