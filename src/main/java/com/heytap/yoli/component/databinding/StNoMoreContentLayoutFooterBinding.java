/*
 * Binds the st_no_more_content_layout_footer layout, whose only named view is its ConstraintLayout
 * root. With no children to look up, bind does no ID search and cannot report a missing view. The
 * inflate overloads inflate the layout unattached, add it to the parent when requested, and pass
 * the root to bind.
 */
package com.heytap.yoli.component.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.heytap.yoli.component.R;

public final class StNoMoreContentLayoutFooterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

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
  public static StNoMoreContentLayoutFooterBinding bind(@NonNull View rootView) {
    // With no child lookups that could fail first, this check is what turns a null root into a
    // NullPointerException with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // containerRoot is the same object as rootView; a root of any other type throws
    // ClassCastException here.
    ConstraintLayout containerRoot = (ConstraintLayout) rootView;

    return new StNoMoreContentLayoutFooterBinding((ConstraintLayout) rootView, containerRoot);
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
}
