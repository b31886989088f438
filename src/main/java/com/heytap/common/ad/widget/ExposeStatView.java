/*
 * Adds nothing to FrameLayout beyond three constructors that pass context, attributes and style to
 * the superclass, so it lays out its children like a plain FrameLayout.
 */
package com.heytap.common.ad.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ExposeStatView extends FrameLayout {
    private static final String TAG = "ExposeStatView";

    public ExposeStatView(Context ctx) {
        this(ctx, null);
    }

    public ExposeStatView(Context ctx, AttributeSet attr) {
        super(ctx, attr);
    }

    public ExposeStatView(Context ctx, AttributeSet attr, int style) {
        super(ctx, attr, style);
    }
}
