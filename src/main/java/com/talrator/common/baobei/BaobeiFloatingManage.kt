/*
 * Adds or removes a floating icon on each activity as it resumes. initBaobeiFloating stores the
 * excluded activity classes and registers lifecycle callbacks once. On each resume, refresh checks
 * the exclusion list, the VIP state and the switch. It finds any existing icon by TAG in the
 * content frame, so the icon is never added twice. Changes to the VIP state or the switch take
 * effect on the next resume.
 */
package com.talrator.common.baobei

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import com.android.base.R
import com.talrator.common.base.BaseApplication
import com.talrator.common.ext.dp2px
import com.talrator.common.manager.AdManager
import com.talrator.common.util.UserUtil

/**
 * "宝贝"悬浮入口：页面左下角的悬浮图标，点击打开会员页（OPEN_VIP 动作，与 BaseActivity 相同）
 * "宝贝"开关开启且不是会员时显示；excludes 中的页面不显示
 */
object BaobeiFloatingManage {

    private const val TAG = "baobei_floating"
    private const val SWITCH = "宝贝"

    /**
     * Classes are matched exactly, so subclasses of an excluded activity still show the icon.
     */
    private var excludes: List<Class<*>> = emptyList()
    private var registered = false

    fun initBaobeiFloating(excludes: List<Class<*>>) {
        this.excludes = excludes
        // Repeated calls only replace excludes; the callbacks are registered once.
        if (registered) return
        registered = true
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

    private fun refresh(activity: Activity) {
        // The icon lives in the android.R.id.content frame; without that frame nothing changes.
        val content = activity.findViewById<FrameLayout>(android.R.id.content) ?: return
        val floating = content.findViewWithTag<ImageView>(TAG)
        val show = activity.javaClass !in excludes && !UserUtil.isVip() && AdManager.instance.isShowAd(SWITCH)
        if (show && floating == null) {
            val view = ImageView(activity).apply {
                tag = TAG
                setImageResource(R.mipmap.icon_floating_ad)
                setOnClickListener {
                    // This is an implicit action intent; runCatching swallows the failure when no
                    // activity handles it.
                    val intent = Intent(activity.packageName + ".OPEN_VIP")
                    intent.addCategory(Intent.CATEGORY_DEFAULT)
                    runCatching { activity.startActivity(intent) }
                }
            }
            // A 64 dp square at the bottom-start corner, 16 dp from the start edge and 120 dp
            // above the bottom.
            val params = FrameLayout.LayoutParams(64.dp2px, 64.dp2px, Gravity.BOTTOM or Gravity.START)
                .apply { setMargins(16.dp2px, 0, 0, 120.dp2px) }
            content.addView(view, params)
        } else if (!show && floating != null) {
            (floating.parent as? ViewGroup)?.removeView(floating)
        }
    }
}
