// Stand-in for the vendor's ExoPlayer fork (com.oplus.tbl.exoplayer2), which no registry serves;
// only what the app names, written from its calls.
package com.oplus.tbl.exoplayer2.extractor.wav;

import com.oplus.tbl.exoplayer2.extractor.Extractor;

/** The WAV container's extractor; a() makes the factory's list of one. */
public final class WavExtractor implements Extractor {
    public static Extractor[] a() {
        return new Extractor[]{new WavExtractor()};
    }

    @Override
    public void release() {
    }
}
