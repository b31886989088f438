// Stand-in for the COUI responsive-UI library (com.coui.responsiveui / com.coui.component.responsiveui), which no registry serves:
// the layout grid model of a window: rebuilt from a window size, it gives the window size class.
package com.coui.component.responsiveui;

import android.content.Context;

import com.coui.component.responsiveui.window.LayoutGridWindowSize;
import com.coui.component.responsiveui.window.WindowSizeClass;

public class ResponsiveUIModel {
    private final Context mContext;
    private LayoutGridWindowSize mWindowSize;
    private WindowSizeClass mWindowSizeClass;

    public ResponsiveUIModel(Context context, LayoutGridWindowSize windowSize) {
        mContext = context;
        rebuild(windowSize.getWidth(), windowSize.getHeight());
    }

    /** Recomputes the model for a window of {@code widthPx} x {@code heightPx} pixels. */
    public ResponsiveUIModel rebuild(int widthPx, int heightPx) {
        mWindowSize = new LayoutGridWindowSize(widthPx, heightPx);
        float density = mContext.getResources().getDisplayMetrics().density;
        mWindowSizeClass = WindowSizeClass.fromWidthDp(widthPx / density);
        return this;
    }

    public WindowSizeClass windowSizeClass() {
        return mWindowSizeClass;
    }

    public LayoutGridWindowSize windowSize() {
        return mWindowSize;
    }
}
