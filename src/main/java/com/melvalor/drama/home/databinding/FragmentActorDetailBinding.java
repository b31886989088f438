/*
 * Gives typed access to the views of the fragment_actor_detail layout, whose root is a
 * CoordinatorLayout. inflate creates the tree and defers to bind. bind resolves each required
 * child in field order, wraps the two included sub-layouts in their own binding classes, and
 * passes everything to the private constructor. A failure stops at the first missing id, so a
 * returned object never holds a null view that it looked up. All references are final and set
 * once.
 */
package com.melvalor.drama.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.heytap.yoli.component.view.STPageStatusView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.melvalor.drama.home.R;

public final class FragmentActorDetailBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final CoordinatorLayout container;

  /**
   * This is not a View but the binding of an included layout, built from the child found under
   * drama_actor_detail.
   */
  @NonNull
  public final DramaActorDetailLayoutBinding dramaActorDetail;

  /**
   * This is likewise a nested binding, wrapping the child found under drama_actor_small_title.
   */
  @NonNull
  public final DramaActorTitleLayoutBinding dramaActorSmallTitle;

  @NonNull
  public final Toolbar dramaToolBar;

  @NonNull
  public final FrameLayout frameLayoutStateView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final LinearLayout starringContainer;

  @NonNull
  public final ImageView starringIcon;

  @NonNull
  public final RecyclerView starringList;

  @NonNull
  public final TextView starringNum;

  @NonNull
  public final TextView starringTitle;

  @NonNull
  public final STPageStatusView stateView;

  @NonNull
  public final AppCompatImageView topToolbarBackStateView;

  /**
   * Typed as plain View, so only base View methods are available without a cast.
   */
  @NonNull
  public final View viewLine;

  /**
   * Private, so instances come only from bind, which has already null-checked every view passed
   * in.
   */
  private FragmentActorDetailBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull CoordinatorLayout container,
      @NonNull DramaActorDetailLayoutBinding dramaActorDetail,
      @NonNull DramaActorTitleLayoutBinding dramaActorSmallTitle, @NonNull Toolbar dramaToolBar,
      @NonNull FrameLayout frameLayoutStateView, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull LinearLayout starringContainer, @NonNull ImageView starringIcon,
      @NonNull RecyclerView starringList, @NonNull TextView starringNum,
      @NonNull TextView starringTitle, @NonNull STPageStatusView stateView,
      @NonNull AppCompatImageView topToolbarBackStateView, @NonNull View viewLine) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.container = container;
    this.dramaActorDetail = dramaActorDetail;
    this.dramaActorSmallTitle = dramaActorSmallTitle;
    this.dramaToolBar = dramaToolBar;
    this.frameLayoutStateView = frameLayoutStateView;
    this.refreshLayout = refreshLayout;
    this.starringContainer = starringContainer;
    this.starringIcon = starringIcon;
    this.starringList = starringList;
    this.starringNum = starringNum;
    this.starringTitle = starringTitle;
    this.stateView = stateView;
    this.topToolbarBackStateView = topToolbarBackStateView;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentActorDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no LayoutParams from its XML attributes and stays
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentActorDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies LayoutParams here. Adding the view is left to the explicit addView
    // below, so the method always returns the binding for the inflated root rather than the
    // parent.
    View root = inflater.inflate(R.layout.fragment_actor_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentActorDetailBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds the resource id that was not found.
    int id;
    // Every break leaves this block directly for the error code, skipping all later lookups and
    // the constructor call.
    missingId: {
      id = R.id.app_bar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      // container needs no lookup because it is rootView itself, so getRoot() and container return
      // the same object. A root of another type throws ClassCastException here.
      CoordinatorLayout container = (CoordinatorLayout) rootView;

      id = R.id.drama_actor_detail;
      View dramaActorDetail = ViewBindings.findChildViewById(rootView, id);
      if (dramaActorDetail == null) {
        break missingId;
      }
      // Only the presence of the included layout's root is checked above. Whatever this nested
      // bind call throws is not caught and leaves this method as is.
      DramaActorDetailLayoutBinding binddramaActorDetail = DramaActorDetailLayoutBinding.bind(dramaActorDetail);

      id = R.id.drama_actor_small_title;
      View dramaActorSmallTitle = ViewBindings.findChildViewById(rootView, id);
      if (dramaActorSmallTitle == null) {
        break missingId;
      }
      DramaActorTitleLayoutBinding binddramaActorSmallTitle = DramaActorTitleLayoutBinding.bind(dramaActorSmallTitle);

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

      id = R.id.refresh_layout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.starring_container;
      LinearLayout starringContainer = ViewBindings.findChildViewById(rootView, id);
      if (starringContainer == null) {
        break missingId;
      }

      id = R.id.starring_icon;
      ImageView starringIcon = ViewBindings.findChildViewById(rootView, id);
      if (starringIcon == null) {
        break missingId;
      }

      id = R.id.starring_list;
      RecyclerView starringList = ViewBindings.findChildViewById(rootView, id);
      if (starringList == null) {
        break missingId;
      }

      id = R.id.starring_num;
      TextView starringNum = ViewBindings.findChildViewById(rootView, id);
      if (starringNum == null) {
        break missingId;
      }

      id = R.id.starring_title;
      TextView starringTitle = ViewBindings.findChildViewById(rootView, id);
      if (starringTitle == null) {
        break missingId;
      }

      id = R.id.state_view;
      STPageStatusView stateView = ViewBindings.findChildViewById(rootView, id);
      if (stateView == null) {
        break missingId;
      }

      id = R.id.top_toolbar_back_state_view;
      AppCompatImageView topToolbarBackStateView = ViewBindings.findChildViewById(rootView, id);
      if (topToolbarBackStateView == null) {
        break missingId;
      }

      id = R.id.view_line;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order, with the nested bindings in place of
      // the raw included views.
      return new FragmentActorDetailBinding((CoordinatorLayout) rootView, appBar, container,
          binddramaActorDetail, binddramaActorSmallTitle, dramaToolBar, frameLayoutStateView,
          refreshLayout, starringContainer, starringIcon, starringList, starringNum, starringTitle,
          stateView, topToolbarBackStateView, viewLine);
    }
    // This is reached only after a break. The resource name of the missing id goes into the
    // message of the NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
