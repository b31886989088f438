package com.dalreren.perftest;

/**
 * What a keyframe animator moves: its current translation and scale are the animation's first
 * keyframe. A view fits as is (View's own getters and setters).
 */
public interface AnimationTarget {
    float getTranslationX();

    float getTranslationY();

    float getScaleX();

    float getScaleY();
}
