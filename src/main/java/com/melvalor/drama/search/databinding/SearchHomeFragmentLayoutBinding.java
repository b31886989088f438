/*
 * Holds typed references to the views of the search_home_fragment_layout layout, whose
 * CoordinatorLayout root contains an app bar, a head row, a search history view, hot search
 * controls with a RecyclerView, a tab layout, a ViewPager2 and a page status view. inflate builds
 * the tree and calls bind, which looks up the children by id and builds the binding once all ten
 * are found. The root is exposed twice, through getRoot and through the searchVideoBottom field. A
 * missing child ends bind with a NullPointerException that names its resource.
 */
package com.melvalor.drama.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.coui.appcompat.searchhistory.COUISearchHistoryView;
import com.coui.appcompat.tablayout.COUITabLayout;
import com.coui.appcompat.textview.COUITextView;
import com.coui.appcompat.viewpager.COUIViewPager2;
import com.google.android.material.appbar.AppBarLayout;
import com.heytap.yoli.component.view.STPageStatusView;
import com.melvalor.drama.search.R;

public final class SearchHomeFragmentLayoutBinding implements ViewBinding {
  @NonNull
  private final androidx.coordinatorlayout.widget.CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appbarLayout;

  @NonNull
  public final LinearLayout head;

  @NonNull
  public final COUISearchHistoryView historyView;

  @NonNull
  public final COUITextView hotSearch;

  @NonNull
  public final RecyclerView hotSearchRecycler;

  @NonNull
  public final RelativeLayout hotWordsView;

  @NonNull
  public final COUITextView refreshHotSearchButton;

  /**
   * Refers to the same CoordinatorLayout object as rootView, not to a child view.
   */
  @NonNull
  public final CoordinatorLayout searchVideoBottom;

  @NonNull
  public final STPageStatusView stateView;

  @NonNull
  public final COUITabLayout tabLayout;

  @NonNull
  public final COUIViewPager2 viewPager;

  /**
   * Private; bind is the only caller, and it passes the root view twice, as rootView and as
   * searchVideoBottom.
   */
  private SearchHomeFragmentLayoutBinding(
      @NonNull androidx.coordinatorlayout.widget.CoordinatorLayout rootView,
      @NonNull AppBarLayout appbarLayout, @NonNull LinearLayout head,
      @NonNull COUISearchHistoryView historyView, @NonNull COUITextView hotSearch,
      @NonNull RecyclerView hotSearchRecycler, @NonNull RelativeLayout hotWordsView,
      @NonNull COUITextView refreshHotSearchButton, @NonNull CoordinatorLayout searchVideoBottom,
      @NonNull STPageStatusView stateView, @NonNull COUITabLayout tabLayout,
      @NonNull COUIViewPager2 viewPager) {
    this.rootView = rootView;
    this.appbarLayout = appbarLayout;
    this.head = head;
    this.historyView = historyView;
    this.hotSearch = hotSearch;
    this.hotSearchRecycler = hotSearchRecycler;
    this.hotWordsView = hotWordsView;
    this.refreshHotSearchButton = refreshHotSearchButton;
    this.searchVideoBottom = searchVideoBottom;
    this.stateView = stateView;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public androidx.coordinatorlayout.widget.CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchHomeFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchHomeFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false and adds the root only when attachToParent is set; in that case
    // parent must be non-null, or addView throws.
    View root = inflater.inflate(R.layout.search_home_fragment_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchHomeFragmentLayoutBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so after a break it names the view that was missing.
    int id;
    missingId: {
      id = R.id.appbar_layout;
      AppBarLayout appbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appbarLayout == null) {
        break missingId;
      }

      id = R.id.head;
      LinearLayout head = ViewBindings.findChildViewById(rootView, id);
      if (head == null) {
        break missingId;
      }

      id = R.id.historyView;
      COUISearchHistoryView historyView = ViewBindings.findChildViewById(rootView, id);
      if (historyView == null) {
        break missingId;
      }

      id = R.id.hot_search;
      COUITextView hotSearch = ViewBindings.findChildViewById(rootView, id);
      if (hotSearch == null) {
        break missingId;
      }

      id = R.id.hot_search_recycler;
      RecyclerView hotSearchRecycler = ViewBindings.findChildViewById(rootView, id);
      if (hotSearchRecycler == null) {
        break missingId;
      }

      id = R.id.hot_words_view;
      RelativeLayout hotWordsView = ViewBindings.findChildViewById(rootView, id);
      if (hotWordsView == null) {
        break missingId;
      }

      id = R.id.refresh_hot_search_button;
      COUITextView refreshHotSearchButton = ViewBindings.findChildViewById(rootView, id);
      if (refreshHotSearchButton == null) {
        break missingId;
      }

      // No lookup is done here: the root itself is this view, so this step cannot fail and id
      // keeps the previous value.
      CoordinatorLayout searchVideoBottom = (CoordinatorLayout) rootView;

      id = R.id.state_view;
      STPageStatusView stateView = ViewBindings.findChildViewById(rootView, id);
      if (stateView == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      COUITabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.view_pager;
      COUIViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Both root casts expect a CoordinatorLayout root; another root type throws
      // ClassCastException before any field is set.
      return new SearchHomeFragmentLayoutBinding((CoordinatorLayout) rootView, appbarLayout, head,
          historyView, hotSearch, hotSearchRecycler, hotWordsView, refreshHotSearchButton,
          searchVideoBottom, stateView, tabLayout, viewPager);
    }
    // Reached only through a break from the block above; the resource name of the failing id goes
    // into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
