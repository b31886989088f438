package com.support.sidenavigationbar;

public final class R {
    private R(){}

    public static final class attr {
        private attr(){}
    }

    public static final class color {
        private color(){}
    }

    public static final class dimen {
        private dimen(){}
    }

    public static final class drawable {
        private drawable(){}
    }

    public static final class id {
        private id(){}
    }

    public static final class layout {
        private layout(){}
    }

    public static final class string {
        private string(){}
    }

    public static final class style {
        private style(){}
    }

    public static final class styleable {
        public static final int[] COUINavigationRailView={2130970618};
        public static final int[] COUISideNavigationBar={2130970259};
        public static final int[] COUISidePaneLayout={2130969808,2130969986,2130970058};

        private styleable(){}
    }
}
