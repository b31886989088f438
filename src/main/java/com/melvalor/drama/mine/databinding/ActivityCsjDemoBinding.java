/*
 * Binds a layout whose only referenced view is its root: inflate creates the tree, and bind casts
 * that root to FrameLayout for both getRoot and the public container field.
 */
package com.melvalor.drama.mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.melvalor.drama.mine.R;

public final class ActivityCsjDemoBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout container;

  private ActivityCsjDemoBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout container) {
    this.rootView = rootView;
    this.container = container;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCsjDemoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCsjDemoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching happens through addView when asked
    // for, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_csj_demo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCsjDemoBinding bind(@NonNull View rootView) {
    // Without this check a null root would pass the cast below and yield a binding holding nulls.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // container and rootView are the same FrameLayout, and any other root type throws
    // ClassCastException.
    FrameLayout container = (FrameLayout) rootView;

    return new ActivityCsjDemoBinding((FrameLayout) rootView, container);
  }
}
