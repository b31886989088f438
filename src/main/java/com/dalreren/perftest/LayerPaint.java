package com.dalreren.perftest;

import android.graphics.Paint;

/**
 * The paint a group's offscreen layer is drawn back with: anti-aliased, its alpha the group's
 * opacity.
 */
public class LayerPaint extends Paint {
    public LayerPaint() {
        super(Paint.ANTI_ALIAS_FLAG);
    }
}
