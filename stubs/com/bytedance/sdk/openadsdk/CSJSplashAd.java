package com.bytedance.sdk.openadsdk;

import android.view.View;

import com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager;

/** Stand-in for the Pangle (CSJ) ad SDK, which is not served: no ad is ever loaded or shown. A loaded splash ad (never delivered here). */
public interface CSJSplashAd {
    void setSplashAdListener(SplashAdListener listener);

    View getSplashView();

    MediationBaseManager getMediationManager();

    interface SplashAdListener {
        void onSplashAdShow(CSJSplashAd ad);

        void onSplashAdClick(CSJSplashAd ad);

        void onSplashAdClose(CSJSplashAd ad, int closeType);
    }
}
