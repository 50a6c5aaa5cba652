/*
 * Exposes page-close and back actions to the loaded page as a JavaScript bridge. Each call is
 * moved to the main thread before it does anything. There it checks that the WebView's current
 * page has the same scheme, host and port as the URL given at construction, and otherwise does
 * nothing.
 */
package com.talrator.common.ad.util

import android.app.Activity
import android.net.Uri
import android.webkit.JavascriptInterface
import android.webkit.WebView

/**
 * 网页可调用的方法（在网页中以 window.app 访问）
 * 这些方法在 WebView 的 JS 线程上调用，界面操作切回主线程
 * 只应答 [trustedUrl] 所在站点（协议、主机、端口相同）的网页，跳到别的站点后调用不起作用
 */
class JavascriptUtils(private val activity: Activity, private val webView: WebView, trustedUrl: String) {

    private val trusted = Uri.parse(trustedUrl)

    /** 当前网页是否在可信站点上（须在主线程读 webView.url） */
    private fun onTrustedPage(): Boolean {
        // A WebView that has no page yet counts as untrusted, so neither action runs.
        val page = Uri.parse(webView.url ?: return false)
        // Ports are compared as parsed, so a URL with an explicit port does not match one that
        // leaves the port out.
        return page.scheme == trusted.scheme && page.host == trusted.host && page.port == trusted.port
    }

    /**
     * 关闭当前网页
     */
    @JavascriptInterface
    fun finish() {
        activity.runOnUiThread { if (onTrustedPage()) activity.finish() }
    }

    /**
     * 网页后退，不能后退时关闭页面
     */
    @JavascriptInterface
    fun goBack() {
        webView.post {
            if (!onTrustedPage()) return@post
            if (webView.canGoBack()) webView.goBack() else activity.finish()
        }
    }
}
