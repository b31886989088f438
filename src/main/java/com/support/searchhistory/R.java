package com.support.searchhistory;

public final class R {
    private R(){
    }

    public static final class attr {
        private attr(){
        }
    }

    public static final class dimen {
        private dimen(){
        }
    }

    public static final class drawable {
        private drawable(){
        }
    }

    public static final class id {
        private id(){
        }
    }

    public static final class layout {
        private layout(){
        }
    }

    public static final class styleable {
        public static final int[] COUIFlowLayout={2130969991,2130970297,2130970419,2130970529,2130970530};
        public static final int[] COUISearchHistoryView={2130969850,2130969991,2130970529,2130971331};

        private styleable(){
        }
    }
}
