/*
 * Keeps activities in a list ordered by recency: creation and resume move an activity to the end,
 * destruction removes it, and topActivity reads the last entry. AdFloatingManage, TipsDialog and
 * KeFuUtils use topActivity as the current host.
 */
package com.talrator.common.manager

import android.app.Activity
import android.app.Application
import android.os.Bundle

/**
 * Activity 栈管理，由 BaseApplication 注册的生命周期回调维护
 * 最近创建或回到前台的 Activity 在栈顶
 */
class ActivityManager private constructor() : Application.ActivityLifecycleCallbacks {

    companion object {
        @JvmField
        val instance = ActivityManager()

        fun getInstance(): ActivityManager = instance
    }

    private val activities = mutableListOf<Activity>()

    /**
     * 栈顶 Activity，没有时为 null
     */
    val topActivity: Activity?
        @JvmName("topActivityOrNull")
        get() = activities.lastOrNull()

    /**
     * Sits alongside the property, whose JVM getter is renamed so the two do not clash.
     */
    fun getTopActivity(): Activity? = topActivity

    /**
     * 结束该类的所有 Activity
     */
    fun finishActivity(clazz: Class<*>) {
        // filter copies the matches first, and removal only happens later in onActivityDestroyed,
        // so finishing does not change the list during this loop.
        activities.filter { it.javaClass == clazz }.forEach { it.finish() }
    }

    /**
     * 栈中是否有该类且未结束的 Activity
     */
    fun containsActivity(clazz: Class<*>): Boolean =
        activities.any { it.javaClass == clazz && !it.isFinishing }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        // Removing first keeps each activity in the list at most once, and re-adding puts it on
        // top.
        activities.remove(activity)
        activities.add(activity)
    }

    override fun onActivityResumed(activity: Activity) {
        activities.remove(activity)
        activities.add(activity)
    }

    override fun onActivityDestroyed(activity: Activity) {
        activities.remove(activity)
    }

    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
}
