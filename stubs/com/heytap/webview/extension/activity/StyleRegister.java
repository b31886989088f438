// Stand-in for the web view extension SDK's StyleRegister, which no registry serves: the page fragment
// class registered for each style name.
package com.heytap.webview.extension.activity;

import com.heytap.webview.extension.fragment.WebExtFragment;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class StyleRegister {
    private static final Map<String, Class<? extends WebExtFragment>> FRAGMENTS = new ConcurrentHashMap<>();

    private StyleRegister() {
    }

    public static void register(String style, Class<? extends WebExtFragment> fragmentClass) {
        FRAGMENTS.put(style, fragmentClass);
    }

    public static Class<? extends WebExtFragment> getFragment(String style) {
        return style == null ? null : FRAGMENTS.get(style);
    }
}
