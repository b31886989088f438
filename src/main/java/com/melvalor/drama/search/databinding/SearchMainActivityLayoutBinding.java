/*
 * Holds typed references to the views of the search_main_activity_layout layout: a FrameLayout
 * root with a tips row, a bottom FrameLayout container, a top row, a COUISearchBar and a top
 * background view. inflate creates the tree and calls bind, which finds the five children by id
 * and returns a binding only when all of them exist. The fields are final references into the tree
 * that getRoot returns. A missing view ends bind with a NullPointerException that names its
 * resource.
 */
package com.melvalor.drama.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.coui.appcompat.searchview.COUISearchBar;
import com.melvalor.drama.search.R;

public final class SearchMainActivityLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout bingTips;

  @NonNull
  public final FrameLayout bottomContainer;

  @NonNull
  public final LinearLayout llTop;

  @NonNull
  public final COUISearchBar searchView;

  @NonNull
  public final View viewTopBg;

  /**
   * Private; bind creates instances only after every lookup has succeeded.
   */
  private SearchMainActivityLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout bingTips, @NonNull FrameLayout bottomContainer,
      @NonNull LinearLayout llTop, @NonNull COUISearchBar searchView, @NonNull View viewTopBg) {
    this.rootView = rootView;
    this.bingTips = bingTips;
    this.bottomContainer = bottomContainer;
    this.llTop = llTop;
    this.searchView = searchView;
    this.viewTopBg = viewTopBg;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchMainActivityLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchMainActivityLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false and adds the root only on request; attachToParent true with a
    // null parent throws at addView.
    View root = inflater.inflate(R.layout.search_main_activity_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchMainActivityLayoutBinding bind(@NonNull View rootView) {
    // Holds the id of the current lookup so that a break reports the view that was missing, not a
    // later one.
    int id;
    missingId: {
      id = R.id.bing_tips;
      LinearLayout bingTips = ViewBindings.findChildViewById(rootView, id);
      if (bingTips == null) {
        break missingId;
      }

      id = R.id.bottom_container;
      FrameLayout bottomContainer = ViewBindings.findChildViewById(rootView, id);
      if (bottomContainer == null) {
        break missingId;
      }

      id = R.id.ll_top;
      LinearLayout llTop = ViewBindings.findChildViewById(rootView, id);
      if (llTop == null) {
        break missingId;
      }

      id = R.id.search_view;
      COUISearchBar searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      // viewTopBg is typed as a plain View, so any view type with this id satisfies the lookup.
      id = R.id.view_top_bg;
      View viewTopBg = ViewBindings.findChildViewById(rootView, id);
      if (viewTopBg == null) {
        break missingId;
      }

      // The cast expects a FrameLayout root; another type throws ClassCastException.
      return new SearchMainActivityLayoutBinding((FrameLayout) rootView, bingTips, bottomContainer,
          llTop, searchView, viewTopBg);
    }
    // Reached only through a break; the missing id becomes its resource name in the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
