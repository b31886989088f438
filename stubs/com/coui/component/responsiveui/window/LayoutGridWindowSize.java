// Stand-in for the COUI responsive-UI library (com.coui.responsiveui / com.coui.component.responsiveui), which no registry serves:
// a window size in pixels.
package com.coui.component.responsiveui.window;

public class LayoutGridWindowSize {
    private final int mWidth;
    private final int mHeight;

    public LayoutGridWindowSize(int width, int height) {
        mWidth = width;
        mHeight = height;
    }

    public int getWidth() {
        return mWidth;
    }

    public int getHeight() {
        return mHeight;
    }
}
