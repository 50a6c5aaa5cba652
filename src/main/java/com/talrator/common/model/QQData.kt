package com.talrator.common.model

/**
 * QQ 登录取得的用户资料
 */
data class QQData(
    val openId: String? = null,
    val nickname: String? = null,
    val figureurl: String? = null,
    val city: String? = null,
    val province: String? = null,
    val gender_type: Int? = null,
)
