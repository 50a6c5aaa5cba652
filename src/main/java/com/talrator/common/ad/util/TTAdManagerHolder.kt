/*
 * Returns the SDK's TTAdManager on every call and keeps no reference of its own.
 */
package com.talrator.common.ad.util

import com.bytedance.sdk.openadsdk.TTAdManager
import com.bytedance.sdk.openadsdk.TTAdSdk

/**
 * 广告 SDK 的 TTAdManager 入口
 */
object TTAdManagerHolder {

    fun get(): TTAdManager = TTAdSdk.getAdManager()
}
