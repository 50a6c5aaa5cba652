/*
 * Loads a mediated splash ad through TTAdSdk, shows it in fl_content, then moves on to the next
 * screen. initData reads the placement, scenario, return flag, target path and launch type from
 * the intent and starts the load. Render success attaches the ad view, while a load or render
 * failure goes straight to toNext. When the first ad closes on a type 1 or 2 launch, a second
 * splash is loaded under a scenario placement from AdManager, and closing that one calls toNext.
 */
package com.talrator.common.ad.activity

import android.content.res.Configuration
import android.util.Log
import android.widget.FrameLayout
import com.android.base.R
import com.android.base.databinding.ActivitySplashAdShowBinding
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.CSJAdError
import com.bytedance.sdk.openadsdk.CSJSplashAd
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot
import com.talrator.common.ad.util.UIUtils
import com.talrator.common.ad.util.uploadPriceUtil.UpdateAdPriceUtil2
import com.talrator.common.ad.util.uploadPriceUtil.UploadActiveUtil
import com.talrator.common.base.BaseActivity
import com.talrator.common.base.BaseViewModel
import com.talrator.common.ext.logD
import com.talrator.common.ext.startAty
import com.talrator.common.manager.AdManager

open class SplashAdShowActivity : BaseActivity<ActivitySplashAdShowBinding, BaseViewModel>() {
    private var mCSJSplashAdListener: TTAdNative.CSJSplashAdListener? = null
    private var mCSJSplashInteractionListener: CSJSplashAd.SplashAdListener? = null
    private var mSplashContainer: FrameLayout? = null
    /**
     * False until the first ad closes; it decides whether a close loads a second splash or leaves
     * the screen.
     */
    private var isSecond = false
    private var placementId: String? = "103501783"
    private var isBack = false
    private var path: String? = null
    private var times = 0
    private var scenarioId: String? = null//场景ID

    override fun initData() {
        // Replaces the field's initial value with the intent extra, which may be null.
        placementId = intent.getStringExtra("placementId")
        scenarioId = intent.getStringExtra("scenarioId")
        isBack = intent.getBooleanExtra("isBack", false)
        path = intent.getStringExtra("path")
        // Read from the extra named type; 1 and 2 select the cold-start and hot-start
        // second-splash scenarios on close.
        times = intent.getIntExtra("type", 1)
        mSplashContainer = findViewById(R.id.fl_content)
        loadAndShowSplashAd()
    }

    protected fun isShowAd(): Boolean {
        return false
    }

    override fun initView() {
        super.initView()
        // In landscape, the loading image's background is cleared.
        if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            binding.imgSplashLoad.setBackgroundResource(0)
        }
    }

    private fun loadAndShowSplashAd() {
        logD("placementId:$placementId")
        logD("getScreenWidthInPx:${UIUtils.getScreenWidthInPx(this)}")
        logD("getScreenHeightInPx:${UIUtils.getScreenHeightInPx(this)}")

        // Requests a creative sized to the full screen, muted, with bid notification enabled in
        // the mediation slot; 3500 is passed to loadSplashAd as its timeout.
        val adSlot = AdSlot.Builder()
            .setCodeId(placementId) //穿山甲广告位id
            .setImageAcceptedSize(UIUtils.getScreenWidthInPx(this), UIUtils.getScreenHeightInPx(this))
            .setMediationAdSlot(
                MediationAdSlot.Builder()
                    .setMuted(true) //关闭音乐
                    .setVolume(0.7f)
                    .setBidNotify(true)
                    .build()
            )
            .build()

        //加载开屏广告
        val ttAdNative = TTAdSdk.getAdManager().createAdNative(this)
        // Must run before loadSplashAd so that a non-null listener is passed; each reload
        // recreates both listeners.
        initListeners()
        // 第一个参数为开屏广告的广告位信息，第二个参数为原生开屏回调用于处理相关事件。
        ttAdNative.loadSplashAd(adSlot, mCSJSplashAdListener, 3500)
    }


    private fun initListeners() {
        //原生形式监听广告。
        mCSJSplashAdListener = object : TTAdNative.CSJSplashAdListener {
            override fun onSplashRenderSuccess(csjSplashAd: CSJSplashAd) {
                //展示广告
                Log.d("Const.TAG", "splash render success")
                // The interaction listener is attached before the view is shown, so exposure and
                // close callbacks reach this activity.
                csjSplashAd.setSplashAdListener(mCSJSplashInteractionListener)
                val splashView = csjSplashAd.splashView
                // Detaching first avoids adding a view that still has a parent, and clearing the
                // container drops the first ad's view when the second one renders.
                UIUtils.removeFromParent(splashView)
                mSplashContainer!!.removeAllViews()
                mSplashContainer!!.addView(splashView)
            }

            override fun onSplashRenderFail(
                csjSplashAd: CSJSplashAd?,
                csjAdError: CSJAdError
            ) {
                toNext()
                Log.d("Const.TAG", "splash render fail, errCode: ${csjAdError.code}, errMsg: ${csjAdError.msg}")
            }

            // Only logged; the ad is displayed from onSplashRenderSuccess.
            override fun onSplashLoadSuccess(csjSplashAd: CSJSplashAd?) {
                Log.d("Const.TAG", "splash load success")
            }

            override fun onSplashLoadFail(csjAdError: CSJAdError) {
                toNext()
                Log.d("Const.TAG", "splash load fail, errCode: ${csjAdError.code}, errMsg: ${csjAdError.msg}")
            }
        }


        mCSJSplashInteractionListener = object : CSJSplashAd.SplashAdListener {
            //广告曝光
            override fun onSplashAdShow(csjSplashAd: CSJSplashAd) {
                Log.d("Const.TAG", "splash show")
                printShowInfo(csjSplashAd)
            }

            override fun onSplashAdClick(csjSplashAd: CSJSplashAd?) {
                Log.d("Const.TAG", "splash click")
            }

            //广告关闭回调，当广告被关闭时回调
            override fun onSplashAdClose(csjSplashAd: CSJSplashAd?, i: Int) {
                // For example, with launch type 1 the first close sets isSecond and asks for the
                // 冷启动开屏2 scenario, and the next close calls toNext.
                if (!isSecond) {
                    isSecond = true
                    if (times == 1) {
                        loadSplashAd2("冷启动开屏2")

                    }
                    if (times == 2) {
                        loadSplashAd2("热启动开屏2")
                    }
                }else{
                    toNext()
                }
            }
        }
    }

    private fun loadSplashAd2(name: String?) {

        // If AdManager rejects the scenario, the screen moves on instead of loading another ad.
        if (AdManager.getInstance().isShowAd(name)) {
            placementId = AdManager.getInstance().getPlacementId(name ?: "")
            loadAndShowSplashAd()
        } else {
            toNext()
        }
    }

    fun printShowInfo(csjSplashAd: CSJSplashAd) {
        // Reports the shown eCPM to both upload helpers under the 开屏 label; nothing is sent if the
        // mediation manager or the eCPM is null.
        csjSplashAd.mediationManager?.let {
            it.showEcpm?.let { ecpm ->
                UpdateAdPriceUtil2.uploadPrice(
                    this,
                    ecpm,
                    "开屏"
                )
                UploadActiveUtil.uploadActive(
                    this,
                    ecpm,
                    "开屏"
                )
            }
        }

    }

    private fun toNext() {
        // With isBack the screen just closes; otherwise it opens path when present and then
        // closes.
        if (isBack) {
            finish()
        } else {
            path?.let { startAty(it) }
            finish()
        }
    }


    override fun onResume() {
        super.onResume()
    }

    override fun onBackPressed() {
        // A back press is routed to exitWithTips instead of the default finish.
        exitWithTips()
    }

    override fun isAliyunToVip(): Boolean {
        return false
    }
}
