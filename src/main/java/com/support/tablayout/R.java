package com.support.tablayout;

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

    public static final class style {
        private style(){}
    }

    public static final class styleable {
        public static final int[] COUITabItem={16842754,16842994,16843087};
        public static final int[] COUITabLayout={2130969613,2130969614,2130969615,2130969616,2130969617,2130969618,2130969619,2130969620,2130969621,2130969622,2130969623,2130969624,2130969625,2130969626,2130969627,2130969628,2130969629,2130969631,2130969632,2130969633,2130969634,2130969635,2130969637,2130969638,2130969639,2130969640,2130969641,2130969642,2130969643,2130969644,2130969645,2130969646,2130969647};

        private styleable(){}
    }
}
