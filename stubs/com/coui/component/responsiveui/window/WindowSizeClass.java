// Stand-in for the COUI responsive-UI library (com.coui.responsiveui / com.coui.component.responsiveui), which no registry serves:
// the size class of a window, from its width.
package com.coui.component.responsiveui.window;

public class WindowSizeClass {
    private final WindowWidthSizeClass mWindowWidthSizeClass;

    public WindowSizeClass(WindowWidthSizeClass widthSizeClass) {
        mWindowWidthSizeClass = widthSizeClass;
    }

    public WindowWidthSizeClass getWindowWidthSizeClass() {
        return mWindowWidthSizeClass;
    }

    /** Below 600 dp compact, below 840 dp medium, wider expanded. */
    public static WindowSizeClass fromWidthDp(float widthDp) {
        return new WindowSizeClass(widthDp < 600 ? WindowWidthSizeClass.Compact
                : widthDp < 840 ? WindowWidthSizeClass.Medium : WindowWidthSizeClass.Expanded);
    }
}
