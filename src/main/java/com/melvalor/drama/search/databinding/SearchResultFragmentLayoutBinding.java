/*
 * Wraps the inflated search result page layout, whose root is a CoordinatorLayout, and gives
 * callers typed, non-null references to eleven of its descendant views without findViewById calls
 * or casts. Both inflate overloads inflate the layout and pass its root to bind. bind looks each
 * view up by id in a fixed order and only then calls the private constructor. If any id cannot be
 * found, bind stops at that id and throws a NullPointerException naming it, so no instance ever
 * exists with a missing view.
 */
package com.melvalor.drama.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.coui.appcompat.tablayout.COUITabLayout;
import com.coui.appcompat.textview.COUITextView;
import com.coui.appcompat.viewpager.COUIViewPager2;
import com.google.android.material.appbar.AppBarLayout;
import com.heytap.yoli.component.view.STPageStatusView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.melvalor.drama.search.R;

public final class SearchResultFragmentLayoutBinding implements ViewBinding {
  /**
   * Private, and exposed only through getRoot. bind casts the view it receives to
   * CoordinatorLayout, so a root of any other type fails with a ClassCastException once all
   * lookups have succeeded.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final RelativeLayout head;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final AppBarLayout searchAppBarLayout;

  @NonNull
  public final COUITextView searchGivePress;

  @NonNull
  public final LinearLayoutCompat searchNoMatchingTip;

  @NonNull
  public final STPageStatusView searchPageStatus;

  @NonNull
  public final LinearLayout searchRecommendTextTip;

  @NonNull
  public final RecyclerView searchResultRecyclerview;

  /**
   * A second RecyclerView with its own id, separate from searchResultRecyclerview. Each is looked
   * up on its own, and both must be present for bind to succeed.
   */
  @NonNull
  public final RecyclerView searchResultRecyclerviewMain;

  @NonNull
  public final COUITabLayout searchTabLayout;

  @NonNull
  public final COUIViewPager2 searchViewPager;

  private SearchResultFragmentLayoutBinding(@NonNull CoordinatorLayout rootView,
      @NonNull RelativeLayout head, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull AppBarLayout searchAppBarLayout, @NonNull COUITextView searchGivePress,
      @NonNull LinearLayoutCompat searchNoMatchingTip, @NonNull STPageStatusView searchPageStatus,
      @NonNull LinearLayout searchRecommendTextTip, @NonNull RecyclerView searchResultRecyclerview,
      @NonNull RecyclerView searchResultRecyclerviewMain, @NonNull COUITabLayout searchTabLayout,
      @NonNull COUIViewPager2 searchViewPager) {
    this.rootView = rootView;
    this.head = head;
    this.refreshLayout = refreshLayout;
    this.searchAppBarLayout = searchAppBarLayout;
    this.searchGivePress = searchGivePress;
    this.searchNoMatchingTip = searchNoMatchingTip;
    this.searchPageStatus = searchPageStatus;
    this.searchRecommendTextTip = searchRecommendTextTip;
    this.searchResultRecyclerview = searchResultRecyclerview;
    this.searchResultRecyclerviewMain = searchResultRecyclerviewMain;
    this.searchTabLayout = searchTabLayout;
    this.searchViewPager = searchViewPager;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    // Narrows the ViewBinding return type to CoordinatorLayout, so callers can use
    // coordinator-specific calls without casting.
    return rootView;
  }

  @NonNull
  public static SearchResultFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_* attributes have no container to build LayoutParams from,
    // so they are dropped. Use the three-argument form when the parent is known.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchResultFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false stops the inflater from attaching the root, while a non-null parent still
    // supplies LayoutParams for it. Attaching by hand below means bind always receives the
    // layout's own root rather than the parent, which inflate would return if it attached itself.
    View root = inflater.inflate(R.layout.search_result_fragment_layout, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is then called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchResultFragmentLayoutBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup being tried, so after a break it names the view that was not
    // found.
    int id;
    // Each failed lookup breaks out of this labeled block to the error path below. The return at
    // the end of the block is the only way to succeed.
    missingId: {
      id = R.id.head;
      RelativeLayout head = ViewBindings.findChildViewById(rootView, id);
      if (head == null) {
        break missingId;
      }

      // If head is found but refresh_layout is not, id holds R.id.refresh_layout at the break, the
      // exception names that entry, and the views after it are never searched.
      id = R.id.refresh_layout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.search_app_bar_layout;
      AppBarLayout searchAppBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchAppBarLayout == null) {
        break missingId;
      }

      id = R.id.search_give_press;
      COUITextView searchGivePress = ViewBindings.findChildViewById(rootView, id);
      if (searchGivePress == null) {
        break missingId;
      }

      id = R.id.search_no_matching_tip;
      LinearLayoutCompat searchNoMatchingTip = ViewBindings.findChildViewById(rootView, id);
      if (searchNoMatchingTip == null) {
        break missingId;
      }

      id = R.id.search_page_status;
      STPageStatusView searchPageStatus = ViewBindings.findChildViewById(rootView, id);
      if (searchPageStatus == null) {
        break missingId;
      }

      id = R.id.search_recommend_text_tip;
      LinearLayout searchRecommendTextTip = ViewBindings.findChildViewById(rootView, id);
      if (searchRecommendTextTip == null) {
        break missingId;
      }

      id = R.id.search_result_recyclerview;
      RecyclerView searchResultRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (searchResultRecyclerview == null) {
        break missingId;
      }

      id = R.id.search_result_recyclerview_main;
      RecyclerView searchResultRecyclerviewMain = ViewBindings.findChildViewById(rootView, id);
      if (searchResultRecyclerviewMain == null) {
        break missingId;
      }

      id = R.id.search_tab_layout;
      COUITabLayout searchTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchTabLayout == null) {
        break missingId;
      }

      id = R.id.search_view_pager;
      COUIViewPager2 searchViewPager = ViewBindings.findChildViewById(rootView, id);
      if (searchViewPager == null) {
        break missingId;
      }

      // Reached only when all eleven lookups returned non-null views.
      return new SearchResultFragmentLayoutBinding((CoordinatorLayout) rootView, head,
          refreshLayout, searchAppBarLayout, searchGivePress, searchNoMatchingTip, searchPageStatus,
          searchRecommendTextTip, searchResultRecyclerview, searchResultRecyclerviewMain,
          searchTabLayout, searchViewPager);
    }
    // getResourceName turns the numeric id into its full package:type/entry name, so the message
    // points at the exact view. It throws Resources.NotFoundException instead if the id is unknown
    // to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing id in lookup order is reported, even if several are absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
