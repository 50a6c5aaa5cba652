package com.bytedance.sdk.openadsdk.mediation.manager;

/** Stand-in for the Pangle (CSJ) ad SDK, which is not served: no ad is ever loaded or shown. Price of a shown ad. */
public interface MediationAdEcpmInfo {
    /** eCPM as a decimal string, or null. */
    String getEcpm();
}
