/*
 * Opens the customer service page in WebAty over the top activity, using a URL from a string
 * resource and a fixed title, and does nothing when no activity exists.
 */
package com.talrator.common.kefu

import android.content.Intent
import com.talrator.common.activity.WebAty
import com.talrator.common.base.BaseApplication
import com.talrator.common.manager.ActivityManager

/**
 * 客服：在 WebAty 中打开客服页（地址为字符串资源 url_customer_service）
 */
object KeFuUtils {

    fun intoWeb() {
        val activity = ActivityManager.instance.topActivity ?: return
        val intent = Intent(activity, WebAty::class.java)
        intent.putExtra(WebAty.URL, BaseApplication.context.getString(com.galmeto.pinsa.R.string.url_customer_service))
        intent.putExtra(WebAty.TITLE, "实时客服")
        activity.startActivity(intent)
    }
}
