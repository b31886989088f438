/*
 * Binds a list screen: a ConstraintLayout root holding a SmartRefreshLayout, a
 * SlideConflictRecyclerView and a StateView. inflate creates the views from the layout resource
 * and hands the root to bind. bind casts the root, resolves the three children by ID in order, and
 * builds an immutable holder. The root serves as both getRoot and containerRoot.
 */
package com.melvalor.drama.theater.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.heytap.yoli.shortDrama.widget.SlideConflictRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.melvalor.drama.portal.widget.StateView;

public final class FragmentDramaRankingsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout containerRoot;

  @NonNull
  public final SlideConflictRecyclerView recycleView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final StateView stateView;

  private FragmentDramaRankingsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout containerRoot, @NonNull SlideConflictRecyclerView recycleView,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull StateView stateView) {
    this.rootView = rootView;
    this.containerRoot = containerRoot;
    this.recycleView = recycleView;
    this.refreshLayout = refreshLayout;
    this.stateView = stateView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDramaRankingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates unattached and then adds the root by hand if attachToParent is true. A null parent
   * with true throws at addView.
   */
  @NonNull
  public static FragmentDramaRankingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(2131558778, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDramaRankingsBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first one missing is reported by its ID.
    int id;
    missingId: {
      // The cast runs before any lookup, so a root of the wrong type fails with ClassCastException
      // before missing children are checked.
      ConstraintLayout containerRoot = (ConstraintLayout) rootView;

      id = 2131363377;
      // The recycler is searched from the root, not from refreshLayout, so it is found whether or
      // not it sits inside the refresh layout.
      SlideConflictRecyclerView recycleView = ViewBindings.findChildViewById(rootView, id);
      if (recycleView == null) {
        break missingId;
      }

      id = 2131363392;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      // The same ID value is used for stateView in DramaRankingMainFragmentLayoutBinding. This
      // lookup covers only this layout's own tree.
      id = 2131363655;
      StateView stateView = ViewBindings.findChildViewById(rootView, id);
      if (stateView == null) {
        break missingId;
      }

      return new FragmentDramaRankingsBinding((ConstraintLayout) rootView, containerRoot,
          recycleView, refreshLayout, stateView);
    }
    // id still holds the value from the lookup that came back null, so the message names the
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
