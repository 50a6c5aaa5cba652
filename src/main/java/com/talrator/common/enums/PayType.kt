/*
 * Payment methods: WeChat, WeChat auto-renewal, and Alipay.
 */
package com.talrator.common.enums

/**
 * 支付方式
 */
enum class PayType {
    WECHAT,
    WECHAT_RENEW,
    ALIPAY,
}
