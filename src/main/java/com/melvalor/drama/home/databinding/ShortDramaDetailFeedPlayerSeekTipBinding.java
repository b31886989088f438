/*
 * Binds the short_drama_detail_feed_player_seek_tip layout, whose root is a lone TextView with no
 * children to look up; inflate creates it and bind wraps it after a null check.
 */
package com.melvalor.drama.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.melvalor.drama.home.R;

public final class ShortDramaDetailFeedPlayerSeekTipBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private ShortDramaDetailFeedPlayerSeekTipBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ShortDramaDetailFeedPlayerSeekTipBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShortDramaDetailFeedPlayerSeekTipBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach false and added by hand only when requested, so bind always receives
    // the TextView itself, not its parent.
    View root = inflater.inflate(R.layout.short_drama_detail_feed_player_seek_tip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShortDramaDetailFeedPlayerSeekTipBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast is the only type check, so a non-TextView root fails here with ClassCastException
    // rather than with a missing-view error.
    return new ShortDramaDetailFeedPlayerSeekTipBinding((TextView) rootView);
  }
}
