/*
 * Wraps every server reply; other code compares code against the SUCCESS constant.
 */
package com.talrator.common.net

/**
 * 服务端统一返回结构
 * code == [SUCCESS] 为成功，其余为失败，msg 为提示信息，data 为数据
 */
data class BaseBean<T>(
    val code: Int = 0,
    val msg: String? = null,
    val data: T? = null,
) {
    companion object {
        const val SUCCESS = 200
    }
}
