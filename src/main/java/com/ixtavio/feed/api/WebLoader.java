package com.ixtavio.feed.api;

import androidx.annotation.Nullable;

/**
 * Opens a web page for the ad SDK (Providers.getWebLoader()), with optional page params.
 */
public abstract class WebLoader {

    public abstract boolean loadUrl(String url, @Nullable WebParams params);

    /** How the web page is shown: whether it offers sharing. */
    public static class WebParams {
        public final boolean showShare;

        private WebParams(Builder builder) {
            showShare = builder.showShare;
        }

        @Override
        public String toString() {
            return "WebParams{showShare=" + showShare + "}";
        }

        public static class Builder {
            private boolean showShare = true;

            public Builder setShowShare(boolean showShare) {
                this.showShare = showShare;
                return this;
            }

            public WebParams build() {
                return new WebParams(this);
            }
        }
    }
}
