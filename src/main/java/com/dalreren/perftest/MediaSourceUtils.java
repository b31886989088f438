/*
 * Ignores the media source it is given and returns constants: true for seek support and null for
 * both timeline and manifest.
 */
package com.dalreren.perftest;

import androidx.annotation.Nullable;

import com.oplus.tbl.exoplayer2.Timeline;
import com.oplus.tbl.exoplayer2.source.MediaSource;

public final class MediaSourceUtils {

  /** Always reports that seeking is supported. */
  public static boolean supportsSeek(MediaSource mediaSource) {
    return true;
  }

  public static @Nullable Timeline getTimeline(MediaSource mediaSource) {
    return null;
  }

  @Deprecated
  public static @Nullable Object getManifest(MediaSource mediaSource) {
    return null;
  }
}
