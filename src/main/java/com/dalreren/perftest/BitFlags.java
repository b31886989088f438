/*
 * Packs three fields into one int and reads them back with masks: bits 0–2 hold the type (mask 7),
 * bits 3–4 the category (0x18) and bit 5 the flag (0x20).
 */
package com.dalreren.perftest;

import android.annotation.SuppressLint;

public final class BitFlags {

    public static int normalizeFlags(int flags) {
        return combineFlags(flags, 0, 0);
    }

    @SuppressLint("WrongConstant")
    public static int combineFlags(int category, int type, int flag) {
        // Plain OR with no masking, so the inputs must stay in their own bits; for example, (0x08,
        // 3, 0x20) gives 0x2B, and the masks then read back 0x08, 3 and 0x20.
        return category | type | flag;
    }

    @SuppressLint("WrongConstant")
    public static int maskCategory(int flags) { return flags & 0x18; }

    @SuppressLint("WrongConstant")
    public static int maskType(int flags) { return flags & 7; }

    @SuppressLint("WrongConstant")
    public static int maskFlag(int flags) { return flags & 0x20; }
}
