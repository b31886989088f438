// Stand-in for the HeyTap mobile ad SDK (com.heytap.msp.mobad.api), which no registry serves.
package com.heytap.msp.mobad.api.params;

import android.view.View;

public class SplashAdParams {
    public final long fetchTimeout;
    public final boolean showPreLoadPage;
    public final View bottomArea;

    private SplashAdParams(Builder b) {
        fetchTimeout = b.fetchTimeout;
        showPreLoadPage = b.showPreLoadPage;
        bottomArea = b.bottomArea;
    }

    public static class Builder {
        private long fetchTimeout = 3000;
        private boolean showPreLoadPage = true;
        private View bottomArea;

        public Builder setFetchTimeout(long timeout) {
            fetchTimeout = timeout;
            return this;
        }

        public Builder setShowPreLoadPage(boolean show) {
            showPreLoadPage = show;
            return this;
        }

        public Builder setBottomArea(View view) {
            bottomArea = view;
            return this;
        }

        public SplashAdParams build() {
            return new SplashAdParams(this);
        }
    }
}
