// Stand-in for the vendor's ExoPlayer fork (com.oplus.tbl.exoplayer2), which no registry serves;
// only what the app names, written from its calls.
package com.oplus.tbl.exoplayer2;

import java.util.LinkedHashSet;
import java.util.Set;

public final class ExoPlayerLibraryInfo {
    private static final Set<String> MODULES = new LinkedHashSet<>();

    private ExoPlayerLibraryInfo() {
    }

    public static synchronized void registerModule(String name) {
        MODULES.add(name);
    }

    public static synchronized String registeredModules() {
        return String.join(", ", MODULES);
    }
}
