// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout), which no registry serves:
// how a header or footer moves while the content is pulled.
package com.scwang.smartrefresh.layout.constant;

public enum SpinnerStyle {
    /** Moves with the content edge. */
    Translate,
    /** Stays behind the content and is uncovered as it moves. */
    FixedBehind,
    /** Stretched to the pulled distance. */
    Scale
}
