package com.alipay.sdk.app

import android.app.Activity

/**
 * Stand-in for the Alipay SDK's PayTask (SDK not served). Billing stays unpaid: payV2 answers
 * resultStatus 6001 (用户取消) and takes no money.
 */
class PayTask(activity: Activity) {

    /**
     * Returns at once and ignores both arguments; the real payV2 blocks its thread until the
     * payment ends.
     */
    fun payV2(orderInfo: String, showPayLoading: Boolean): Map<String, String> =
        mapOf("resultStatus" to "6001", "result" to "", "memo" to "用户取消")
}
