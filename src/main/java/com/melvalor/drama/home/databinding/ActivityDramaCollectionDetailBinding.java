/*
 * Wraps the activity_drama_collection_detail layout: a CoordinatorLayout root that must hold one
 * FrameLayout with id drama_collection_detail_fragment. Either inflate overload builds the view
 * tree and passes it to bind, which checks that child exists and returns a holder exposing it and
 * the root.
 */
package com.melvalor.drama.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melvalor.drama.home.R;

/**
 * 剧集详情页面
 */
public final class ActivityDramaCollectionDetailBinding implements ViewBinding {
  /**
   * Same object as coordinatorLayout; getRoot returns it with its concrete type.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final FrameLayout dramaCollectionDetailFragment;

  /**
   * Private, so instances come only from bind, after every required view has been found.
   */
  private ActivityDramaCollectionDetailBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CoordinatorLayout coordinatorLayout,
      @NonNull FrameLayout dramaCollectionDetailFragment) {
    this.rootView = rootView;
    this.coordinatorLayout = coordinatorLayout;
    this.dramaCollectionDetailFragment = dramaCollectionDetailFragment;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDramaCollectionDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no layout params from a parent and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDramaCollectionDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach even when attaching is wanted, so parent can still supply
    // layout params; the addView below does the attaching, and then parent must not be null.
    View root = inflater.inflate(R.layout.activity_drama_collection_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDramaCollectionDetailBinding bind(@NonNull View rootView) {
    // Leaves the block to the error below when a required view is missing.
    int id;
    missingId: {
      // The cast runs before the lookup, so a root that is not a CoordinatorLayout throws
      // ClassCastException rather than the missing-view error.
      CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;

      id = R.id.drama_collection_detail_fragment;
      FrameLayout dramaCollectionDetailFragment = ViewBindings.findChildViewById(rootView, id);
      if (dramaCollectionDetailFragment == null) {
        break missingId;
      }

      return new ActivityDramaCollectionDetailBinding((CoordinatorLayout) rootView, coordinatorLayout,
          dramaCollectionDetailFragment);
    }
    // Turns the failing id into its resource name, e.g. a name of the form
    // <package>:id/drama_collection_detail_fragment, so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
