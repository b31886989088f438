// Stand-in for the phone maker's compat SDK value source (flattened into the app's package, named as
// the app calls it), present only on the maker's own ROM, which no registry serves. This device runs
// no such ROM, so there is no value (null).
package com.dalreren.perftest;

public final class CompatValueSource {
    private CompatValueSource() {
    }

    public static Object getValue() {
        return null;
    }
}
