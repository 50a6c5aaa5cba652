/*
 * Loads one banner express ad for the "Banner" placement, renders it, and on success puts its view
 * into the caller's container; every failure path empties the container and reports FAIL through
 * block. The loaded ad stays in bannerAd until destroy runs, either at the owner's ON_DESTROY or
 * when a newer ad replaces it. Each shown ad reports its eCPM to the price and activation uploads
 * when the container's context is a BaseActivity.
 */
package com.talrator.common.ad.util

import android.view.View
import android.widget.FrameLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTNativeExpressAd
import com.talrator.common.ad.util.uploadPriceUtil.UpdateAdPriceUtil2
import com.talrator.common.ad.util.uploadPriceUtil.UploadActiveUtil
import com.talrator.common.base.BaseActivity
import com.talrator.common.enums.AdShowStatusType
import com.talrator.common.manager.AdManager
import com.talrator.common.util.UserUtil

/**
 * 横幅广告："Banner"广告位，渲染成功后放进容器
 * 广告位关闭、会员或没有广告时容器清空并回调 FAIL；页面销毁时释放
 */
class BannerAdUtil {

    private var bannerAd: TTNativeExpressAd? = null

    fun show(
        container: FrameLayout,
        lifecycleOwner: LifecycleOwner,
        block: ((BannerAdUtil, AdShowStatusType) -> Unit)? = null
    ) {
        // VIP users and a disabled placement skip loading entirely.
        if (UserUtil.isVip() || !AdManager.instance.isShowAd(PLACEMENT)) {
            container.removeAllViews()
            block?.invoke(this, AdShowStatusType.FAIL)
            return
        }
        // Ties bannerAd's release to the owner's destruction.
        lifecycleOwner.lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) destroy()
        })
        val context = container.context
        val slot = AdSlot.Builder()
            .setCodeId(AdManager.instance.getPlacementId(PLACEMENT))
            .setImageAcceptedSize(UIUtils.getScreenWidthInPx(context), UIUtils.dp2px(context, 60f))
            .setAdCount(1)
            .build()
        TTAdManagerHolder.get().createAdNative(context)
            .loadBannerExpressAd(slot, object : TTAdNative.NativeExpressAdListener {
                override fun onError(code: Int, message: String?) {
                    container.removeAllViews()
                    block?.invoke(this@BannerAdUtil, AdShowStatusType.FAIL)
                }

                override fun onNativeExpressAdLoad(ads: MutableList<TTNativeExpressAd>?) {
                    val ad = ads?.firstOrNull()
                    if (ad == null) {
                        container.removeAllViews()
                        block?.invoke(this@BannerAdUtil, AdShowStatusType.FAIL)
                        return
                    }
                    // The page ended while loading, so the ad is dropped without calling block.
                    if (lifecycleOwner.lifecycle.currentState == Lifecycle.State.DESTROYED) {
                        ad.destroy()
                        return
                    }
                    // An earlier ad from a previous show call is freed before being replaced.
                    if (bannerAd !== ad) bannerAd?.destroy()
                    bannerAd = ad
                    ad.setExpressInteractionListener(object : TTNativeExpressAd.ExpressAdInteractionListener {
                        override fun onAdClicked(view: View?, type: Int) {}

                        override fun onAdShow(view: View?, type: Int) {
                            // Without an eCPM value nothing is uploaded.
                            val ecpm = ad.mediationManager?.showEcpm ?: return
                            (context as? BaseActivity<*, *>)?.let {
                                UpdateAdPriceUtil2.uploadPrice(it, ecpm, PLACEMENT)
                                UploadActiveUtil.uploadActive(it, ecpm, PLACEMENT)
                            }
                        }

                        override fun onRenderFail(view: View?, msg: String?, code: Int) {
                            container.removeAllViews()
                            block?.invoke(this@BannerAdUtil, AdShowStatusType.FAIL)
                        }

                        override fun onRenderSuccess(view: View?, width: Float, height: Float) {
                            // Falls back to the ad's own view when the callback passes null; with
                            // neither, nothing is shown and block is not called.
                            val adView = view ?: ad.expressAdView ?: return
                            // A view can have only one parent, so it is detached before being
                            // added here.
                            UIUtils.removeFromParent(adView)
                            container.removeAllViews()
                            container.addView(adView)
                            block?.invoke(this@BannerAdUtil, AdShowStatusType.SHOW)
                        }
                    })
                    // Starts rendering; the result arrives in onRenderSuccess or onRenderFail
                    // above.
                    ad.render()
                }
            })
    }

    /**
     * A second call does nothing, because bannerAd is already null.
     */
    fun destroy() {
        bannerAd?.destroy()
        bannerAd = null
    }

    private companion object {
        const val PLACEMENT = "Banner"
    }
}
