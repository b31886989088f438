// Stand-in for the COUI responsive-UI library (com.coui.responsiveui / com.coui.component.responsiveui), which no registry serves:
// the window type (by width) and fold status of the current configuration.
package com.coui.responsiveui.config;

public class UIConfig {
    public enum WindowType {
        SMALL, MEDIUM, LARGE
    }

    public enum Status {
        FOLD, UNFOLD, UNKNOWN
    }

    private final Status mStatus;
    private final WindowType mWindowType;
    private final int mWidthDp;

    public UIConfig(Status status, WindowType windowType, int widthDp) {
        mStatus = status;
        mWindowType = windowType;
        mWidthDp = widthDp;
    }

    public Status getStatus() {
        return mStatus;
    }

    public WindowType getWindowType() {
        return mWindowType;
    }

    public int getWidthDp() {
        return mWidthDp;
    }

    /** Below 600 dp is small, below 840 dp medium, wider large. */
    public static WindowType windowTypeOf(int widthDp) {
        return widthDp < 600 ? WindowType.SMALL : widthDp < 840 ? WindowType.MEDIUM : WindowType.LARGE;
    }

    @Override
    public String toString() {
        return "UIConfig{status=" + mStatus + ", windowType=" + mWindowType + ", widthDp=" + mWidthDp + "}";
    }
}
