// Stand-in for the ByteDance metrics library's EnterMethod (com.bytedance.android.metrics), which no
// registry serves: the values the app's event builder names.
package com.bytedance.android.metrics;

public enum EnterMethod {
    NO_VALUE
}
