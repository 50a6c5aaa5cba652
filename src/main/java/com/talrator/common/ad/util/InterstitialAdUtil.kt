/*
 * Shows one feed ad in a dialog over the top activity. show checks the VIP state, the placement
 * switch and the filter on topActivityName, then loads a single ad asynchronously. showDialog
 * wraps the ad view with a close label in a ZBaseDialog. The dialog field holds the one dialog
 * that may be open. Its dismiss listener destroys the ad and clears the field, so the next show
 * can open a new dialog. This ad is built with a null listener, so no show or click events are
 * reported for it.
 */
package com.talrator.common.ad.util

import android.app.Activity
import android.graphics.Color
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTFeedAd
import com.talrator.common.base.dialog.ZBaseDialog
import com.talrator.common.manager.ActivityManager
import com.talrator.common.manager.AdManager
import com.talrator.common.util.AdUtils
import com.talrator.common.util.UserUtil

/**
 * 自定义插屏广告：加载一条"插屏"广告位的信息流广告，在栈顶页面上用弹框展示
 * 会员、广告位关闭、当前页面在插屏过滤中或没有广告时不展示
 */
class InterstitialAdUtil private constructor() {

    companion object {
        private const val PLACEMENT = "插屏"
        /**
         * Created on the first getInstance call; lazy is synchronized by default, so every caller
         * gets the same instance.
         */
        private val sInstance by lazy { InterstitialAdUtil() }

        fun getInstance(): InterstitialAdUtil = sInstance
    }

    /**
     * 最近来到前台的页面（类的简单名），由 BaseActivity.onStart 记录
     */
    var topActivityName = ""
        private set

    private var dialog: ZBaseDialog? = null

    /**
     * Callers pass a simple class name, which the next show compares against the filter.
     */
    fun topActivity(name: String) {
        topActivityName = name
    }

    fun show() {
        // With no activity on top, nothing is loaded.
        val activity = ActivityManager.instance.topActivity ?: return
        if (UserUtil.isVip() || !AdManager.instance.isShowAd(PLACEMENT) ||
            AdUtils.getInstance().insertAdFilters.isFiltered(topActivityName)
        ) return
        // The requested image width is the screen width and the height is 0; one ad is requested.
        val slot = AdSlot.Builder()
            .setCodeId(AdManager.instance.getPlacementId(PLACEMENT))
            .setImageAcceptedSize(UIUtils.getScreenWidthInPx(activity), 0)
            .setAdCount(1)
            .build()
        TTAdManagerHolder.get().createAdNative(activity)
            .loadFeedAd(slot, object : TTAdNative.FeedAdListener {
                // Load errors are ignored and nothing is shown.
                override fun onError(code: Int, message: String?) {}

                override fun onFeedAdLoad(ads: MutableList<TTFeedAd>?) {
                    val ad = ads?.firstOrNull() ?: return
                    showDialog(activity, ad)
                }
            })
    }

    private fun showDialog(activity: Activity, ad: TTFeedAd) {
        // The load is asynchronous, so the activity may have started finishing in the meantime; a
        // dialog that is already showing also blocks a second one.
        if (activity.isFinishing || dialog?.isShowing == true) return
        val adView = FeedAdUtils.getFeedAdFromFeedInfo(ad, activity, null, null) ?: return
        // The ad view may still sit inside an earlier parent, and a View with a parent cannot be
        // added to the new FrameLayout.
        UIUtils.removeFromParent(adView)
        val content = FrameLayout(activity)
        content.addView(adView)
        val close = TextView(activity).apply {
            text = "关闭"
            setTextColor(Color.WHITE)
            setBackgroundColor(Color.parseColor("#99000000"))
            // These padding values are raw pixels.
            setPadding(24, 8, 24, 8)
        }
        // The close label sits over the ad in the top-end corner.
        content.addView(close, FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP or Gravity.END
        ))
        val d = ZBaseDialog(activity)
        d.setContentView(content)
        // This runs on every dismiss path, including the close label and any cancel, so the ad is
        // released and the slot freed each time.
        d.setOnDismissListener {
            ad.destroy()
            dialog = null
        }
        close.setOnClickListener { d.dismissSmooth() }
        dialog = d
        d.show()
    }
}
