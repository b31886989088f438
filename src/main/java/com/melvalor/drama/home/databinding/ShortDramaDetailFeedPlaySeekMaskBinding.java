/*
 * Wraps the short_drama_detail_feed_play_seek_mask layout, which has no bound children, so the
 * binding holds only its root View, created by inflate and passed to bind.
 */
package com.melvalor.drama.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.melvalor.drama.home.R;

public final class ShortDramaDetailFeedPlaySeekMaskBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private ShortDramaDetailFeedPlaySeekMaskBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ShortDramaDetailFeedPlaySeekMaskBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShortDramaDetailFeedPlaySeekMaskBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.short_drama_detail_feed_play_seek_mask, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Needs no child lookups; the root is kept as a plain View with no cast, so a root of any view
   * type is accepted.
   */
  @NonNull
  public static ShortDramaDetailFeedPlaySeekMaskBinding bind(@NonNull View rootView) {
    // With nothing to look up, this is the only step that rejects a null root before it is stored.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ShortDramaDetailFeedPlaySeekMaskBinding(rootView);
  }
}
