// Stand-in for the HeyTap mobile ad SDK (com.heytap.msp.mobad.api), which no registry serves.
package com.heytap.msp.mobad.api.params;

public class RewardVideoAdParams {
    public final long fetchTimeout;

    private RewardVideoAdParams(Builder b) {
        fetchTimeout = b.fetchTimeout;
    }

    public static class Builder {
        private long fetchTimeout = 3000;

        public Builder setFetchTimeout(long timeout) {
            fetchTimeout = timeout;
            return this;
        }

        public RewardVideoAdParams build() {
            return new RewardVideoAdParams(this);
        }
    }
}
