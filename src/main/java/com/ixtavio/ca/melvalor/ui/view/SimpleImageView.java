/*
 * Thumbnail for SimplePlayerView that uses a solid placeholder color chosen by light or dark mode
 * and turns on its mask whenever the mode is applied.
 */
package com.ixtavio.ca.melvalor.ui.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;

import com.ixtavio.ca.ui.common.view.SimpleRoundImageView;

/**
 * SimplePlayerView 的默认缩略图实现
 */
public class SimpleImageView extends SimpleRoundImageView {

    private int lightPlaceholderColor;
    private int darkPlaceholderColor;

    public SimpleImageView(Context context) {
        this(context, null);
    }

    public SimpleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SimpleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        Resources res = getResources();
        // If resources are missing, both colors stay 0, which gives a transparent placeholder.
        if (res == null) {
            return;
        }

        lightPlaceholderColor = res.getColor(2131099923);
        darkPlaceholderColor = res.getColor(2131099923);
    }

    public void applyMode(boolean light) {
        if (light) {
            setPlaceholderImage(new ColorDrawable(lightPlaceholderColor));
        } else {
            setPlaceholderImage(new ColorDrawable(darkPlaceholderColor));
        }
        // The same mask color is used in both modes; SimplePlayerView.onModeChanged turns the mask
        // back off right after this call.
        setMaskColor(Color.parseColor("#08000000"));
        setMaskEnabled(true);
    }
}
