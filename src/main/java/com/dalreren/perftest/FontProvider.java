/*
 * Font lookups that resolve nothing: every method returns null whatever filename, family, style or
 * URL it is given, so callers must cope with null.
 */
package com.dalreren.perftest;

import android.graphics.Typeface;

public class FontProvider {
    public Typeface findTypeface(String filename) {
        return null;
    }

    public Typeface findTypefaceFromFamily(String family, String style, String customUrl) {
        return null;
    }

    public String findFontPath(String filename) {
        return null;
    }

    public String findFontPathForFamily(String family, String style, String customUrl) {
        return null;
    }
}
