// Stand-in for the COUI responsive-UI library (com.coui.responsiveui / com.coui.component.responsiveui), which no registry serves:
// whether a foldable device is folded; UNKNOWN on devices that do not fold.
package com.coui.component.responsiveui.status;

public enum FoldingState {
    FOLD, UNFOLD, UNKNOWN
}
