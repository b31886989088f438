/*
 * Wraps the activity_drama_introduction layout, whose ConstraintLayout root must contain a
 * FrameLayout with id playlet_container. The inflate overloads build the view tree and pass it to
 * bind, which verifies that child and returns a holder exposing it and the root.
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

/**
 * 剧集简介页面
 */
public final class ActivityDramaIntroductionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Despite its name this is a ConstraintLayout, and it is the root view itself, not a child.
   */
  @NonNull
  public final ConstraintLayout coordinatorLayout;

  @NonNull
  public final FrameLayout playletContainer;

  /**
   * Only bind calls this, so every field is non-null once an instance exists.
   */
  private ActivityDramaIntroductionBinding(@NonNull ConstraintLayout rootView,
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
  public static ActivityDramaIntroductionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDramaIntroductionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; when attachToParent is true the root is added to parent by
    // hand, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.activity_drama_introduction, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDramaIntroductionBinding bind(@NonNull View rootView) {
    // Leaves the block to the error below when a required view is missing.
    int id;
    missingId: {
      // Casting first means a wrong root type throws ClassCastException before playlet_container
      // is looked up.
      ConstraintLayout coordinatorLayout = (ConstraintLayout) rootView;

      id = R.id.playlet_container;
      FrameLayout playletContainer = ViewBindings.findChildViewById(rootView, id);
      if (playletContainer == null) {
        break missingId;
      }

      return new ActivityDramaIntroductionBinding((ConstraintLayout) rootView, coordinatorLayout,
          playletContainer);
    }
    // Only the id of the missing view reaches here; its resource name makes the message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
