/*
 * Wraps the short_drama_web_fragment_layout layout, whose root is a FrameLayout, in a ViewBinding.
 * Both inflate overloads hand the inflated root to bind, which only checks for null and casts it;
 * no child views are bound, so getRoot is the only accessor.
 */
package com.heytap.yoli.h5.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.heytap.yoli.h5.R;

public final class ShortDramaWebFragmentLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private ShortDramaWebFragmentLayoutBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShortDramaWebFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShortDramaWebFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attaching false lets the inflater build layout params suited to that
    // parent. Attaching is then done by hand, so parent must be non-null whenever attachToParent
    // is true.
    View root = inflater.inflate(R.layout.short_drama_web_fragment_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShortDramaWebFragmentLayoutBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the view is not a FrameLayout.
    return new ShortDramaWebFragmentLayoutBinding((FrameLayout) rootView);
  }
}
