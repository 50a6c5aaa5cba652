/*
 * Adds or removes a floating ad icon on each page's content frame. initAdFloating stores the
 * excluded classes and the click handler, then registers lifecycle callbacks so every resume
 * refreshes the page. update refreshes the top page after membership or ad settings change. The
 * icon is found again by its tag, so repeated refreshes never add a second one.
 */
package com.talrator.common.manager

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import com.android.base.R
import com.talrator.common.base.BaseApplication
import com.talrator.common.ext.dp2px
import com.talrator.common.util.UserUtil

/**
 * 悬浮广告入口：页面右下角的悬浮图标，点击回调 initAdFloating 传入的 onClick
 * "悬浮"广告位开启且不是会员时显示；excludes 中的页面不显示
 */
object AdFloatingManage {

    private const val TAG = "ad_floating"

    private var excludes: List<Class<*>> = emptyList()
    private var onClick: (() -> Unit)? = null

    /**
     * Requires BaseApplication.context to be the Application. Each call registers another
     * callback, which is harmless because refresh changes nothing when the icon already matches.
     */
    fun initAdFloating(excludes: List<Class<*>>, onClick: () -> Unit) {
        this.excludes = excludes
        this.onClick = onClick
        (BaseApplication.context as Application).registerActivityLifecycleCallbacks(
            object : Application.ActivityLifecycleCallbacks {
                override fun onActivityResumed(activity: Activity) = refresh(activity)
                override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
                override fun onActivityStarted(activity: Activity) {}
                override fun onActivityPaused(activity: Activity) {}
                override fun onActivityStopped(activity: Activity) {}
                override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
                override fun onActivityDestroyed(activity: Activity) {}
            })
    }

    /**
     * 按会员状态与开关刷新栈顶页面的悬浮图标
     */
    fun update() {
        ActivityManager.instance.topActivity?.let { refresh(it) }
    }

    private fun refresh(activity: Activity) {
        val content = activity.findViewById<FrameLayout>(android.R.id.content) ?: return
        val floating = content.findViewWithTag<ImageView>(TAG)
        // The icon shows only when the page class is not excluded, the user is not VIP, and the
        // "悬浮" placement is enabled in AdManager.
        val show = activity.javaClass !in excludes && !UserUtil.isVip() && AdManager.instance.isShowAd("悬浮")
        if (show && floating == null) {
            val view = ImageView(activity).apply {
                tag = TAG
                setImageResource(R.mipmap.icon_floating_ad)
                // onClick is read at tap time, so a later initAdFloating also changes the handler
                // for icons that already exist.
                setOnClickListener { onClick?.invoke() }
            }
            // A 64 dp square in the bottom end corner, 16 dp from the end edge and 120 dp above
            // the bottom; at density 3 the square is 192 px.
            val params = FrameLayout.LayoutParams(64.dp2px, 64.dp2px, Gravity.BOTTOM or Gravity.END)
                .apply { setMargins(0, 0, 16.dp2px, 120.dp2px) }
            content.addView(view, params)
        } else if (!show && floating != null) {
            (floating.parent as? ViewGroup)?.removeView(floating)
        }
    }
}
