/*
 * Binds the ranking screen layout. It is a CoordinatorLayout root with an app bar, a toolbar,
 * three tab layouts, a pager, state views, a background image and an included title layout. bind
 * looks up each child in field order and stops at the first absent one. The included title is
 * handed to DramaRankingsTitleLayoutBinding.bind, so its own children are checked before the
 * lookups that follow it. The finished holder is immutable, and its root object also serves as
 * coordinatorLayout.
 */
package com.melvalor.drama.theater.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.coui.appcompat.tablayout.COUITabLayout;
import com.coui.appcompat.viewpager.COUIViewPager2;
import com.google.android.material.appbar.AppBarLayout;
import com.melvalor.drama.portal.widget.StateView;

public final class DramaRankingMainFragmentLayoutBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  /**
   * This is a nested binding rather than a view. It is built from the included layout's root, and
   * its getRoot returns that root.
   */
  @NonNull
  public final DramaRankingsTitleLayoutBinding dramaRankingsTitle;

  @NonNull
  public final Toolbar dramaToolBar;

  @NonNull
  public final FrameLayout frameLayoutStateView;

  @NonNull
  public final COUIViewPager2 pagerDramaRanking;

  @NonNull
  public final FrameLayout rankContainer;

  @NonNull
  public final StateView stateView;

  @NonNull
  public final COUITabLayout tabLayout;

  @NonNull
  public final COUITabLayout tabLayoutHome;

  @NonNull
  public final COUITabLayout tabLayoutTheater;

  @NonNull
  public final ImageView topBg;

  @NonNull
  public final AppCompatImageView topToolbarBackStateView;

  private DramaRankingMainFragmentLayoutBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull CoordinatorLayout coordinatorLayout,
      @NonNull DramaRankingsTitleLayoutBinding dramaRankingsTitle, @NonNull Toolbar dramaToolBar,
      @NonNull FrameLayout frameLayoutStateView, @NonNull COUIViewPager2 pagerDramaRanking,
      @NonNull FrameLayout rankContainer, @NonNull StateView stateView,
      @NonNull COUITabLayout tabLayout, @NonNull COUITabLayout tabLayoutHome,
      @NonNull COUITabLayout tabLayoutTheater, @NonNull ImageView topBg,
      @NonNull AppCompatImageView topToolbarBackStateView) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.coordinatorLayout = coordinatorLayout;
    this.dramaRankingsTitle = dramaRankingsTitle;
    this.dramaToolBar = dramaToolBar;
    this.frameLayoutStateView = frameLayoutStateView;
    this.pagerDramaRanking = pagerDramaRanking;
    this.rankContainer = rankContainer;
    this.stateView = stateView;
    this.tabLayout = tabLayout;
    this.tabLayoutHome = tabLayoutHome;
    this.tabLayoutTheater = tabLayoutTheater;
    this.topBg = topBg;
    this.topToolbarBackStateView = topToolbarBackStateView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DramaRankingMainFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates unattached and adds the root by hand when attachToParent is true. A null parent with
   * true throws at addView. With false, the parent only supplies layout parameters.
   */
  @NonNull
  public static DramaRankingMainFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(2131558742, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DramaRankingMainFragmentLayoutBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first one missing is reported by its ID.
    int id;
    missingId: {
      id = 2131361922;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      // The root is cast rather than searched for, because findChildViewById only looks below the
      // root. A root of another type throws ClassCastException.
      CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;

      id = 2131362478;
      // Fetched as a plain View, because the nested bind checks the type by casting it to
      // ConstraintLayout.
      View dramaRankingsTitle = ViewBindings.findChildViewById(rootView, id);
      if (dramaRankingsTitle == null) {
        break missingId;
      }
      // If the included layout lacks its title text or back image, the nested bind throws with
      // that child's ID. The error then names a view of the title layout, not of this one, and the
      // lookups below are never reached.
      DramaRankingsTitleLayoutBinding binding_dramaRankingsTitle = DramaRankingsTitleLayoutBinding.bind(dramaRankingsTitle);

      id = 2131362486;
      Toolbar dramaToolBar = ViewBindings.findChildViewById(rootView, id);
      if (dramaToolBar == null) {
        break missingId;
      }

      id = 2131362718;
      FrameLayout frameLayoutStateView = ViewBindings.findChildViewById(rootView, id);
      if (frameLayoutStateView == null) {
        break missingId;
      }

      id = 2131363188;
      COUIViewPager2 pagerDramaRanking = ViewBindings.findChildViewById(rootView, id);
      if (pagerDramaRanking == null) {
        break missingId;
      }

      id = 2131363346;
      FrameLayout rankContainer = ViewBindings.findChildViewById(rootView, id);
      if (rankContainer == null) {
        break missingId;
      }

      id = 2131363655;
      StateView stateView = ViewBindings.findChildViewById(rootView, id);
      if (stateView == null) {
        break missingId;
      }

      // Each lookup runs only after every earlier one has succeeded. With several views absent,
      // only the first in this order is reported: for example, missing both tabLayout and topBg
      // reports tabLayout.
      id = 2131363697;
      COUITabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = 2131363698;
      COUITabLayout tabLayoutHome = ViewBindings.findChildViewById(rootView, id);
      if (tabLayoutHome == null) {
        break missingId;
      }

      id = 2131363699;
      COUITabLayout tabLayoutTheater = ViewBindings.findChildViewById(rootView, id);
      if (tabLayoutTheater == null) {
        break missingId;
      }

      id = 2131363806;
      ImageView topBg = ViewBindings.findChildViewById(rootView, id);
      if (topBg == null) {
        break missingId;
      }

      id = 2131363811;
      AppCompatImageView topToolbarBackStateView = ViewBindings.findChildViewById(rootView, id);
      if (topToolbarBackStateView == null) {
        break missingId;
      }

      // The root is passed twice, once as rootView and once as coordinatorLayout, so both fields
      // refer to the same object.
      return new DramaRankingMainFragmentLayoutBinding((CoordinatorLayout) rootView, appBar,
          coordinatorLayout, binding_dramaRankingsTitle, dramaToolBar, frameLayoutStateView,
          pagerDramaRanking, rankContainer, stateView, tabLayout, tabLayoutHome, tabLayoutTheater,
          topBg, topToolbarBackStateView);
    }
    // id keeps the value of the failed lookup, so the message names the view that was missing
    // rather than the last one declared.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
