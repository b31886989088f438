/*
 * Binds the home_fragment_demo_video layout, which exposes no child views. The binding only
 * carries its ConstraintLayout root, so bind does no id lookups.
 */
package com.melvalor.drama.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.melvalor.drama.home.R;

public final class HomeFragmentDemoVideoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private HomeFragmentDemoVideoBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeFragmentDemoVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeFragmentDemoVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params, and the root is added to it afterwards when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.home_fragment_demo_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeFragmentDemoVideoBinding bind(@NonNull View rootView) {
    // Without this check a null root would cast cleanly and produce a binding whose getRoot
    // returns null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new HomeFragmentDemoVideoBinding((ConstraintLayout) rootView);
  }
}
