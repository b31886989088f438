package com.ixtavio.ca.melvalor.ui.view;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;

/**
 * Shown over the player when the video cannot be played: a dimmed cover with a retry icon (the
 * controller plays again on a tap).
 */
public class VideoPlayErrorView extends FrameLayout {

    public VideoPlayErrorView(@NonNull Context context) {
        super(context);
        setBackgroundColor(0x99000000);
        ImageView retryIcon = new ImageView(context);
        retryIcon.setImageResource(android.R.drawable.ic_popup_sync);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        addView(retryIcon, params);
    }
}
