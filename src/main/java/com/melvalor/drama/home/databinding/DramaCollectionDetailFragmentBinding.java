/*
 * Holds typed references to the views of the drama collection detail fragment layout, so callers
 * can use them without repeated lookups. inflate builds the tree from
 * R.layout.drama_collection_detail_fragment and passes its root to bind, or a caller can call bind
 * directly on a tree that already exists. bind finds every required child by id and wraps the
 * included title layout in a nested DramaCollectionTitleLayoutBinding. It then returns an instance
 * with all fields set, or throws with the name of the first id it could not find. Every reference
 * is final and fixed when the instance is built.
 */
package com.melvalor.drama.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.heytap.yoli.playlet.ui.widget.StateView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.melvalor.drama.home.R;

public final class DramaCollectionDetailFragmentBinding implements ViewBinding {
  /**
   * Root of the bound tree, returned by getRoot. The same object is also exposed as
   * coordinatorLayout.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  /**
   * Not found by id: bind assigns the root view itself, so this always equals getRoot().
   */
  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  /**
   * Nested binding for the included title layout. Its views are reached through its own fields,
   * for example dramaCollectionTitle.topToolbarBack.
   */
  @NonNull
  public final DramaCollectionTitleLayoutBinding dramaCollectionTitle;

  @NonNull
  public final TextView dramaCollectionToolbarBgTitle;

  @NonNull
  public final TextView dramaCollectionToolbarSubTitle;

  @NonNull
  public final Toolbar dramaToolBar;

  @NonNull
  public final FrameLayout frameLayoutStateView;

  @NonNull
  public final RecyclerView recycleView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final StateView stateView;

  @NonNull
  public final ConstraintLayout topBg;

  @NonNull
  public final AppCompatImageView topToolbarBackStateView;

  /**
   * Private, so instances come only from bind, after each argument has been checked for null.
   */
  private DramaCollectionDetailFragmentBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull CoordinatorLayout coordinatorLayout,
      @NonNull DramaCollectionTitleLayoutBinding dramaCollectionTitle,
      @NonNull TextView dramaCollectionToolbarBgTitle,
      @NonNull TextView dramaCollectionToolbarSubTitle, @NonNull Toolbar dramaToolBar,
      @NonNull FrameLayout frameLayoutStateView, @NonNull RecyclerView recycleView,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull StateView stateView,
      @NonNull ConstraintLayout topBg, @NonNull AppCompatImageView topToolbarBackStateView) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.coordinatorLayout = coordinatorLayout;
    this.dramaCollectionTitle = dramaCollectionTitle;
    this.dramaCollectionToolbarBgTitle = dramaCollectionToolbarBgTitle;
    this.dramaCollectionToolbarSubTitle = dramaCollectionToolbarSubTitle;
    this.dramaToolBar = dramaToolBar;
    this.frameLayoutStateView = frameLayoutStateView;
    this.recycleView = recycleView;
    this.refreshLayout = refreshLayout;
    this.stateView = stateView;
    this.topBg = topBg;
    this.topToolbarBackStateView = topToolbarBackStateView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DramaCollectionDetailFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DramaCollectionDetailFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching layout params. Attaching is
    // done separately below, so a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.drama_collection_detail_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DramaCollectionDetailFragmentBinding bind(@NonNull View rootView) {
    // id holds the id currently being looked up. On a null lookup, control breaks out of the
    // labelled block with id still holding that value, and the code after the block uses it for
    // the error message.
    int id;
    missingId: {
      id = R.id.app_bar;
      // findChildViewById searches the descendants of the root, not the root itself, so the root's
      // own id is never matched.
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      // The root is cast rather than looked up. A root that is not a CoordinatorLayout fails here
      // with ClassCastException, before the missing-id check is reached.
      CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;

      id = R.id.drama_collection_title;
      View dramaCollectionTitle = ViewBindings.findChildViewById(rootView, id);
      if (dramaCollectionTitle == null) {
        break missingId;
      }
      // The nested bind checks the title layout's own children and can throw its own missing-id
      // error.
      DramaCollectionTitleLayoutBinding binding_dramaCollectionTitle = DramaCollectionTitleLayoutBinding.bind(dramaCollectionTitle);

      id = R.id.drama_collection_toolbar_bg_title;
      TextView dramaCollectionToolbarBgTitle = ViewBindings.findChildViewById(rootView, id);
      if (dramaCollectionToolbarBgTitle == null) {
        break missingId;
      }

      id = R.id.drama_collection_toolbar_sub_title;
      TextView dramaCollectionToolbarSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (dramaCollectionToolbarSubTitle == null) {
        break missingId;
      }

      id = R.id.drama_tool_bar;
      Toolbar dramaToolBar = ViewBindings.findChildViewById(rootView, id);
      if (dramaToolBar == null) {
        break missingId;
      }

      id = R.id.frame_layout_state_view;
      FrameLayout frameLayoutStateView = ViewBindings.findChildViewById(rootView, id);
      if (frameLayoutStateView == null) {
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

      id = R.id.state_view;
      StateView stateView = ViewBindings.findChildViewById(rootView, id);
      if (stateView == null) {
        break missingId;
      }

      id = R.id.top_bg;
      ConstraintLayout topBg = ViewBindings.findChildViewById(rootView, id);
      if (topBg == null) {
        break missingId;
      }

      id = R.id.top_toolbar_back_state_view;
      AppCompatImageView topToolbarBackStateView = ViewBindings.findChildViewById(rootView, id);
      if (topToolbarBackStateView == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. Checks run in a fixed order, so when several
      // views are absent only the first is reported: app_bar, then drama_collection_title, and so
      // on.
      return new DramaCollectionDetailFragmentBinding((CoordinatorLayout) rootView, appBar,
          coordinatorLayout, binding_dramaCollectionTitle, dramaCollectionToolbarBgTitle,
          dramaCollectionToolbarSubTitle, dramaToolBar, frameLayoutStateView, recycleView,
          refreshLayout, stateView, topBg, topToolbarBackStateView);
    }
    // getResourceName turns the integer id into its full resource name, so the message names the
    // view rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    // The method throws instead of returning null, so a caller gets either a complete binding or
    // an exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
