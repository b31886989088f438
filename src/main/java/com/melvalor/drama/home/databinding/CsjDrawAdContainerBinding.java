/*
 * Wraps the csj_draw_ad_container layout, a ConstraintLayout root with two required descendants:
 * the TextView count_down and the FrameLayout csj_ad_container. inflate creates the tree, and bind
 * finds both in order and fails on the first one missing.
 */
package com.melvalor.drama.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melvalor.drama.home.R;

public final class CsjDrawAdContainerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView countDown;

  @NonNull
  public final FrameLayout csjAdContainer;

  /**
   * Private; only bind constructs an instance, after both lookups succeed.
   */
  private CsjDrawAdContainerBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView countDown, @NonNull FrameLayout csjAdContainer) {
    this.rootView = rootView;
    this.countDown = countDown;
    this.csjAdContainer = csjAdContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CsjDrawAdContainerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CsjDrawAdContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches through the inflater; addView below does, so parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.csj_draw_ad_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CsjDrawAdContainerBinding bind(@NonNull View rootView) {
    // Leaves the block to the error below when a required view is missing.
    int id;
    // count_down is checked before csj_ad_container; if both are absent the message names
    // count_down.
    missingId: {
      id = R.id.count_down;
      TextView countDown = ViewBindings.findChildViewById(rootView, id);
      if (countDown == null) {
        break missingId;
      }

      id = R.id.csj_ad_container;
      FrameLayout csjAdContainer = ViewBindings.findChildViewById(rootView, id);
      if (csjAdContainer == null) {
        break missingId;
      }

      // The root cast comes last, so a wrong root type throws ClassCastException only when both
      // children exist.
      return new CsjDrawAdContainerBinding((ConstraintLayout) rootView, countDown, csjAdContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
