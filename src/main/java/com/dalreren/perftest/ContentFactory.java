package com.dalreren.perftest;

import androidx.annotation.Nullable;

import com.oplus.anim.EffectiveAnimationDrawable;
import com.oplus.anim.model.layer.a_2;

/**
 * A shape item read from the animation JSON (a group, a stroke, a transform...) that builds the
 * content drawing it in one layer; null when the item draws nothing itself.
 */
public interface ContentFactory {
    @Nullable
    Content toContent(EffectiveAnimationDrawable drawable, LottieComposition composition, a_2 layer);
}
