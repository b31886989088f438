/*
 * Reports every GlEffect as unsupported, whatever width and height are given.
 */
package com.dalreren.perftest;

import com.oplus.tbl.exoplayer2.effect.GlEffect;

public final class EffectSupport {
    public static boolean isSupported(GlEffect effect, int width, int height) {
        return false;
    }
}
