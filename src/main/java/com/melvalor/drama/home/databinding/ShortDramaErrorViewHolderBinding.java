/*
 * Wraps a layout whose root FrameLayout is the only view it exposes, as detailFeedContainer, so
 * bind does no child lookups and has no missing-view error path.
 */
package com.melvalor.drama.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.melvalor.drama.home.R;

public final class ShortDramaErrorViewHolderBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Same object as rootView and as getRoot().
   */
  @NonNull
  public final FrameLayout detailFeedContainer;

  private ShortDramaErrorViewHolderBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout detailFeedContainer) {
    this.rootView = rootView;
    this.detailFeedContainer = detailFeedContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShortDramaErrorViewHolderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShortDramaErrorViewHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true requires a non-null parent, since addView is then called on it.
    View root = inflater.inflate(R.layout.short_drama_error_view_holder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShortDramaErrorViewHolderBinding bind(@NonNull View rootView) {
    // This explicit check throws a NullPointerException with the message "rootView" before the
    // cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a FrameLayout throws ClassCastException here.
    FrameLayout detailFeedContainer = (FrameLayout) rootView;

    return new ShortDramaErrorViewHolderBinding((FrameLayout) rootView, detailFeedContainer);
  }
}
