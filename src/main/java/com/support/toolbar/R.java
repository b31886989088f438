package com.support.toolbar;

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

    public static final class string {
        private string(){}
    }

    public static final class style {
        private style(){}
    }

    public static final class styleable {
        public static final int[] COUICollapsableAppBarLayout={2130969960,2130970563,2130971094,2130971128};
        public static final int[] COUICollapsingToolbarLayout={2130970181};
        public static final int[] COUIDividerAppBarLayout={2130969880,2130969881,2130969886,2130969887,2130970129};
        public static final int[] COUISearchBar={2130969322,2130969524,2130969525,2130970116,2130970117,2130970226,2130970227,2130970659,2130970905};
        public static final int[] COUISearchViewAnimate={16842927,2130968817,2130969524,2130969525,2130969527,2130969528,2130969531,2130970116,2130970117,2130970225,2130970226,2130970227,2130970658,2130970659,2130970904,2130970905};
        public static final int[] COUIToolbar={16842927,2130970554,2130971140,2130971141,2130971142,2130971145,2130971146,2130971147,2130971148,2130971151,2130971152,2130971153,2130971154,2130971155,2130971156,2130971158,2130971160,2130971161,2130971162,2130971163,2130971164,2130971165,2130971166,2130971167,2130971168,2130971169,2130971170,2130971171,2130971332,2130971349};

        private styleable(){}
    }
}
