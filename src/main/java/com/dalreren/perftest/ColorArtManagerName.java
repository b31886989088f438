/*
 * Returns one fixed fully qualified class name string, typed as Object so callers must cast it.
 */
package com.dalreren.perftest;

public class ColorArtManagerName {
    public static Object getColorArtManagerName() {
        return "android.content.pm.dex.ColorArtManager";
    }
}
