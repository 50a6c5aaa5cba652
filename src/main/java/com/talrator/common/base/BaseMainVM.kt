package com.talrator.common.base

import android.app.Activity
import android.view.View

/**
 * 主页 VM：主页的图片与网页广告位
 * 两个广告位都由广告 SDK 填充；本工程的广告 SDK 是替身，不填充广告，所以主页上不增加任何内容
 */
open class BaseMainVM : BaseViewModel() {

    /**
     * 图片广告位
     */
    fun initImageView(root: View) {
    }

    /**
     * 网页广告位
     */
    fun initWebView(activity: Activity, root: View) {
    }
}
