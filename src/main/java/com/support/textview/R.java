package com.support.textview;

public final class R {
    private R(){}

    public static final class color {
        private color(){}
    }

    public static final class dimen {
        private dimen(){}
    }
}
