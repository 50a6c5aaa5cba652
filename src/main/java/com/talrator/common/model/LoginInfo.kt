package com.talrator.common.model

/**
 * 登录返回：accessToken 与用户信息
 */
data class LoginInfo(
    val accessToken: String? = null,
    val user: User,
)
