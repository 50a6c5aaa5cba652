package com.bytedance.sdk.openadsdk;

import android.app.Activity;

/** Stand-in for the Pangle (CSJ) ad SDK, which is not served: no ad is ever loaded or shown. A loaded rewarded video ad (never delivered here). */
public interface TTRewardVideoAd {
    void setRewardAdInteractionListener(RewardAdInteractionListener listener);

    void showRewardVideoAd(Activity activity);

    interface RewardAdInteractionListener {
        void onAdShow();

        /** Whether the viewer earned the reward. */
        void onRewardVerify(boolean rewardVerify);

        void onAdClose();
    }
}
