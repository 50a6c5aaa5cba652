package com.bytedance.sdk.openadsdk;

import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot;

/** Stand-in for the Pangle (CSJ) ad SDK, which is not served: no ad is ever loaded or shown. An ad request: placement id, wanted size and count. */
public class AdSlot {
    /**
     * Unlike the SDK's AdSlot, whose values can be read back through getters such as getCodeId,
     * this stub keeps them with no getter.
     */
    private final String codeId;
    private final int width;
    private final int height;
    private final int adCount;
    private final MediationAdSlot mediationAdSlot;

    private AdSlot(Builder b) {
        codeId = b.codeId;
        width = b.width;
        height = b.height;
        adCount = b.adCount;
        mediationAdSlot = b.mediationAdSlot;
    }

    public static class Builder {
        private String codeId;
        private int width;
        private int height;
        private int adCount = 1;
        private MediationAdSlot mediationAdSlot;

        public Builder setCodeId(String codeId) {
            this.codeId = codeId;
            return this;
        }

        public Builder setImageAcceptedSize(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public Builder setAdCount(int adCount) {
            this.adCount = adCount;
            return this;
        }

        public Builder setMediationAdSlot(MediationAdSlot mediationAdSlot) {
            this.mediationAdSlot = mediationAdSlot;
            return this;
        }

        public AdSlot build() {
            return new AdSlot(this);
        }
    }
}
