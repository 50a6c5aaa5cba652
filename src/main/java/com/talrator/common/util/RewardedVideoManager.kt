/*
 * Each show call creates an ad loader for the top Activity and reports through block either FAIL
 * once, or SHOW when playback starts and then CLOSE when the ad closes. The placement id comes
 * from AdManager under the same slot name that decides whether to show.
 */
package com.talrator.common.util

import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTRewardVideoAd
import com.talrator.common.enums.AdShowStatusType
import com.talrator.common.manager.ActivityManager
import com.talrator.common.manager.AdManager

/**
 * 激励视频：在栈顶页面上加载并播放"激励视频"广告位
 * 回调：SHOW 开始播放；CLOSE 关闭，第二个参数为是否获得奖励；FAIL 广告位关闭、没有页面或加载失败
 */
class RewardedVideoManager {

    fun show(block: (AdShowStatusType, Boolean) -> Unit) {
        val activity = ActivityManager.instance.topActivity
        if (activity == null || !AdManager.instance.isShowAd("激励视频")) {
            block(AdShowStatusType.FAIL, false)
            return
        }
        val slot = AdSlot.Builder().setCodeId(AdManager.instance.getPlacementId("激励视频")).build()
        TTAdSdk.getAdManager().createAdNative(activity)
            .loadRewardVideoAd(slot, object : TTAdNative.RewardVideoAdListener {
                override fun onError(code: Int, message: String?) {
                    block(AdShowStatusType.FAIL, false)
                }

                override fun onRewardVideoAdLoad(ad: TTRewardVideoAd) {
                    // A flag for each load: onRewardVerify overwrites it, and CLOSE reports the
                    // last value, which is false if verification never came.
                    var rewarded = false
                    ad.setRewardAdInteractionListener(object : TTRewardVideoAd.RewardAdInteractionListener {
                        override fun onAdShow() {
                            block(AdShowStatusType.SHOW, false)
                        }

                        override fun onRewardVerify(rewardVerify: Boolean) {
                            rewarded = rewardVerify
                        }

                        override fun onAdClose() {
                            block(AdShowStatusType.CLOSE, rewarded)
                        }
                    })
                    // The ad is shown on the Activity captured at call time, even if another page
                    // is on top by the time loading finishes.
                    ad.showRewardVideoAd(activity)
                }
            })
    }
}
