/*
 * Requests one banner express ad from the TT ad SDK, renders it, places the rendered view in a
 * FrameLayout and reports the outcome through callbacks the caller sets. loadAd builds the slot
 * and sends the request. When the ad arrives, showBannerAd attaches the interaction and dislike
 * listeners and then calls render. A successful render caches the view in currentAdView and
 * attaches it, and bindContainer later moves that cached view into a new container without loading
 * again. setRenderListener must be called before loading, or no outcome is delivered. destroy
 * releases the container, callbacks and ad.
 */
package com.galmeto.pinsa.ui.home.adapter

import android.util.Log
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdDislike
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTNativeExpressAd
import com.bytedance.sdk.openadsdk.mediation.manager.MediationAdEcpmInfo
import com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager
import com.talrator.common.ad.util.TTAdManagerHolder
import com.talrator.common.ad.util.UIUtils
import com.talrator.common.ad.util.uploadPriceUtil.UpdateAdPriceUtil2
import com.talrator.common.ad.util.uploadPriceUtil.UploadActiveUtil
import com.talrator.common.base.BaseActivity
import com.talrator.common.manager.AdManager

class WidgetBannerAdLoader(private val activity: BaseActivity<*, *>) {
    private var bannerAd: TTNativeExpressAd? = null
    private var bannerContainer: FrameLayout? = null
    /**
     * Set on each successful render; while non-null, loadAd returns early and bindContainer
     * re-attaches this view.
     */
    var currentAdView: View? = null
        private set
    /**
     * True from the request until the load callback, so a second loadAd call made in between is
     * dropped.
     */
    private var isLoading = false

    private var onRenderSuccessCallback: ((View) -> Unit)? = null
    private var onRenderFailCallback: ((Int, String) -> Unit)? = null

    fun setRenderListener(onSuccess: (View) -> Unit, onFail: (Int, String) -> Unit) {
        onRenderSuccessCallback = onSuccess
        onRenderFailCallback = onFail
    }

    /**
     * If no view has rendered yet, this only records the container, and a later render attaches to
     * it. Otherwise the cached view moves from its old parent into this container and the success
     * callback fires again.
     */
    fun bindContainer(container: FrameLayout) {
        this.bannerContainer = container
        val cachedView = currentAdView
        if (cachedView != null) {
            UIUtils.removeFromParent(cachedView)
            container.removeAllViews()
            val params = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
            )
            params.gravity = Gravity.CENTER
            container.addView(cachedView, params)
            container.visibility = View.VISIBLE
            onRenderSuccessCallback?.invoke(cachedView)
        }
    }

    /**
     * The container is recorded before the early returns, so a render already in flight attaches
     * to the most recent container. The early returns invoke no callback.
     */
    fun loadAd(placementName: String = "Banner", container: FrameLayout, widthPx: Int, heightPx: Int) {
        this.bannerContainer = container

        if (isLoading || currentAdView != null) return
        // When the SDK is closed, the container is hidden and failure code -1 is reported.
        if (!AdManager.getInstance().isSdkOpen) {
            container.visibility = View.GONE
            onRenderFailCallback?.invoke(-1, "SDK not open")
            return
        }

        isLoading = true
        val placementId = AdManager.getInstance().getPlacementId(placementName)

        val adSlot = AdSlot.Builder()
            .setCodeId(placementId)
            .setImageAcceptedSize(widthPx, heightPx)
            .setAdCount(1)
            .build()

        val adNative = TTAdManagerHolder.get().createAdNative(activity)
        adNative.loadBannerExpressAd(adSlot, object : TTAdNative.NativeExpressAdListener {
            override fun onError(code: Int, msg: String?) {
                isLoading = false
                Log.d("WidgetBannerAdLoader", "banner load fail: $code, $msg")
                onRenderFailCallback?.invoke(code, msg ?: "")
            }

            override fun onNativeExpressAdLoad(ads: MutableList<TTNativeExpressAd>?) {
                isLoading = false
                if (ads.isNullOrEmpty()) {
                    onRenderFailCallback?.invoke(-1, "Ad list empty")
                    return
                }

                // Only the first ad is used, matching the slot's ad count of 1.
                bannerAd = ads[0]
                showBannerAd()
            }
        })
    }

    private fun showBannerAd() {
        val ad = bannerAd ?: return

        ad.setExpressInteractionListener(object : TTNativeExpressAd.ExpressAdInteractionListener {
            override fun onAdClicked(view: View?, type: Int) {
                Log.d("WidgetBannerAdLoader", "banner clicked")
            }

            override fun onAdShow(view: View?, type: Int) {
                Log.d("WidgetBannerAdLoader", "banner showed")
                uploadEcpm()
            }

            override fun onRenderFail(view: View?, msg: String?, code: Int) {
                Log.d("WidgetBannerAdLoader", "banner render fail: $code, $msg")
                onRenderFailCallback?.invoke(code, msg ?: "")
            }

            override fun onRenderSuccess(view: View?, width: Float, height: Float) {
                Log.d("WidgetBannerAdLoader", "banner render success")
                // The ad's own express view is preferred, with the callback's view as a fallback;
                // if both are null, failure code -2 is reported.
                val finalAdView = ad.expressAdView ?: view
                if (finalAdView != null) {
                    currentAdView = finalAdView
                    attachViewToContainer(finalAdView)
                } else {
                    onRenderFailCallback?.invoke(-2, "Banner view is null")
                }
            }
        })

        // 处理广告关闭逻辑
        ad.setDislikeCallback(activity, object : TTAdDislike.DislikeInteractionCallback {
            // This clears and hides the container but keeps currentAdView and bannerAd, so later
            // loadAd calls still return early.
            override fun onSelected(position: Int, value: String?, enforce: Boolean) {
                Log.d("WidgetBannerAdLoader", "banner closed by user")
                bannerContainer?.removeAllViews()
                bannerContainer?.visibility = View.GONE
            }

            override fun onCancel() {}
            override fun onShow() {}
        })

        // 触发渲染
        ad.render()
    }

    private fun attachViewToContainer(adView: View) {
        // A View can have only one parent, so the view is detached first to keep addView from
        // throwing.
        UIUtils.removeFromParent(adView)

        bannerContainer?.let {
            it.removeAllViews()
            val params = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
            )
            params.gravity = Gravity.CENTER
            it.addView(adView, params)
            it.visibility = View.VISIBLE
        }

        // The callback fires even when no container is bound.
        onRenderSuccessCallback?.invoke(adView)
    }

    private fun uploadEcpm() {
        val ad = bannerAd ?: return
        // eCPM is uploaded each time the ad shows, and only when the mediation manager is a
        // MediationBaseManager with show info.
        val mediationManager = ad.mediationManager as? MediationBaseManager
        val info: MediationAdEcpmInfo? = mediationManager?.showEcpm
        if (info != null) {
            UpdateAdPriceUtil2.uploadPrice(activity, info, "Banner")
            UploadActiveUtil.uploadActive(activity, info, "Banner")
        }
    }

    /**
     * Because currentAdView becomes null, a later loadAd starts a fresh request.
     */
    fun destroy() {
        bannerContainer?.removeAllViews()
        bannerContainer = null
        currentAdView = null
        onRenderSuccessCallback = null
        onRenderFailCallback = null

        bannerAd?.destroy()
        bannerAd = null
    }
}
