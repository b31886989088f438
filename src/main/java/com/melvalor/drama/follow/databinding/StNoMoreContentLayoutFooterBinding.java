/*
 * Binds the st_no_more_content_layout_footer layout, whose only referenced view is its root
 * ConstraintLayout. inflate inflates the layout resource and forwards to bind. bind needs no child
 * lookups, so it cannot fail on a missing id.
 */
package com.melvalor.drama.follow.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.melvalor.drama.follow.R;

public final class StNoMoreContentLayoutFooterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same view as rootView, because bind assigns the root to both fields.
   */
  @NonNull
  public final ConstraintLayout containerRoot;

  private StNoMoreContentLayoutFooterBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout containerRoot) {
    this.rootView = rootView;
    this.containerRoot = containerRoot;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StNoMoreContentLayoutFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StNoMoreContentLayoutFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.st_no_more_content_layout_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StNoMoreContentLayoutFooterBinding bind(@NonNull View rootView) {
    // An explicit null check takes the place of the missing-id path, since there are no children
    // to look up. A non-null root that is not a ConstraintLayout fails the cast below with
    // ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    ConstraintLayout containerRoot = (ConstraintLayout) rootView;

    return new StNoMoreContentLayoutFooterBinding((ConstraintLayout) rootView, containerRoot);
  }
}
