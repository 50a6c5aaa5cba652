package com.alipay.sdk.app

import android.app.Activity
import androidx.annotation.VisibleForTesting

/**
 * Stand-in for the Alipay SDK's PayTask (SDK not served). Billing stays unpaid: payV2 answers
 * resultStatus 6001 (用户取消) and takes no money. Only a test's own call to [setTestResultStatus]
 * gives another answer.
 */
class PayTask(activity: Activity) {

    companion object {
        private const val UNPAID = "6001"

        @Volatile
        private var testResultStatus: String? = null

        /** For tests only: the resultStatus the next payV2 calls answer; null restores 6001. */
        @VisibleForTesting
        @JvmStatic
        fun setTestResultStatus(status: String?) {
            testResultStatus = status
        }
    }

    fun payV2(orderInfo: String, showPayLoading: Boolean): Map<String, String> {
        val status = testResultStatus ?: UNPAID
        return mapOf("resultStatus" to status, "result" to "", "memo" to if (status == UNPAID) "用户取消" else "")
    }
}
