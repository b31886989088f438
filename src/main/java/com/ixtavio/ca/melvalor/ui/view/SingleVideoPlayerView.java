/*
 * Same layout as SimplePlayerView, but it overrides createControlView, which the parent
 * constructor calls, to supply a SingleVideoControlView. Only the two-argument constructor is
 * provided.
 */
package com.ixtavio.ca.melvalor.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;

/**
 * 单视频播放的 PlayerView，布局上与 SimplePlayerView 一样，只是 ControlView 与前者不同。
 */
public class SingleVideoPlayerView extends SimplePlayerView {

    public SingleVideoPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @NonNull
    @Override
    public SimpleControlView createControlView(Context context) {
        return new SingleVideoControlView(context);
    }
}
