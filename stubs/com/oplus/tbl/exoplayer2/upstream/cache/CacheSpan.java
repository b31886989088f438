// Stand-in for the vendor's ExoPlayer fork (com.oplus.tbl.exoplayer2), which no registry serves;
// only what the app names, written from its calls.
package com.oplus.tbl.exoplayer2.upstream.cache;

import java.io.File;

/** One cached piece of a key's content: its position, length and file. */
public class CacheSpan implements Comparable<CacheSpan> {
    public final String key;
    public final long position;
    public final long length;
    public final File file;

    public CacheSpan(String key, long position, long length, File file) {
        this.key = key;
        this.position = position;
        this.length = length;
        this.file = file;
    }

    @Override
    public int compareTo(CacheSpan other) {
        return Long.compare(position, other.position);
    }
}
