// Stand-in for the COUI responsive-UI library (com.coui.responsiveui / com.coui.component.responsiveui), which no registry serves:
// the page margin kind of a layout grid.
package com.coui.component.responsiveui.layoutgrid;

public enum MarginType {
    MARGIN_SMALL, MARGIN_LARGE
}
