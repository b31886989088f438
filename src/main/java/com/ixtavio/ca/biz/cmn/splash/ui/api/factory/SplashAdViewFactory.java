package com.ixtavio.ca.biz.cmn.splash.ui.api.factory;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixtavio.feed.api.AdViewFactory;

/**
 * The splash ads' view factory, built with the look of the splash ad views. The splash template
 * views (SplashImageAdView, SplashVideoAdView) are not in the build, so it offers no template for
 * any image mode, and a splash request built with it asks for none.
 */
public class SplashAdViewFactory extends AdViewFactory {

    @NonNull
    public final SplashAdParams splashAdParams;

    public SplashAdViewFactory(@NonNull SplashAdParams splashAdParams) {
        this.splashAdParams = splashAdParams;
    }

    @Nullable
    @Override
    public int[] getSupportImageModes() {
        return null;
    }
}
