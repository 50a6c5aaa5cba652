/*
 * Loads one feed ad and shows it in a FrameLayout supplied by the caller. loadAd checks the SDK
 * switch and requests one ad sized to the container. On success, showFeedAd renders it either
 * through the mediation express path or through FeedAdUtils; each path stores the view in
 * currentAdView and calls attachViewToContainer, which puts it in the container and fires the
 * success callback. bindContainer lets a new or recycled container reuse the rendered view without
 * a second request. setRenderListener must run before loadAd for outcomes to be reported, and
 * destroy releases the ad and drops every reference.
 */
package com.galmeto.pinsa.ui.wallpaper.adapter

import android.util.Log
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTFeedAd
import com.bytedance.sdk.openadsdk.TTNativeAd
import com.bytedance.sdk.openadsdk.mediation.ad.MediationExpressRenderListener
import com.talrator.common.ad.util.FeedAdUtils
import com.talrator.common.ad.util.TTAdManagerHolder
import com.talrator.common.ad.util.UIUtils
import com.talrator.common.ad.util.uploadPriceUtil.UpdateAdPriceUtil2
import com.talrator.common.ad.util.uploadPriceUtil.UploadActiveUtil
import com.talrator.common.base.BaseActivity
import com.talrator.common.manager.AdManager

class WallpaperNativeAdLoader(
    private val activity: BaseActivity<*, *>
) {
    /**
     * Kept from onFeedAdLoad until destroy; uploadEcpm reads the show price from it.
     */
    private var feedAd: TTFeedAd? = null
    private var feedContainer: FrameLayout? = null
    /**
     * Stops overlapping requests; set before loadFeedAd and cleared in both listener callbacks.
     */
    private var isLoading = false
    private var onRenderSuccessCallback: ((View) -> Unit)? = null
    private var onRenderFailCallback: ((Int, String) -> Unit)? = null
    /**
     * Non-null once an ad has rendered; it blocks further loadAd calls and is the view that
     * bindContainer re-attaches.
     */
    var currentAdView: View? = null
        private set

    /**
     * Calling again replaces the earlier lambdas; both are held until destroy.
     */
    fun setRenderListener(onSuccess: (View) -> Unit, onFail: (Int, String) -> Unit) {
        this.onRenderSuccessCallback = onSuccess
        this.onRenderFailCallback = onFail
    }

    /**
     * The container is recorded even when nothing has rendered, so a later render lands in it.
     */
    fun bindContainer(container: FrameLayout) {
        this.feedContainer = container
        val adView = currentAdView
        if (adView != null) {
            // Called before addView because Android throws when a child that already has a parent
            // is added; the success callback then fires again for this container.
            UIUtils.removeFromParent(adView)
            container.removeAllViews()
            container.addView(
                adView,
                FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT
                ).apply { gravity = Gravity.CENTER }
            )
            container.visibility = View.VISIBLE
            onRenderSuccessCallback?.invoke(adView)
        }
    }

    fun loadAd(
        placementName: String = "原生",
        container: FrameLayout,
        widthPx: Int,
        heightPx: Int
    ) {
        // Recorded before the early returns, so even a skipped call changes where a pending ad is
        // attached.
        this.feedContainer = container
        // Skip while a request is running or an ad is already shown
        if (isLoading || currentAdView != null) return
        // When the SDK is off, the container is hidden and -1 is reported without starting a
        // request.
        if (!AdManager.getInstance().isSdkOpen()) {
            container.visibility = View.GONE
            onRenderFailCallback?.invoke(-1, "SDK not open")
            return
        }

        isLoading = true
        val adSlot = AdSlot.Builder()
            .setCodeId(AdManager.getInstance().getPlacementId(placementName))
            .setImageAcceptedSize(widthPx, heightPx)
            .setAdCount(1)
            .build()

        TTAdManagerHolder.get().createAdNative(activity).loadFeedAd(adSlot, object : TTAdNative.FeedAdListener {
            override fun onError(code: Int, msg: String) {
                isLoading = false
                Log.d("WallpaperAdLoader", "feed load fail: $code, $msg")
                // currentAdView stays null after a failure, so a later loadAd can retry.
                onRenderFailCallback?.invoke(code, msg)
            }

            override fun onFeedAdLoad(ads: MutableList<TTFeedAd>?) {
                isLoading = false
                // Only ads[0] is used, matching setAdCount(1); a null or empty list reports -1.
                if (!ads.isNullOrEmpty()) {
                    feedAd = ads[0]
                    showFeedAd()
                } else {
                    onRenderFailCallback?.invoke(-1, "Ad list empty")
                }
            }
        })
    }

    private fun showFeedAd() {
        val ad = feedAd ?: return
        ad.uploadDislikeEvent("mediation_dislike_event")
        
        // Express ads render asynchronously and deliver their view in onRenderSuccess. Other ads
        // get a view built synchronously by FeedAdUtils, and -2 is reported when it returns null.
        if (ad.mediationManager?.isExpress == true) {
            ad.setExpressRenderListener(object : MediationExpressRenderListener {
                override fun onRenderFail(v: View?, msg: String?, code: Int) {
                    onRenderFailCallback?.invoke(code, msg ?: "")
                }

                override fun onAdClick() {
                    Log.d("WallpaperAdLoader", "express click")
                }

                override fun onAdShow() {
                    Log.d("WallpaperAdLoader", "express show")
                    // The price is uploaded on show, not on load, on both render paths.
                    uploadEcpm()
                }

                override fun onRenderSuccess(v: View?, w: Float, h: Float, isExpress: Boolean) {
                    // The view comes from ad.adView rather than the v argument; when that is null,
                    // nothing is attached and no callback fires.
                    val adView = ad.adView ?: return
                    currentAdView = adView
                    attachViewToContainer(adView)
                }
            })
            ad.render()
        } else {
            val adView = FeedAdUtils.getFeedAdFromFeedInfo(ad, activity, null, object : TTNativeAd.AdInteractionListener {
                override fun onAdClicked(view: View?, nativeAd: TTNativeAd?) {}
                override fun onAdCreativeClick(view: View?, nativeAd: TTNativeAd?) {}
                override fun onAdShow(nativeAd: TTNativeAd?) {
                    uploadEcpm()
                }
            })
            if (adView != null) {
                currentAdView = adView
                attachViewToContainer(adView)
            } else {
                onRenderFailCallback?.invoke(-2, "Feed view render failed")
            }
        }
    }

    /**
     * With no container bound, the view still sits in currentAdView and the success callback still
     * runs, so bindContainer can attach it later.
     */
    private fun attachViewToContainer(view: View) {
        UIUtils.removeFromParent(view)
        feedContainer?.let { fc ->
            fc.removeAllViews()
            fc.addView(
                view,
                FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT
                ).apply { gravity = Gravity.CENTER }
            )
            fc.visibility = View.VISIBLE
        }
        onRenderSuccessCallback?.invoke(view)
    }

    private fun uploadEcpm() {
        val ad = feedAd ?: return
        // Nothing is uploaded when mediationManager or showEcpm is null; both uploaders get the
        // same value and the same label as the default placement name.
        val showEcpm = ad.mediationManager?.showEcpm
        if (showEcpm != null) {
            UpdateAdPriceUtil2.uploadPrice(activity, showEcpm, "原生")
            UploadActiveUtil.uploadActive(activity, showEcpm, "原生")
        }
    }

    /**
     * Container views are cleared before the ad itself is destroyed; afterwards feedAd and
     * currentAdView are null, so loadAd no longer sees a shown ad.
     */
    fun destroy() {
        feedContainer?.removeAllViews()
        feedContainer = null
        currentAdView = null
        onRenderSuccessCallback = null
        onRenderFailCallback = null
        feedAd?.destroy()
        feedAd = null
    }
}
