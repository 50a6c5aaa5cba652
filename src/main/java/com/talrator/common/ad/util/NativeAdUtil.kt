/*
 * Loads one feed ad for a named placement, puts its view in a caller's FrameLayout and reports
 * SHOW or FAIL through block. show checks the VIP state and the placement switch, ties destroyAd
 * to the owner's ON_DESTROY, then loads asynchronously. On success the ad is kept in feedAd. On
 * the first impression the interaction listener reads the ad's ecpm to record revenue. Every
 * failure path clears the container, so an old ad view is never left behind.
 */
package com.talrator.common.ad.util

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTFeedAd
import com.bytedance.sdk.openadsdk.TTNativeAd
import com.bytedance.sdk.openadsdk.TTAdNative
import com.talrator.common.ad.util.uploadPriceUtil.UpdateAdPriceUtil2
import com.talrator.common.ad.util.uploadPriceUtil.UploadActiveUtil
import com.talrator.common.base.BaseActivity
import com.talrator.common.enums.AdShowStatusType
import com.talrator.common.manager.AdManager
import com.talrator.common.util.UserUtil

/**
 * 原生（信息流）广告：按广告位名称加载一条放进容器
 * 广告位关闭、会员或没有广告时容器清空并回调 FAIL；展示时回调 SHOW，页面销毁时释放
 */
class NativeAdUtil(private val placementName: String) {

    /**
     * Set only after a view was built; onAdShow reads it and destroyAd releases it.
     */
    private var feedAd: TTFeedAd? = null

    fun show(
        container: FrameLayout,
        lifecycleOwner: LifecycleOwner,
        block: ((NativeAdUtil, AdShowStatusType) -> Unit)? = null
    ) {
        if (UserUtil.isVip() || !AdManager.instance.isShowAd(placementName)) {
            container.removeAllViews()
            block?.invoke(this, AdShowStatusType.FAIL)
            return
        }
        // Each call adds another observer; repeated destroyAd calls do nothing after the first,
        // because feedAd is then null.
        lifecycleOwner.lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) destroyAd()
        })
        // The requested image width is the screen width, not the container width.
        val width = UIUtils.getScreenWidthInPx(container.context)
        val slot = AdSlot.Builder()
            .setCodeId(AdManager.instance.getPlacementId(placementName))
            .setImageAcceptedSize(width, 0)
            .setAdCount(1)
            .build()
        TTAdManagerHolder.get().createAdNative(container.context)
            .loadFeedAd(slot, object : TTAdNative.FeedAdListener {
                override fun onError(code: Int, message: String?) {
                    container.removeAllViews()
                    block?.invoke(this@NativeAdUtil, AdShowStatusType.FAIL)
                }

                override fun onFeedAdLoad(ads: MutableList<TTFeedAd>?) {
                    val ad = ads?.firstOrNull()
                    // Building the view needs an Activity; any other context counts as no ad.
                    val activity = container.context as? Activity
                    val view = if (ad != null && activity != null) {
                        FeedAdUtils.getFeedAdFromFeedInfo(ad, activity, null, interaction(activity))
                    } else {
                        null
                    }
                    if (ad == null || view == null) {
                        container.removeAllViews()
                        block?.invoke(this@NativeAdUtil, AdShowStatusType.FAIL)
                        return
                    }
                    // This must come before addView: attaching the view to a container that is
                    // already on screen can fire onAdShow at once, and onAdShow reads the ecpm
                    // from feedAd.
                    feedAd = ad
                    // The ad view may still have an earlier parent.
                    UIUtils.removeFromParent(view)
                    container.removeAllViews()
                    container.addView(view)
                    block?.invoke(this@NativeAdUtil, AdShowStatusType.SHOW)
                }
            })
    }

    /**
     * Only the impression is handled; the click callbacks do nothing.
     */
    private fun interaction(activity: Activity) = object : TTNativeAd.AdInteractionListener {
        override fun onAdClicked(view: View?, ad: TTNativeAd?) {}
        override fun onAdCreativeClick(view: View?, ad: TTNativeAd?) {}
        override fun onAdShow(ad: TTNativeAd?) {
            // 展示时按价格上报
            val ecpm = feedAd?.mediationManager?.showEcpm ?: return
            (activity as? BaseActivity<*, *>)?.let {
                // Revenue is recorded only when an ecpm is present and the activity is a
                // BaseActivity; both uploads receive the same ecpm and placement name.
                UpdateAdPriceUtil2.uploadPrice(it, ecpm, placementName)
                UploadActiveUtil.uploadActive(it, ecpm, placementName)
            }
        }
    }

    /**
     * Can run more than once; after the first call feedAd is null and nothing happens.
     */
    fun destroyAd() {
        feedAd?.destroy()
        feedAd = null
    }
}
