// Stand-in for the vendor's ExoPlayer fork (com.oplus.tbl.exoplayer2), which no registry serves;
// only what the app names, written from its calls.
package com.oplus.tbl.exoplayer2.extractor;

import android.net.Uri;

import java.util.List;
import java.util.Map;

/** Makes the extractors to try on a stream. */
public interface ExtractorsFactory {
    Extractor[] createExtractors();

    default Extractor[] createExtractors(Uri uri, Map<String, List<String>> responseHeaders) {
        return createExtractors();
    }
}
