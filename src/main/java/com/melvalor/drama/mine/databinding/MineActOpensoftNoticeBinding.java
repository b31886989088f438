/*
 * Binds a layout with a CoordinatorLayout root to four required children: a RelativeLayout
 * container, a TextView, a LottieAnimationView and a NestedScrollView. inflate creates the tree
 * from a fixed layout resource and passes its root to bind. bind resolves the children by ID in
 * that order and fails on the first one it cannot find.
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
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;

public final class MineActOpensoftNoticeBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final RelativeLayout containerLayout;

  @NonNull
  public final TextView noticTextview;

  @NonNull
  public final LottieAnimationView refreshLoading;

  @NonNull
  public final NestedScrollView scrollView;

  /**
   * Private, so instances come only from bind after every child has been found.
   */
  private MineActOpensoftNoticeBinding(@NonNull CoordinatorLayout rootView,
      @NonNull RelativeLayout containerLayout, @NonNull TextView noticTextview,
      @NonNull LottieAnimationView refreshLoading, @NonNull NestedScrollView scrollView) {
    this.rootView = rootView;
    this.containerLayout = containerLayout;
    this.noticTextview = noticTextview;
    this.refreshLoading = refreshLoading;
    this.scrollView = scrollView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MineActOpensoftNoticeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MineActOpensoftNoticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout parameters at this point; attaching happens through
    // addView, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(2131558859, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MineActOpensoftNoticeBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this labeled block skips the constructor and leaves id at the failed lookup.
    // If the TextView is absent, for example, id is 2131363135 and the Lottie and scroll view
    // lookups are never attempted.
    missingId: {
      id = 2131362223;
      RelativeLayout containerLayout = ViewBindings.findChildViewById(rootView, id);
      if (containerLayout == null) {
        break missingId;
      }

      id = 2131363135;
      TextView noticTextview = ViewBindings.findChildViewById(rootView, id);
      if (noticTextview == null) {
        break missingId;
      }

      id = 2131363396;
      LottieAnimationView refreshLoading = ViewBindings.findChildViewById(rootView, id);
      if (refreshLoading == null) {
        break missingId;
      }

      id = 2131363474;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      // The root is cast to CoordinatorLayout, so a different root type throws ClassCastException
      // even after all four children are found.
      return new MineActOpensoftNoticeBinding((CoordinatorLayout) rootView, containerLayout,
          noticTextview, refreshLoading, scrollView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The numeric ID is resolved to its resource name so the exception message identifies the
    // missing view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
