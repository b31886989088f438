// Stand-in for the ByteDance metrics library's EnterFromMerge (com.bytedance.android.metrics), which no
// registry serves: the values the app's event builder names.
package com.bytedance.android.metrics;

public enum EnterFromMerge {
    NO_VALUE
}
