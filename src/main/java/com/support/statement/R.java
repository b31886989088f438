package com.support.statement;

public final class R {
    private R(){}

    public static final class attr {
        private attr(){}
    }

    public static final class bool {
        private bool(){}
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

    public static final class style {
        private style(){}
    }

    public static final class styleable {
        public static final int[] COUIComponentMaxHeightScrollView={};
        public static final int[] COUIFullPageStatement={16842994,2130968683,2130968777,2130969311,2130969312,2130969314,2130969315,2130969316,2130969983};

        private styleable(){}
    }
}
