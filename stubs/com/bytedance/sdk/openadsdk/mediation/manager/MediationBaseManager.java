package com.bytedance.sdk.openadsdk.mediation.manager;

/** Stand-in for the Pangle (CSJ) ad SDK, which is not served: no ad is ever loaded or shown. Mediation facts of a loaded ad. */
public interface MediationBaseManager {
    /** eCPM of the shown ad, or null. */
    MediationAdEcpmInfo getShowEcpm();

    boolean isExpress();
}
