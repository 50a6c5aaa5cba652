/*
 * Immutable VIP and token-balance record; every field but vipId has a default, so only vipId must
 * be passed.
 */
package com.talrator.common.model

data class VipUserInfo(
    val autoRenew: Int = 0,
    val endTime: String = "",
    val isVip: Boolean = false,
    val startTime: String = "",
    val userConsumeToken: Int = 0,
    val userToken: Int = 0,
    val vipGoodsName: String = "",
    val userBuyTokenGoodsName: String = "",
    val vipId: String,
    val isHaveWechatContract: Boolean = false,
)
