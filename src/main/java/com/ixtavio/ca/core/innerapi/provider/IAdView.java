package com.ixtavio.ca.core.innerapi.provider;

import android.view.View;

import androidx.annotation.Nullable;

/**
 * The views of an ad view that react to clicks: the fixed ones every template has (any may be
 * missing) and the template's own extra click views.
 */
public interface IAdView {

    @Nullable
    View getInteractionButton();

    @Nullable
    View getTitleView();

    @Nullable
    View getSubTitleView();

    @Nullable
    View getPlayerView();

    @Nullable
    View getImageView();

    @Nullable
    View getGroupImage1();

    @Nullable
    View getGroupImage2();

    @Nullable
    View getGroupImage3();

    @Nullable
    View getBrandLogo();

    /** Further click views of the template, or null when it has none. */
    @Nullable
    View[] getClickViews();
}
