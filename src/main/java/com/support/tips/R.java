package com.support.tips;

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
        public static final int[] COUIToolTips={2130969714,2130969715,2130969716,2130969717,2130969718,2130969719,2130969720,2130969721,2130969722,2130969723,2130969724,2130969725,2130969726,2130969730,2130969731,2130969732,2130969733,2130969734,2130969736,2130969737,2130969738,2130969739};

        private styleable(){}
    }
}
