/*
 * Full-screen web splash ad with a skip button that shows a countdown. Tapping skip, the timer
 * ending and a missing url all lead into toNext, which leaves only once.
 */
package com.talrator.common.ad.customAd

import android.os.CountDownTimer
import android.webkit.WebViewClient
import com.android.base.databinding.ActivitySplashWebAdBinding
import com.talrator.common.base.BaseActivity
import com.talrator.common.base.BaseViewModel
import com.talrator.common.ext.startAty

/**
 * 自定义开屏广告：全屏网页（extra "url"）加倒计时，点"跳过"或倒计时结束后离开
 * 离开方式同 SplashAdShowActivity：isBack 时只结束，否则先打开 path（如有）再结束；没有 url 时直接离开
 */
class SplashWebAdActivity : BaseActivity<ActivitySplashWebAdBinding, BaseViewModel>() {

    private var timer: CountDownTimer? = null
    /**
     * Set on the first toNext call, so a skip tap and the timer finishing can't both navigate and
     * finish.
     */
    private var left = false

    override fun initData() {
        val url = intent.getStringExtra("url")
        val seconds = intent.getIntExtra("time", 5)
        if (url.isNullOrEmpty()) {
            // Returns before the timer exists, so timer stays null and toNext's cancel does
            // nothing.
            toNext()
            return
        }
        binding.wvContent.webViewClient = WebViewClient()
        binding.wvContent.loadUrl(url)
        binding.tvTime.setOnClickListener { toNext() }
        timer = object : CountDownTimer(seconds * 1000L, 1000L) {
            override fun onTick(millisUntilFinished: Long) {
                // Rounds up to whole seconds: 4500 ms left shows 5, and 1 ms shows 1.
                binding.tvTime.text = "跳过 ${(millisUntilFinished + 999) / 1000}"
            }

            override fun onFinish() {
                toNext()
            }
        }.start()
    }

    private fun toNext() {
        if (left) return
        left = true
        timer?.cancel()
        if (!intent.getBooleanExtra("isBack", false)) {
            intent.getStringExtra("path")?.let { startAty(it) }
        }
        finish()
    }

    override fun onDestroy() {
        // Cancelling here stops onFinish from firing after the activity is gone.
        timer?.cancel()
        binding.wvContent.destroy()
        super.onDestroy()
    }

    override fun onBackPressed() {
        exitWithTips()
    }

    override fun isAliyunToVip(): Boolean = false
}
