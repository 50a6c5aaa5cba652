package com.talrator.common.util

import android.app.Activity
import androidx.lifecycle.DefaultLifecycleObserver

/**
 * 页面的网页广告刷新，BaseActivity 在广告 SDK 开启时注册到页面生命周期
 * 网页广告由广告 SDK 填充；本工程的广告 SDK 是替身，不填充广告，所以页面上不显示任何内容
 */
class ActivityWebRefreshUtils(private val activity: Activity) : DefaultLifecycleObserver
