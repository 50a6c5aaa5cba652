/*
 * Maps an agreement name to its configured URL and starts WebAty with that URL and with the name
 * as the title; unknown names return before any Intent is built.
 */
package com.talrator.common.util

import android.content.Context
import android.content.Intent
import com.talrator.common.activity.WebAty

/**
 * 按协议名称打开协议页（WebAty）
 */
object AgreementUtils {

    /**
     * @param name "用户协议"、"隐私协议"或"隐私政策"；其他名称不处理
     */
    fun openAgreement(context: Context, name: String) {
        val url = when (name) {
            "用户协议" -> AppConfig.URL_USER_AGREEMENT
            "隐私协议", "隐私政策" -> AppConfig.URL_PRIVACY
            else -> return
        }
        val intent = Intent(context, WebAty::class.java)
        intent.putExtra(WebAty.URL, url)
        intent.putExtra(WebAty.TITLE, name)
        // Starting an Activity from a non-Activity context, such as the application, requires
        // FLAG_ACTIVITY_NEW_TASK.
        if (context !is android.app.Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }
}
