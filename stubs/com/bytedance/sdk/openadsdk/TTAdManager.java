package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the Pangle (CSJ) ad SDK, which is not served: no ad is ever loaded or shown.
 * Every load answers "no ad" through its error callback, posted to the main thread as an SDK
 * answer would be.
 */
public class TTAdManager {
    /** The error code and message of the "no ad" answer. */
    public static final int NO_AD_CODE = 20001;
    public static final String NO_AD_MSG = "no ad";

    public TTAdNative createAdNative(Context context) {
        return new NoAdNative();
    }

    private static final class NoAdNative implements TTAdNative {
        private final Handler main = new Handler(Looper.getMainLooper());

        @Override
        public void loadBannerExpressAd(AdSlot adSlot, NativeExpressAdListener listener) {
            main.post(() -> listener.onError(NO_AD_CODE, NO_AD_MSG));
        }

        @Override
        public void loadFeedAd(AdSlot adSlot, FeedAdListener listener) {
            main.post(() -> listener.onError(NO_AD_CODE, NO_AD_MSG));
        }

        @Override
        public void loadRewardVideoAd(AdSlot adSlot, RewardVideoAdListener listener) {
            main.post(() -> listener.onError(NO_AD_CODE, NO_AD_MSG));
        }

        /**
         * The timeout is ignored here; in the real SDK it limits how long the splash load may take
         * before it fails.
         */
        @Override
        public void loadSplashAd(AdSlot adSlot, CSJSplashAdListener listener, int timeout) {
            main.post(() -> {
                if (listener != null) {
                    listener.onSplashLoadFail(new CSJAdError(NO_AD_CODE, NO_AD_MSG));
                }
            });
        }
    }
}
