/*
 * Shows a web page in a WebView, taking the URL, title, title-bar visibility and external-browser
 * option from launch intent extras keyed by the companion constants. initView builds the WebView
 * clients and settings first, then posts the load, so every handler is in place before the first
 * page starts. Reaching about:blank, or pressing back with no WebView history, closes the
 * activity. A page's file-input request goes to an image picker: onShowFileChooser keeps the
 * callback in uploadMessage and onActivityResult answers and clears it, so only one request is
 * pending at a time.
 */
package com.talrator.common.activity

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.net.http.SslError
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.SslErrorHandler
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Toast

import com.android.base.databinding.ActivityWebBinding
import com.talrator.common.ad.util.JavascriptUtils
import com.talrator.common.base.BaseActivity
import com.talrator.common.base.BaseApplication
import com.talrator.common.base.BaseViewModel
import com.talrator.common.ext.isShow
import com.talrator.common.ext.logD
import com.talrator.common.util.AndroidBug5497Workaround
import com.talrator.common.widget.ScrollWebView

class WebAty : BaseActivity<ActivityWebBinding, BaseViewModel>() {

    /**
     * A missing extra becomes an empty string; the same value is also handed to JavascriptUtils.
     */
    private val url by lazy { intent.getStringExtra(URL) ?: "" }
    private val pageTitle by lazy { intent.getStringExtra(TITLE) ?: "" }
    /**
     * Only when true does shouldOverrideUrlLoading send matching links to an outside app.
     */
    private val openBrowser by lazy { intent.getBooleanExtra(OPEN_BROWSER, false) }

    private val isSHowTitleBar by lazy { intent.getBooleanExtra(IS_SHOW_TITLE_BAR,true) }
    /**
     * Non-null only between onShowFileChooser and the matching onActivityResult.
     */
    private var uploadMessage: ValueCallback<Array<Uri>>? = null
    /**
     * Request code that onActivityResult matches to find the picker's result.
     */
    private val FILE_CHOOSER_CODE = 1001


    companion object {
        const val URL = "url"
        const val TITLE = "title"
        const val IS_SHOW_TITLE_BAR ="IS_SHOW_TITLE_BAR"
        const val OPEN_BROWSER = "open_browser"
    }

    override fun initView() {
        super.initView()
        AndroidBug5497Workaround.assistActivity(this)
        initWebView()

        binding.layoutTitle.apply {
            setTitle(pageTitle)
            setImmersiveState(false)
            isShow(isSHowTitleBar)
        }

        // Starting with empty history means canGoBack in onKeyDown reflects only pages opened
        // during this visit.
        binding.webview1.clearCache(true)
        binding.webview1.clearHistory()
        binding.webview1.apply {
            // post runs the load from the main thread's message queue after initView has returned.
            post {
                loadUrl(this@WebAty.url)
            }
        }

        // The overlay is shown only when the title equals this exact literal.
        binding.viewBg.visibility = if (pageTitle == "实时客服") {
            View.VISIBLE
        } else {
            View.GONE
        }
        // An empty listener still makes the view clickable, so taps on its area stop there.
        binding.viewBg.setOnClickListener {

        }
    }


    override fun onDestroy() {
        // The WebView is detached and destroyed while binding is still valid, before
        // super.onDestroy.
        val w = binding.webview1
        (w.parent as? ViewGroup)?.removeView(w)
        w.removeAllViews()
        w.destroy()
        super.onDestroy()
    }

    private fun initWebView() {

        binding.webview1.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                // The check covers http and https, ignoring case; a match returns true so the
                // WebView itself does not load it.
                if (url.isNotEmpty() && openBrowser) {
                    if (url.startsWith("http://weixin.qq.com", ignoreCase = true) ||
                        url.startsWith("https://weixin.qq.com", ignoreCase = true)
                    ) {
                        // 微信分享链接：调用外部浏览器
                        openExternalBrowser(url)
                        return true
                    }
                }
                // Any other link, or every link when openBrowser is false, opens in this same
                // WebView.
                view.loadUrl(url)
                return false
            }

            // 处理SSL证书错误
            override fun onReceivedSslError(
                view: WebView,
                handler: SslErrorHandler?,
                error: SslError
            ) {
                // Cancelling means a page with a certificate error is never shown.
                handler?.cancel() // 证书无效时停止加载
            }

            override fun doUpdateVisitedHistory(view: WebView, url: String?, isReload: Boolean) {
                super.doUpdateVisitedHistory(view, url, isReload)
                logD("url changed: $url")
                // A page that navigates to about:blank, for example by script, closes the
                // activity.
                if (url == "about:blank"){
                    finish()
                }
            }
        }

        binding.webview1.settings.apply {
            // Blocks http sub-resources on https pages.
            mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW
            textZoom = 100
            useWideViewPort = true            // 支持宽视口
            loadWithOverviewMode = true       // 自适应屏幕尺寸
            domStorageEnabled = true          // 启用 DOM 存储
            javaScriptEnabled = true          // 启用 JavaScript
            setSupportZoom(true)
            builtInZoomControls = true
            displayZoomControls = false
            // Every request goes to the network, never to the cache.
            cacheMode = WebSettings.LOAD_NO_CACHE
        }

        binding.webview1.webChromeClient = object : WebChromeClient() {
            override fun onShowFileChooser(
                webView: WebView,
                filePathCallback: ValueCallback<Array<Uri>>,
                fileChooserParams: FileChooserParams
            ): Boolean {
                // 上一次回调取消
                uploadMessage?.onReceiveValue(null)
                uploadMessage = filePathCallback
                val intent = Intent(Intent.ACTION_PICK)
                intent.type = "image/*" // 只选图片
                // If no app can handle ACTION_PICK the launch throws; returning false then tells
                // the WebView that no chooser opened.
                try {
                    startActivityForResult(intent, FILE_CHOOSER_CODE)
                } catch (e: Exception) {
                    uploadMessage = null
                    return false
                }
                return true
            }

            override fun onProgressChanged(view: WebView, newProgress: Int) {
                // For example, 40 shows the bar at 40, and 100 hides it.
                if (newProgress == 100) {
                    binding.progressBar1.visibility = View.GONE
                } else {
                    binding.progressBar1.visibility = View.VISIBLE
                    binding.progressBar1.progress = newProgress
                }
            }
        }

        binding.webview1.setOnScrollChangeListener(object : ScrollWebView.OnScrollChangeListener {
            override fun onPageEnd(l: Int, t: Int, oldl: Int, oldt: Int) {
            }

            override fun onPageTop(l: Int, t: Int, oldl: Int, oldt: Int) {
            }

            override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
            }
        })

        // The page's scripts can reach this object as "app"; it is added before the posted load,
        // so the first page already has it.
        binding.webview1.addJavascriptInterface(
            JavascriptUtils(this, binding.webview1, url),
            "app"
        )

    }

    override fun initObserver() {
    }


    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {

        // Back steps through WebView history first; on the first page it calls finish and still
        // hands the key to super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (binding.webview1.canGoBack()) {
                binding.webview1.goBack()
                return true
            } else {
                finish()
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun isShowWebView() = false


    /**
     * 调用外部浏览器打开链接
     */
    fun openExternalBrowser(url: String?) {
        // Null or blank links are ignored.
        if (url.isNullOrBlank()) return

        var formattedUrl = url.trim()

        // 自动补全 http/https
        if (!formattedUrl.startsWith("http://", ignoreCase = true) &&
            !formattedUrl.startsWith("https://", ignoreCase = true)
        ) {
            formattedUrl = "https://$formattedUrl"
        }


        try {
            val intent = Intent(Intent.ACTION_VIEW).apply {
                data = Uri.parse(formattedUrl)
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK) // 确保 Activity 可启动
            }
            startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            // Uses the application's context, so the message can appear even if this activity is
            // finishing.
            Toast.makeText(BaseApplication.Companion.context, "无法找到浏览器应用", Toast.LENGTH_SHORT).show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @Deprecated("Deprecated in Android API  Activity Result API can be migrated later")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == FILE_CHOOSER_CODE) {
            // parseResult gives null when the user cancels, which tells the page nothing was
            // chosen; clearing uploadMessage lets the next request start fresh.
            val results = WebChromeClient.FileChooserParams.parseResult(resultCode, data)
            uploadMessage?.onReceiveValue(results)
            uploadMessage = null
        }
    }

}
