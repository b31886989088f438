/*
 * Binds the home page fragment layout, a CoordinatorLayout root whose views include an app bar,
 * channel tabs, a search area, a pager, a content container, a page status view and two status bar
 * views. inflate builds the tree from the layout resource and hands the root to bind. bind
 * resolves eighteen children by id, takes the root itself as coordinatorLayout, and stores all
 * nineteen views in public final fields. Any missing child aborts binding with a
 * NullPointerException naming that child's resource, so a returned binding has no null field.
 */
package com.melvalor.drama.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.coui.appcompat.searchview.COUIHintAnimationLayout;
import com.heytap.yoli.component.view.CustomAppbarLayout;
import com.heytap.yoli.component.view.CustomScrollViewPager;
import com.heytap.yoli.playlet.ui.widget.StateView;
import com.heytap.yoli.shortDrama.view.ScrollStateTabLayout;
import com.melvalor.drama.home.R;

public final class YoliMaintabFragmentHomePageBinding implements ViewBinding {
  /**
   * The CoordinatorLayout given to bind, returned by getRoot(). It is the same object as the
   * coordinatorLayout field.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final CustomAppbarLayout appbarlayout;

  @NonNull
  public final View bgImmersive;

  @NonNull
  public final ConstraintLayout bigSearchViewContainer;

  @NonNull
  public final ScrollStateTabLayout channelTabs;

  @NonNull
  public final FrameLayout contentContainer;

  /**
   * This field is the root itself, not a descendant, so it never goes through findChildViewById.
   */
  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final ImageView deepSeek;

  @NonNull
  public final ImageView dramaRanking;

  @NonNull
  public final StateView pageStatus;

  @NonNull
  public final CustomScrollViewPager pager;

  @NonNull
  public final TextView refreshLoadingText;

  /**
   * search is an AppCompatImageView and searchIcon a plain ImageView. They are distinct views with
   * distinct ids.
   */
  @NonNull
  public final AppCompatImageView search;

  @NonNull
  public final COUIHintAnimationLayout searchAnimLayout;

  @NonNull
  public final View searchBg;

  @NonNull
  public final EditText searchEdit;

  @NonNull
  public final ImageView searchIcon;

  @NonNull
  public final View statueBarCover;

  @NonNull
  public final View statueBarPlace;

  @NonNull
  public final RelativeLayout tabLayout;

  private YoliMaintabFragmentHomePageBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CustomAppbarLayout appbarlayout, @NonNull View bgImmersive,
      @NonNull ConstraintLayout bigSearchViewContainer, @NonNull ScrollStateTabLayout channelTabs,
      @NonNull FrameLayout contentContainer, @NonNull CoordinatorLayout coordinatorLayout,
      @NonNull ImageView deepSeek, @NonNull ImageView dramaRanking, @NonNull StateView pageStatus,
      @NonNull CustomScrollViewPager pager, @NonNull TextView refreshLoadingText,
      @NonNull AppCompatImageView search, @NonNull COUIHintAnimationLayout searchAnimLayout,
      @NonNull View searchBg, @NonNull EditText searchEdit, @NonNull ImageView searchIcon,
      @NonNull View statueBarCover, @NonNull View statueBarPlace, @NonNull RelativeLayout tabLayout) {
    this.rootView = rootView;
    this.appbarlayout = appbarlayout;
    this.bgImmersive = bgImmersive;
    this.bigSearchViewContainer = bigSearchViewContainer;
    this.channelTabs = channelTabs;
    this.contentContainer = contentContainer;
    this.coordinatorLayout = coordinatorLayout;
    this.deepSeek = deepSeek;
    this.dramaRanking = dramaRanking;
    this.pageStatus = pageStatus;
    this.pager = pager;
    this.refreshLoadingText = refreshLoadingText;
    this.search = search;
    this.searchAnimLayout = searchAnimLayout;
    this.searchBg = searchBg;
    this.searchEdit = searchEdit;
    this.searchIcon = searchIcon;
    this.statueBarCover = statueBarCover;
    this.statueBarPlace = statueBarPlace;
    this.tabLayout = tabLayout;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static YoliMaintabFragmentHomePageBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the caller must add the returned root to a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static YoliMaintabFragmentHomePageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false so that inflate returns the layout's root rather than the
    // parent. The parent, when present, only supplies layout params here.
    View root = inflater.inflate(R.layout.yoli_maintab_fragment_home_page, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true makes this call throw NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static YoliMaintabFragmentHomePageBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    missingId: {
      // Lookups follow alphabetical order of id name, so the first absent id in that order is the
      // one reported.
      id = R.id.appbarlayout;
      CustomAppbarLayout appbarlayout = ViewBindings.findChildViewById(rootView, id);
      if (appbarlayout == null) {
        break missingId;
      }

      id = R.id.bg_immersive;
      View bgImmersive = ViewBindings.findChildViewById(rootView, id);
      if (bgImmersive == null) {
        break missingId;
      }

      id = R.id.big_search_view_container;
      ConstraintLayout bigSearchViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (bigSearchViewContainer == null) {
        break missingId;
      }

      id = R.id.channel_tabs;
      ScrollStateTabLayout channelTabs = ViewBindings.findChildViewById(rootView, id);
      if (channelTabs == null) {
        break missingId;
      }

      id = R.id.content_container;
      FrameLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      // coordinatorLayout is the root, not a child, so it is obtained by casting rootView. The
      // cast runs after the first five children are found and before any later child is checked,
      // so a root of the wrong type throws ClassCastException even if a later child is also
      // missing.
      CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;

      id = R.id.deep_seek;
      ImageView deepSeek = ViewBindings.findChildViewById(rootView, id);
      if (deepSeek == null) {
        break missingId;
      }

      id = R.id.drama_ranking;
      ImageView dramaRanking = ViewBindings.findChildViewById(rootView, id);
      if (dramaRanking == null) {
        break missingId;
      }

      id = R.id.page_status;
      // Each assignment casts the found view to the declared type. A view of another type under
      // page_status fails here with ClassCastException, not with the missing-view message.
      StateView pageStatus = ViewBindings.findChildViewById(rootView, id);
      if (pageStatus == null) {
        break missingId;
      }

      id = R.id.pager;
      CustomScrollViewPager pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.refresh_loading_text;
      TextView refreshLoadingText = ViewBindings.findChildViewById(rootView, id);
      if (refreshLoadingText == null) {
        break missingId;
      }

      id = R.id.search;
      AppCompatImageView search = ViewBindings.findChildViewById(rootView, id);
      if (search == null) {
        break missingId;
      }

      id = R.id.search_anim_layout;
      COUIHintAnimationLayout searchAnimLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchAnimLayout == null) {
        break missingId;
      }

      id = R.id.search_bg;
      View searchBg = ViewBindings.findChildViewById(rootView, id);
      if (searchBg == null) {
        break missingId;
      }

      id = R.id.search_edit;
      // searchEdit is typed EditText. A layout that puts a non-EditText view under search_edit
      // fails at this assignment with ClassCastException.
      EditText searchEdit = ViewBindings.findChildViewById(rootView, id);
      if (searchEdit == null) {
        break missingId;
      }

      id = R.id.search_icon;
      ImageView searchIcon = ViewBindings.findChildViewById(rootView, id);
      if (searchIcon == null) {
        break missingId;
      }

      id = R.id.statue_bar_cover;
      // statue_bar_cover and statue_bar_place are plain Views, so only their presence is checked,
      // not their type.
      View statueBarCover = ViewBindings.findChildViewById(rootView, id);
      if (statueBarCover == null) {
        break missingId;
      }

      id = R.id.statue_bar_place;
      View statueBarPlace = ViewBindings.findChildViewById(rootView, id);
      if (statueBarPlace == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      // tab_layout is the last lookup. Its failure is reported only when all seventeen earlier
      // lookups succeeded.
      RelativeLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      // Reached only after all eighteen lookups succeed. rootView is cast again for the root
      // field, giving the same object already stored as coordinatorLayout.
      return new YoliMaintabFragmentHomePageBinding((CoordinatorLayout) rootView, appbarlayout,
          bgImmersive, bigSearchViewContainer, channelTabs, contentContainer, coordinatorLayout,
          deepSeek, dramaRanking, pageStatus, pager, refreshLoadingText, search, searchAnimLayout,
          searchBg, searchEdit, searchIcon, statueBarCover, statueBarPlace, tabLayout);
    }
    // id holds the failed lookup's id. getResourceName turns it into a package:type/entry name for
    // the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
