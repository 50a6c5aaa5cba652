package com.galmeto.pinsa.utils

/**
 * Class: 项目自定义的事件 Key
 */
object EventKeySelf {
    /**
     * The value equals the constant name; senders and receivers must use this exact string.
     */
    const val LOGIN_OUT = "LOGIN_OUT"
}
