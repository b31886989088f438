// Stand-in for the vendor's ExoPlayer fork (com.oplus.tbl.exoplayer2), which no registry serves;
// only what the app names, written from its calls.
package com.oplus.tbl.exoplayer2.upstream;

import android.net.Uri;

/** A data source whose address is rewritten by a Resolver before it is opened. */
public class ResolvingDataSource {
    public interface Resolver {
        Uri resolveReportedUri(Uri uri);
    }

    private final Resolver resolver;

    public ResolvingDataSource(Resolver resolver) {
        this.resolver = resolver;
    }

    public Uri resolve(Uri uri) {
        return resolver == null ? uri : resolver.resolveReportedUri(uri);
    }
}
