// Stand-in for the COUI responsive-UI library (com.coui.responsiveui / com.coui.component.responsiveui), which no registry serves:
// the width class of a window.
package com.coui.component.responsiveui.window;

public enum WindowWidthSizeClass {
    Compact, Medium, Expanded
}
