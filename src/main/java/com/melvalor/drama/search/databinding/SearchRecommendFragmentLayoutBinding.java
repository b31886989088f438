/*
 * Holds typed references to the views of the search_recommend_fragment_layout layout: a
 * FrameLayout root with a SmartRefreshLayout, a PagerRecyclerView, a NestedScrollView and a page
 * status view. inflate creates the tree and calls bind, which finds the four children by id and
 * builds the binding once all are present. The root is kept in both rootView_, returned by
 * getRoot, and the public rootView field, so both name the same object. A missing child makes bind
 * throw a NullPointerException that names its resource.
 */
package com.melvalor.drama.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.heytap.yoli.component.view.STPageStatusView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.melvalor.drama.search.R;
import com.melvalor.drama.widget.PagerRecyclerView;

public final class SearchRecommendFragmentLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView_;

  @NonNull
  public final PagerRecyclerView recyclerDrama;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  /**
   * Refers to the layout root, the same object as rootView_, not to a child.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final STPageStatusView stateView;

  private SearchRecommendFragmentLayoutBinding(@NonNull FrameLayout rootView_,
      @NonNull PagerRecyclerView recyclerDrama, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull FrameLayout rootView, @NonNull NestedScrollView scrollView,
      @NonNull STPageStatusView stateView) {
    this.rootView_ = rootView_;
    this.recyclerDrama = recyclerDrama;
    this.refreshLayout = refreshLayout;
    this.rootView = rootView;
    this.scrollView = scrollView;
    this.stateView = stateView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static SearchRecommendFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchRecommendFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false and adds the root only on request; in that case parent must be
    // non-null, or addView throws.
    View root = inflater.inflate(R.layout.search_recommend_fragment_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchRecommendFragmentLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.recycler_drama;
      PagerRecyclerView recyclerDrama = ViewBindings.findChildViewById(rootView, id);
      if (recyclerDrama == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      // No lookup is needed: the root is reused as the rootView field, so this step cannot fail
      // and id keeps its previous value.
      FrameLayout rootView1 = (FrameLayout) rootView;

      // This id comes from androidx.transition's R class rather than this module's R.
      id = androidx.transition.R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.state_view;
      STPageStatusView stateView = ViewBindings.findChildViewById(rootView, id);
      if (stateView == null) {
        break missingId;
      }

      // The root is passed twice, once cast for rootView_ and once as rootView1, so getRoot() and
      // the rootView field return the same object.
      return new SearchRecommendFragmentLayoutBinding((FrameLayout) rootView, recyclerDrama,
          refreshLayout, rootView1, scrollView, stateView);
    }
    // Reached only through a break; id still holds the failing lookup, whose resource name goes
    // into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
