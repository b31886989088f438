/*
 * Binds the theater list layout. `inflate` builds the view tree and passes it to `bind`, which
 * looks up two recycler views, the refresh container, a nested scroll view and the state view by
 * id. It stores them with the root in one immutable object. The root is held twice, as
 * `rootLayout` behind `getRoot` and as the public `rootView` field, and both refer to the same
 * FrameLayout. A missing child raises a NullPointerException naming the first absent id in lookup
 * order.
 */
package com.melvalor.drama.theater.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.melvalor.drama.portal.widget.StateView;
import com.melvalor.drama.portal.widget.TheaterListNormalUiRecyclerView;
import com.melvalor.drama.portal.widget.TheaterStaggeredUiRecyclerView;
import com.melvalor.drama.theater.R;

public final class FragmentTheaterListBinding implements ViewBinding {
  /**
   * Backs `getRoot`; the public `rootView` field holds the same object, since both come from the
   * view given to `bind`.
   */
  @NonNull
  private final FrameLayout rootLayout;

  @NonNull
  public final TheaterListNormalUiRecyclerView recyclerDrama;

  @NonNull
  public final TheaterStaggeredUiRecyclerView recyclerDramaPlay;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  /**
   * Same instance as `rootLayout`, reachable as a field without calling `getRoot`.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final StateView stateView;

  private FragmentTheaterListBinding(@NonNull FrameLayout rootLayout,
      @NonNull TheaterListNormalUiRecyclerView recyclerDrama,
      @NonNull TheaterStaggeredUiRecyclerView recyclerDramaPlay,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull FrameLayout rootView,
      @NonNull NestedScrollView scrollView, @NonNull StateView stateView) {
    this.rootLayout = rootLayout;
    this.recyclerDrama = recyclerDrama;
    this.recyclerDramaPlay = recyclerDramaPlay;
    this.refreshLayout = refreshLayout;
    this.rootView = rootView;
    this.scrollView = scrollView;
    this.stateView = stateView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static FragmentTheaterListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTheaterListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against `parent` without attaching gives the root layout params from it; with
    // `attachToParent` true, `parent` must be non-null for `addView`.
    View root = inflater.inflate(R.layout.fragment_theater_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTheaterListBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error below.
    int id;
    // Lookups run recycler_drama, recycler_drama_play, refresh_layout, scroll view, state_view; if
    // only state_view is absent, all earlier checks pass and `id` holds `R.id.state_view` at the
    // break.
    missingId: {
      id = R.id.recycler_drama;
      TheaterListNormalUiRecyclerView recyclerDrama = ViewBindings.findChildViewById(rootView, id);
      if (recyclerDrama == null) {
        break missingId;
      }

      id = R.id.recycler_drama_play;
      TheaterStaggeredUiRecyclerView recyclerDramaPlay = ViewBindings.findChildViewById(rootView, id);
      if (recyclerDramaPlay == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      // The root needs no lookup; a root that is not a FrameLayout throws ClassCastException here,
      // before the remaining lookups run.
      FrameLayout rootView_ = (FrameLayout) rootView;

      id = androidx.transition.R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.state_view;
      StateView stateView = ViewBindings.findChildViewById(rootView, id);
      if (stateView == null) {
        break missingId;
      }

      return new FragmentTheaterListBinding((FrameLayout) rootView, recyclerDrama, recyclerDramaPlay,
          refreshLayout, rootView_, scrollView, stateView);
    }
    // The stored int id is turned into its "package:id/name" form so the message names the missing
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
