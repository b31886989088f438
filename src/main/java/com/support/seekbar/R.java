package com.support.seekbar;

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

    public static final class string {
        private string(){}
    }

    public static final class style {
        private style(){}
    }

    public static final class styleable {
        public static final int[] COUIIntentSeekBar={2130969545,2130969558};
        public static final int[] COUISectionSeekBar={};
        public static final int[] COUISeekBar={2130969535,2130969536,2130969537,2130969538,2130969539,2130969540,2130969541,2130969542,2130969543,2130969544,2130969546,2130969547,2130969548,2130969549,2130969551,2130969552,2130969553,2130969554,2130969555,2130969556,2130969557,2130969559,2130969560,2130969561,2130969562,2130969563,2130969564,2130969565,2130969567,2130969568,2130969569,2130969570,2130969571,2130969572,2130969573};
        public static final int[] COUIVerticalSeekBar={2130969751,2130969752,2130969753,2130969754,2130969755,2130969756,2130969757,2130969758,2130969759,2130969760,2130969761,2130969762,2130969763,2130969764,2130969765,2130969766,2130969767,2130969768,2130969769,2130969770,2130969771,2130969772,2130969773,2130969774,2130969775,2130969777,2130969778,2130969779,2130969780,2130969781};

        private styleable(){}
    }
}
