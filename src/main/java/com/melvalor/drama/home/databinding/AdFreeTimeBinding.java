/*
 * Wraps the ad_free_time layout, which needs no child views: bind only casts the root to
 * CoordinatorLayout and stores it twice, and inflate creates the tree and passes it to bind.
 */
package com.melvalor.drama.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.melvalor.drama.home.R;

public final class AdFreeTimeBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Same object as rootView.
   */
  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  private AdFreeTimeBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CoordinatorLayout coordinatorLayout) {
    this.rootView = rootView;
    this.coordinatorLayout = coordinatorLayout;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdFreeTimeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdFreeTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A true attachToParent requires a non-null parent, since the root is added with addView
    // below.
    View root = inflater.inflate(R.layout.ad_free_time, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdFreeTimeBinding bind(@NonNull View rootView) {
    // With no child lookups, the null check and the cast are the only failures: null throws
    // NullPointerException with message "rootView", and a root that is not a CoordinatorLayout
    // throws ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;
    return new AdFreeTimeBinding((CoordinatorLayout) rootView, coordinatorLayout);
  }
}
