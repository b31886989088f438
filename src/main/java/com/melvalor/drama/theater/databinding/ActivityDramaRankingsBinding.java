/*
 * Gives typed access to a layout whose root is a CoordinatorLayout holding one FrameLayout. The
 * inflate overloads build the views from the layout resource and pass the root to bind. bind
 * resolves the child by ID and returns an immutable holder. bind is also the entry point for a
 * view that was inflated elsewhere.
 */
package com.melvalor.drama.theater.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityDramaRankingsBinding implements ViewBinding {
  /**
   * The same object is exposed as coordinatorLayout, and getRoot returns it.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final FrameLayout fragmentDramaRanking;

  private ActivityDramaRankingsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CoordinatorLayout coordinatorLayout, @NonNull FrameLayout fragmentDramaRanking) {
    this.rootView = rootView;
    this.coordinatorLayout = coordinatorLayout;
    this.fragmentDramaRanking = fragmentDramaRanking;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDramaRankingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachment off and then adds the root by hand, so the parent only supplies
   * layout parameters when attachToParent is false. Passing true with a null parent throws
   * NullPointerException at addView.
   */
  @NonNull
  public static ActivityDramaRankingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(2131558448, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDramaRankingsBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first one missing is reported by its ID.
    int id;
    missingId: {
      // The root is cast rather than looked up, because findChildViewById searches only below the
      // root. A root of any other type throws ClassCastException here.
      CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;

      id = 2131362715;
      FrameLayout fragmentDramaRanking = ViewBindings.findChildViewById(rootView, id);
      if (fragmentDramaRanking == null) {
        break missingId;
      }

      return new ActivityDramaRankingsBinding((CoordinatorLayout) rootView, coordinatorLayout,
          fragmentDramaRanking);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
