/*
 * Binds a layout with a LinearLayout root to its two ConstraintLayouts, an edit button, a
 * SmartRefreshLayout and a RecyclerView. inflate creates the tree and passes its root to bind,
 * which looks up each required child by id in a fixed order. bind either returns a binding with
 * all fields set or throws a NullPointerException naming the first missing id, so callers read the
 * public final fields directly after one successful bind.
 */
package com.melvalor.drama.follow.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.melvalor.drama.follow.R;

public final class LayoutFollowFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout containerLayout;

  /**
   * The same object as the root; bind takes it from the root view instead of an id lookup.
   */
  @NonNull
  public final LinearLayout containerRoot;

  @NonNull
  public final ImageButton edit;

  @NonNull
  public final RecyclerView recycleView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final ConstraintLayout titleContainer;

  private LayoutFollowFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout containerLayout, @NonNull LinearLayout containerRoot,
      @NonNull ImageButton edit, @NonNull RecyclerView recycleView,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull ConstraintLayout titleContainer) {
    this.rootView = rootView;
    this.containerLayout = containerLayout;
    this.containerRoot = containerRoot;
    this.edit = edit;
    this.recycleView = recycleView;
    this.refreshLayout = refreshLayout;
    this.titleContainer = titleContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutFollowFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutFollowFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that bind receives the inflated root rather than the parent; a
    // true attachToParent then needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.layout_follow_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutFollowFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // findChildViewById searches the root's descendants for the id and returns null when none
      // matches, which sends control to the error path below.
      id = R.id.container_layout;
      ConstraintLayout containerLayout = ViewBindings.findChildViewById(rootView, id);
      if (containerLayout == null) {
        break missingId;
      }

      // This cast does no lookup and never leaves the block early; if it throws
      // ClassCastException, that comes before the remaining ids are checked.
      LinearLayout containerRoot = (LinearLayout) rootView;

      // Example: if both edit and title_container are missing, the block is left here with id set
      // to R.id.edit, so only edit appears in the message.
      id = R.id.edit;
      ImageButton edit = ViewBindings.findChildViewById(rootView, id);
      if (edit == null) {
        break missingId;
      }

      id = R.id.recycle_view;
      RecyclerView recycleView = ViewBindings.findChildViewById(rootView, id);
      if (recycleView == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.title_container;
      ConstraintLayout titleContainer = ViewBindings.findChildViewById(rootView, id);
      if (titleContainer == null) {
        break missingId;
      }

      return new LayoutFollowFragmentBinding((LinearLayout) rootView, containerLayout,
          containerRoot, edit, recycleView, refreshLayout, titleContainer);
    }
    // The id is turned into its package:type/entry resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
