// Stand-in for the vendor's ExoPlayer fork (com.oplus.tbl.exoplayer2), which no registry serves;
// only what the app names, written from its calls.
package com.oplus.tbl.exoplayer2.extractor;

/** Reads samples out of one container format. */
public interface Extractor {
    void release();
}
