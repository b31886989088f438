package com.ixtavio.cmn.an.ext;

/**
 * String checks of the common kit.
 */
public final class StringTool {

    private StringTool() {
    }

    public static boolean isNullOrEmpty(String str) {
        return str == null || str.isEmpty();
    }
}
