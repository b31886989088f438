/*
 * Factory hook that may build Content for a layer of a LottieDrawable, or return null for none.
 */
package com.dalreren.perftest;

import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieDrawable;

public interface LayerDrawableFactory {

    @Nullable
    Content createLayerView(LottieDrawable drawable, com.oplus.anim.model.layer.a_2 layer);
}
