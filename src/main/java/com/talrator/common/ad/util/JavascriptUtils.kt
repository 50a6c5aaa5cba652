/*
 * Exposes finish and goBack to page script. Both hand their work to the main thread, because they
 * touch the activity and the WebView.
 */
package com.talrator.common.ad.util

import android.app.Activity
import android.webkit.JavascriptInterface
import android.webkit.WebView

/**
 * 网页可调用的方法（在网页中以 window.app 访问）
 * 这些方法在 WebView 的 JS 线程上调用，界面操作切回主线程
 */
class JavascriptUtils(private val activity: Activity, private val webView: WebView) {

    /**
     * 关闭当前网页
     */
    @JavascriptInterface
    fun finish() {
        activity.runOnUiThread { activity.finish() }
    }

    /**
     * 网页后退，不能后退时关闭页面
     */
    @JavascriptInterface
    fun goBack() {
        // post runs the block on the UI thread, where canGoBack must be read.
        webView.post {
            if (webView.canGoBack()) webView.goBack() else activity.finish()
        }
    }
}
