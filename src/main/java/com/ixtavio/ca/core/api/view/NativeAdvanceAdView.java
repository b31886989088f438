package com.ixtavio.ca.core.api.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Container the host lays its own ad views out in; the ad binds to it as a whole, so a click
 * anywhere in it is the ad's click and its visibility is the ad's exposure.
 */
public class NativeAdvanceAdView extends FrameLayout {

    public NativeAdvanceAdView(Context context) {
        super(context);
    }

    public NativeAdvanceAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NativeAdvanceAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
