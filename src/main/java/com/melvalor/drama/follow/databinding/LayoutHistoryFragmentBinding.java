/*
 * Binds the history screen layout: a LinearLayout root with two RecyclerViews, a tab layout, a
 * SmartRefreshLayout, a FollowStateView, an edit button and several containers. bind resolves nine
 * children by id in field order and takes containerRoot from the root without a lookup. It returns
 * a binding only when all nine are found; the first missing id ends the search and is named in a
 * NullPointerException.
 */
package com.melvalor.drama.follow.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.coui.appcompat.tablayout.COUITabLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.melvalor.drama.follow.R;
import com.melvalor.drama.follow.ui.FollowStateView;

public final class LayoutHistoryFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView audioBookRecycleView;

  @NonNull
  public final ConstraintLayout containerLayout;

  /**
   * The same object as the root, taken by casting the root in bind.
   */
  @NonNull
  public final LinearLayout containerRoot;

  @NonNull
  public final RecyclerView dramaRecycleView;

  @NonNull
  public final ImageButton edit;

  @NonNull
  public final COUITabLayout historyTabs;

  @NonNull
  public final FrameLayout listContainer;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  /**
   * Typed as the app's own view class, so the view under state_view must be a FollowStateView or
   * the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final FollowStateView stateView;

  @NonNull
  public final FrameLayout titleContainer;

  private LayoutHistoryFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView audioBookRecycleView, @NonNull ConstraintLayout containerLayout,
      @NonNull LinearLayout containerRoot, @NonNull RecyclerView dramaRecycleView,
      @NonNull ImageButton edit, @NonNull COUITabLayout historyTabs,
      @NonNull FrameLayout listContainer, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull FollowStateView stateView, @NonNull FrameLayout titleContainer) {
    this.rootView = rootView;
    this.audioBookRecycleView = audioBookRecycleView;
    this.containerLayout = containerLayout;
    this.containerRoot = containerRoot;
    this.dramaRecycleView = dramaRecycleView;
    this.edit = edit;
    this.historyTabs = historyTabs;
    this.listContainer = listContainer;
    this.refreshLayout = refreshLayout;
    this.stateView = stateView;
    this.titleContainer = titleContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutHistoryFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutHistoryFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so bind receives this layout's root rather than the parent; a true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_history_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutHistoryFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Example: if drama_recycle_view and state_view are both missing, the block is left at
      // drama_recycle_view and only that id appears in the message.
      id = R.id.audio_book_recycle_view;
      RecyclerView audioBookRecycleView = ViewBindings.findChildViewById(rootView, id);
      if (audioBookRecycleView == null) {
        break missingId;
      }

      id = R.id.container_layout;
      ConstraintLayout containerLayout = ViewBindings.findChildViewById(rootView, id);
      if (containerLayout == null) {
        break missingId;
      }

      // The root is cast here, after two lookups, so a root that is not a LinearLayout throws
      // ClassCastException only when audio_book_recycle_view and container_layout were both found.
      LinearLayout containerRoot = (LinearLayout) rootView;

      id = R.id.drama_recycle_view;
      RecyclerView dramaRecycleView = ViewBindings.findChildViewById(rootView, id);
      if (dramaRecycleView == null) {
        break missingId;
      }

      id = R.id.edit;
      ImageButton edit = ViewBindings.findChildViewById(rootView, id);
      if (edit == null) {
        break missingId;
      }

      id = R.id.history_tabs;
      COUITabLayout historyTabs = ViewBindings.findChildViewById(rootView, id);
      if (historyTabs == null) {
        break missingId;
      }

      id = R.id.list_container;
      FrameLayout listContainer = ViewBindings.findChildViewById(rootView, id);
      if (listContainer == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.state_view;
      // findChildViewById is generic, so the cast to FollowStateView happens on this assignment
      // and fails with ClassCastException, not the missing-view error, if the type differs.
      FollowStateView stateView = ViewBindings.findChildViewById(rootView, id);
      if (stateView == null) {
        break missingId;
      }

      id = R.id.title_container;
      FrameLayout titleContainer = ViewBindings.findChildViewById(rootView, id);
      if (titleContainer == null) {
        break missingId;
      }

      // This second cast of the root cannot fail, because the same cast already succeeded when
      // containerRoot was set.
      return new LayoutHistoryFragmentBinding((LinearLayout) rootView, audioBookRecycleView,
          containerLayout, containerRoot, dramaRecycleView, edit, historyTabs, listContainer,
          refreshLayout, stateView, titleContainer);
    }
    // The missing id becomes its package:type/entry resource name in the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
