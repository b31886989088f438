package com.support.scrollbar;

public final class R {
    private R(){}

    public static final class color {
        private color(){}
    }

    public static final class dimen {
        private dimen(){}
    }

    public static final class drawable {
        private drawable(){}
    }
}
