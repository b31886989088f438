/*
 * Binds the fragment_my_likes layout to typed fields: a CoordinatorLayout root plus six required
 * descendants, among them a RecyclerView, a SmartRefreshLayout, a status view and a title bar.
 * inflate always hands its freshly inflated root to bind, and bind also accepts a view inflated
 * elsewhere. Either way every listed id must exist under the root or construction fails.
 */
package com.melvalor.drama.mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.heytap.yoli.component.view.STPageStatusView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.melvalor.drama.mine.R;

public final class FragmentMyLikesBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootCoordinator;

  @NonNull
  public final ImageView editIcon;

  @NonNull
  public final RecyclerView likedDramaListview;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final STPageStatusView statusView;

  @NonNull
  public final ConstraintLayout titleBar;

  private FragmentMyLikesBinding(@NonNull CoordinatorLayout rootCoordinator,
      @NonNull ImageView editIcon, @NonNull RecyclerView likedDramaListview,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull ConstraintLayout rootView,
      @NonNull STPageStatusView statusView, @NonNull ConstraintLayout titleBar) {
    this.rootCoordinator = rootCoordinator;
    this.editIcon = editIcon;
    this.likedDramaListview = likedDramaListview;
    this.refreshLayout = refreshLayout;
    this.rootView = rootView;
    this.statusView = statusView;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootCoordinator;
  }

  @NonNull
  public static FragmentMyLikesBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // The six lookups run in a fixed order and stop at the first gap, leaving id on that view. For
    // example, if edit_icon and liked_drama_listview are found but refresh_layout is not, the
    // exception names refresh_layout and the later views are never searched.
    missingId: {
      id = R.id.edit_icon;
      ImageView editIcon = ViewBindings.findChildViewById(rootView, id);
      if (editIcon == null) {
        break missingId;
      }

      id = R.id.liked_drama_listview;
      RecyclerView likedDramaListview = ViewBindings.findChildViewById(rootView, id);
      if (likedDramaListview == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.root_view;
      // The trailing underscore is needed because the parameter rootView already holds the layout
      // root; this is the descendant with id root_view, not the root itself.
      ConstraintLayout rootView_ = ViewBindings.findChildViewById(rootView, id);
      if (rootView_ == null) {
        break missingId;
      }

      id = R.id.statusView;
      STPageStatusView statusView = ViewBindings.findChildViewById(rootView, id);
      if (statusView == null) {
        break missingId;
      }

      id = R.id.title_bar;
      ConstraintLayout titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      // The root is cast to CoordinatorLayout only after every lookup succeeds, so a wrong root
      // type surfaces as ClassCastException, not as a missing-view error.
      return new FragmentMyLikesBinding((CoordinatorLayout) rootView, editIcon, likedDramaListview,
          refreshLayout, rootView_, statusView, titleBar);
    }
    // getResourceName turns the numeric id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static FragmentMyLikesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMyLikesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the root's layout params are built for it. Attachment happens
    // below, so attachToParent true with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_my_likes, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
