/*
 * Binds a layout whose only view is a TextView at its root. rootView and tvNoMore are the same
 * object, and nothing is looked up by id.
 */
package com.melvalor.drama.voicebook.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

public final class AudiobookNoMoreDataBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView tvNoMore;

  private AudiobookNoMoreDataBinding(@NonNull TextView rootView, @NonNull TextView tvNoMore) {
    this.rootView = rootView;
    this.tvNoMore = tvNoMore;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static AudiobookNoMoreDataBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AudiobookNoMoreDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params. addView does the attaching, so parent must not
    // be null when attachToParent is true.
    View root = inflater.inflate(2131558463, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AudiobookNoMoreDataBinding bind(@NonNull View rootView) {
    // This bind does no child lookup, so a null root is rejected here by an explicit check.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is not a TextView. Once the cast succeeds, both fields
    // refer to this single view.
    TextView tvNoMore = (TextView) rootView;

    return new AudiobookNoMoreDataBinding((TextView) rootView, tvNoMore);
  }
}
