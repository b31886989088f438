package com.ixtavio.ca.biz.cmn.splash.ui.api.factory;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;

import com.ixtavio.ca.biz.cmn.splash.ui.api.params.AdLinkListener;

/**
 * How the splash ad views look and act: the logos drawn above and below the ad, and whether a
 * tap on the ad also closes it.
 */
public class SplashAdParams {

    @DrawableRes
    public final int splashTopLogo;
    @DrawableRes
    public final int splashBottomLogo;
    public final boolean adClickAfterAdClose;
    /** The host's side of handing the splash over to a linked feed ad; null when it takes none. */
    @Nullable
    public final AdLinkListener adLinkListener;

    private SplashAdParams(Builder builder) {
        splashTopLogo = builder.splashTopLogo;
        splashBottomLogo = builder.splashBottomLogo;
        adClickAfterAdClose = builder.adClickAfterAdClose;
        adLinkListener = builder.adLinkListener;
    }

    public static class Builder {
        private int splashTopLogo;
        private int splashBottomLogo;
        private boolean adClickAfterAdClose;
        private AdLinkListener adLinkListener;

        public Builder setAdLinkListener(@Nullable AdLinkListener adLinkListener) {
            this.adLinkListener = adLinkListener;
            return this;
        }

        public Builder setSplashTopLogo(@DrawableRes int splashTopLogo) {
            this.splashTopLogo = splashTopLogo;
            return this;
        }

        public Builder setSplashBottomLogo(@DrawableRes int splashBottomLogo) {
            this.splashBottomLogo = splashBottomLogo;
            return this;
        }

        public Builder setAdClickAfterAdClose(boolean adClickAfterAdClose) {
            this.adClickAfterAdClose = adClickAfterAdClose;
            return this;
        }

        public SplashAdParams build() {
            return new SplashAdParams(this);
        }
    }
}
