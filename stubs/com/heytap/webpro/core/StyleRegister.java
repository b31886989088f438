// Stand-in for the web container SDK's StyleRegister, which no registry serves: the page fragment
// class registered for each style name.
package com.heytap.webpro.core;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class StyleRegister {
    private static final Map<String, Class<? extends WebProFragment>> FRAGMENTS = new ConcurrentHashMap<>();

    private StyleRegister() {
    }

    public static void register(String style, Class<? extends WebProFragment> fragmentClass) {
        FRAGMENTS.put(style, fragmentClass);
    }

    public static Class<? extends WebProFragment> getFragment(String style) {
        return style == null ? null : FRAGMENTS.get(style);
    }
}
