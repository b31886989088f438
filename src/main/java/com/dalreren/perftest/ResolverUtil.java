/*
 * resolveUri returns the given uri unchanged and never consults the resolver.
 */
package com.dalreren.perftest;

import android.net.Uri;

import com.oplus.tbl.exoplayer2.upstream.ResolvingDataSource;

public final class ResolverUtil {

  public static Uri resolveUri(ResolvingDataSource.Resolver resolver, Uri uri) {
    return uri;
  }
}
