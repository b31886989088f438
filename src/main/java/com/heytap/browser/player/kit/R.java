package com.heytap.browser.player.kit;

// 静态占位的 R 类。
public final class R {
    private R() {
    }

    public static final class color {
        private color() {
        }
    }

    public static final class id {
        private id() {
        }
    }

    public static final class layout {
        private layout() {
        }
    }

    public static final class string {
        private string() {
        }
    }

    public static final class xml {
        private xml() {
        }
    }
}
