package com.ixtavio.ca.biz.cmn.splash.ui.api.params;

import android.graphics.Rect;

import androidx.annotation.Nullable;

/**
 * Bounds of a splash hand-over animation: the linked ad must lie inside safeRect (window
 * coordinates; null means the whole screen).
 */
public class LinkConfigParams {
    @Nullable
    public final Rect safeRect;

    public LinkConfigParams(@Nullable Rect safeRect) {
        this.safeRect = safeRect;
    }
}
