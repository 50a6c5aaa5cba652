package com.bytedance.sdk.openadsdk.mediation.ad;

/** Stand-in for the Pangle (CSJ) ad SDK, which is not served: no ad is ever loaded or shown. Mediation options of an ad request. */
public class MediationAdSlot {
    private final boolean muted;
    private final float volume;
    private final boolean bidNotify;

    private MediationAdSlot(Builder b) {
        muted = b.muted;
        volume = b.volume;
        bidNotify = b.bidNotify;
    }

    public static class Builder {
        private boolean muted;
        private float volume = 1f;
        private boolean bidNotify;

        public Builder setMuted(boolean muted) {
            this.muted = muted;
            return this;
        }

        public Builder setVolume(float volume) {
            this.volume = volume;
            return this;
        }

        public Builder setBidNotify(boolean bidNotify) {
            this.bidNotify = bidNotify;
            return this;
        }

        public MediationAdSlot build() {
            return new MediationAdSlot(this);
        }
    }
}
