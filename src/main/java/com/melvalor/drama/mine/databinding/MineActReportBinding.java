/*
 * Binds a layout with a CoordinatorLayout root to six required children: a RelativeLayout
 * container, a toolbar, a LottieAnimationView, a RecyclerViewWithTopLineKt, a SmartRefreshLayout
 * and a submit TextView. The toolbar child is not stored as a view. bind wraps it in an
 * StActivityToolbarBinding at once, and that binding becomes a field. inflate creates the tree
 * from a fixed layout resource and passes it to bind. bind checks each child in order and throws
 * naming the first missing ID.
 */
package com.melvalor.drama.mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.heytap.mid_kit.common.view.RecyclerViewWithTopLineKt;
import com.heytap.yoli.component.databinding.StActivityToolbarBinding;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public final class MineActReportBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final RelativeLayout containerLayout;

  /**
   * A nested binding built from the toolbar child, so the toolbar's own views are reached through
   * this object rather than from the outer root.
   */
  @NonNull
  public final StActivityToolbarBinding layoutToolbar;

  @NonNull
  public final LottieAnimationView loadingPage;

  @NonNull
  public final RecyclerViewWithTopLineKt recyclerKt;

  @NonNull
  public final SmartRefreshLayout refreshlayout;

  @NonNull
  public final TextView submit;

  private MineActReportBinding(@NonNull CoordinatorLayout rootView,
      @NonNull RelativeLayout containerLayout, @NonNull StActivityToolbarBinding layoutToolbar,
      @NonNull LottieAnimationView loadingPage, @NonNull RecyclerViewWithTopLineKt recyclerKt,
      @NonNull SmartRefreshLayout refreshlayout, @NonNull TextView submit) {
    this.rootView = rootView;
    this.containerLayout = containerLayout;
    this.layoutToolbar = layoutToolbar;
    this.loadingPage = loadingPage;
    this.recyclerKt = recyclerKt;
    this.refreshlayout = refreshlayout;
    this.submit = submit;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MineActReportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MineActReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when present, only supplies layout parameters here. addView attaches it
    // afterwards, so attachToParent true requires a non-null parent.
    View root = inflater.inflate(2131558861, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MineActReportBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Uses the same ID constant as the container lookup in MineActOpensoftNoticeBinding.
      id = 2131362223;
      RelativeLayout containerLayout = ViewBindings.findChildViewById(rootView, id);
      if (containerLayout == null) {
        break missingId;
      }

      id = 2131362932;
      // Kept as a plain View because it is handed straight to the nested binding's bind rather
      // than used directly.
      View layoutToolbar = ViewBindings.findChildViewById(rootView, id);
      if (layoutToolbar == null) {
        break missingId;
      }
      // The nested bind runs at this point, before loadingPage, recyclerKt, refreshlayout and
      // submit are looked up. Whatever it does with the toolbar view therefore happens before
      // those checks.
      StActivityToolbarBinding binding_layoutToolbar = StActivityToolbarBinding.bind(layoutToolbar);

      id = 2131362980;
      LottieAnimationView loadingPage = ViewBindings.findChildViewById(rootView, id);
      if (loadingPage == null) {
        break missingId;
      }

      id = 2131363383;
      RecyclerViewWithTopLineKt recyclerKt = ViewBindings.findChildViewById(rootView, id);
      if (recyclerKt == null) {
        break missingId;
      }

      id = 2131363400;
      SmartRefreshLayout refreshlayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshlayout == null) {
        break missingId;
      }

      id = 2131363681;
      TextView submit = ViewBindings.findChildViewById(rootView, id);
      if (submit == null) {
        break missingId;
      }

      // Reached only when every lookup has succeeded. The toolbar is passed as the nested binding,
      // and the root must be a CoordinatorLayout for this cast to succeed.
      return new MineActReportBinding((CoordinatorLayout) rootView, containerLayout,
          binding_layoutToolbar, loadingPage, recyclerKt, refreshlayout, submit);
    }
    // id holds the ID from the failed step. The nested toolbar bind is never involved here,
    // because this path is reached only through a break on a null lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
