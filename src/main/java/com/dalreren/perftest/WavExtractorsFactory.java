/*
 * A singleton extractors factory for WAV content. The no-argument method returns the extractor
 * array that WavExtractor provides, and the overload that takes a URI and a map uses the
 * interface's default implementation.
 */
package com.dalreren.perftest;

import android.net.Uri;

import com.oplus.tbl.exoplayer2.extractor.Extractor;
import com.oplus.tbl.exoplayer2.extractor.ExtractorsFactory;
import com.oplus.tbl.exoplayer2.extractor.wav.WavExtractor;

import java.util.Map;

public final class WavExtractorsFactory implements ExtractorsFactory {
    public static final WavExtractorsFactory INSTANCE = new WavExtractorsFactory();

    @Override
    public final Extractor[] createExtractors() {
        return WavExtractor.a();
    }

    @Override
    public Extractor[] createExtractors(Uri uri, Map map) {
        return ExtractorsFactory.super.createExtractors(uri, map);
    }
}
