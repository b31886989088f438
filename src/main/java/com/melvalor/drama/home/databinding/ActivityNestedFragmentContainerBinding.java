/*
 * Holds the views of the activity_nested_fragment_container layout: a ConstraintLayout root and a
 * required FrameLayout with id playlet_container, the same shape ActivityDramaIntroductionBinding
 * binds from a different layout. inflate builds the tree and bind checks it and wraps it.
 */
package com.melvalor.drama.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melvalor.drama.home.R;

public final class ActivityNestedFragmentContainerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Refers to the root view itself, cast in bind, so it is the same object getRoot returns.
   */
  @NonNull
  public final ConstraintLayout coordinatorLayout;

  @NonNull
  public final FrameLayout playletContainer;

  /**
   * Private; bind is the only path that creates an instance.
   */
  private ActivityNestedFragmentContainerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout coordinatorLayout, @NonNull FrameLayout playletContainer) {
    this.rootView = rootView;
    this.coordinatorLayout = coordinatorLayout;
    this.playletContainer = playletContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNestedFragmentContainerBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): the root is inflated without a parent and left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNestedFragmentContainerBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false lets parent supply layout params without attaching; the explicit addView below
    // does the attaching.
    View root = inflater.inflate(R.layout.activity_nested_fragment_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNestedFragmentContainerBinding bind(@NonNull View rootView) {
    // Leaves the block to the error below when a required view is missing.
    int id;
    missingId: {
      ConstraintLayout coordinatorLayout = (ConstraintLayout) rootView;

      id = R.id.playlet_container;
      // Searches beneath rootView; null means the layout lacks playlet_container, which sends
      // control to the exception.
      FrameLayout playletContainer = ViewBindings.findChildViewById(rootView, id);
      if (playletContainer == null) {
        break missingId;
      }

      return new ActivityNestedFragmentContainerBinding((ConstraintLayout) rootView,
          coordinatorLayout, playletContainer);
    }
    // E.g. a layout without playlet_container yields "Missing required view with ID: " followed by
    // a name ending in id/playlet_container.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
