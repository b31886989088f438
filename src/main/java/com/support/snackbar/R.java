package com.support.snackbar;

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

    public static final class integer {
        private integer(){}
    }

    public static final class layout {
        private layout(){}
    }

    public static final class string {
        private string(){}
    }

    public static final class styleable {
        public static final int[] COUISnackBar={2130969594,2130969844,2130970258,2130970986};

        private styleable(){}
    }
}
