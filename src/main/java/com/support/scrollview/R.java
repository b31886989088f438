package com.support.scrollview;

public final class R {
    private R(){}

    public static final class attr {
        private attr(){}
    }

    public static final class styleable {
        public static final int[] COUIMaxHeightScrollView={2130970891,2130970892};
        public static final int[] COUIScrollView={2130969518};

        private styleable(){}
    }
}
