// Stand-in for the vendor's ExoPlayer fork (com.oplus.tbl.exoplayer2), which no registry serves;
// only what the app names, written from its calls.
package com.oplus.tbl.exoplayer2.upstream.cache;

import android.net.Uri;

import java.io.File;
import java.util.NavigableSet;
import java.util.Set;
import java.util.TreeSet;

/**
 * A cache folder: one sub-folder per key (its name the key, URI-encoded) holding span files named
 * "POSITION.span". The folder is read when asked; release() only marks the cache released.
 */
public class SimpleCache {
    private final File dir;
    private final CacheEvictor evictor;
    private boolean released;

    public SimpleCache(File dir, CacheEvictor evictor) {
        this.dir = dir;
        this.evictor = evictor;
    }

    public Set<String> getKeys() {
        Set<String> keys = new TreeSet<>();
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                if (child.isDirectory()) {
                    keys.add(Uri.decode(child.getName()));
                }
            }
        }
        return keys;
    }

    public NavigableSet<CacheSpan> getCachedSpans(String key) {
        NavigableSet<CacheSpan> spans = new TreeSet<>();
        if (key == null) {
            return spans;
        }
        File[] files = new File(dir, Uri.encode(key)).listFiles();
        if (files != null) {
            for (File f : files) {
                String name = f.getName();
                if (!name.endsWith(".span")) {
                    continue;
                }
                try {
                    long position = Long.parseLong(name.substring(0, name.length() - ".span".length()));
                    spans.add(new CacheSpan(key, position, f.length(), f));
                } catch (NumberFormatException ignored) {
                    // not a span file
                }
            }
        }
        return spans;
    }

    public void release() {
        released = true;
    }
}
