package com.bytedance.sdk.openadsdk;

/** Stand-in for the Pangle (CSJ) ad SDK, which is not served: no ad is ever loaded or shown. The "close this ad" choice. */
public interface TTAdDislike {
    interface DislikeInteractionCallback {
        void onSelected(int position, String value, boolean enforce);

        void onCancel();

        void onShow();
    }
}
