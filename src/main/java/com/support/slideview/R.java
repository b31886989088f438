package com.support.slideview;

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

    public static final class style {
        private style(){}
    }

    public static final class styleable {
        public static final int[] COUISlideView={2130968718,2130969873,2130970276,2130970984,2130971367};

        private styleable(){}
    }
}
