/*
 * Immutable record of user account fields; all eleven are required non-null Strings with no
 * defaults.
 */
package com.talrator.common.model

data class User(
    val avator: String,
    val loginChannel: String,
    val nickName: String,
    val openId: String,
    val phone: String,
    val status: String,
    val unionId: String,
    val userId: String,
    val userNumber: String,
    val sex: String,
    val tag: String
)
