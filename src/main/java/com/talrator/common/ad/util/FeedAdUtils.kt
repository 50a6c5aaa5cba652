/*
 * Turns a loaded feed ad into a View and reports two events to an optional interaction listener.
 * The first time the view is attached to a window, it calls onAdShow. Each tap calls onAdClicked.
 * Both events read the listener when they happen, so a null listener simply drops them.
 */
package com.talrator.common.ad.util

import android.app.Activity
import android.view.View
import com.bytedance.sdk.openadsdk.TTAdDislike
import com.bytedance.sdk.openadsdk.TTFeedAd
import com.bytedance.sdk.openadsdk.TTNativeAd

/**
 * 信息流（原生）广告的视图
 */
object FeedAdUtils {

    /**
     * 取广告的视图，上屏时回调 onAdShow，点击时回调 onAdClicked；广告没有视图时返回 null
     * @param dislikeCallback 用户选择关闭广告时的回调，为 null 时点击关闭不处理
     */
    fun getFeedAdFromFeedInfo(
        ad: TTFeedAd,
        activity: Activity,
        dislikeCallback: TTAdDislike.DislikeInteractionCallback?,
        listener: TTNativeAd.AdInteractionListener?,
    ): View? {
        // A finishing activity gets no view, the same as an ad that has none, so callers treat
        // both cases as no ad.
        if (activity.isFinishing) return null
        val view = ad.adView ?: return null
        view.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                // Because the listener removes itself on the first attach, onAdShow fires once per
                // call, even if the view is later detached and attached again.
                v.removeOnAttachStateChangeListener(this)
                listener?.onAdShow(ad)
            }

            override fun onViewDetachedFromWindow(v: View) {}
        })
        // This replaces any click listener already set on the ad view.
        view.setOnClickListener { listener?.onAdClicked(it, ad) }
        return view
    }
}
