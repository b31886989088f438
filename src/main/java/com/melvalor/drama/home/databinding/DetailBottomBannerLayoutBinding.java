/*
 * Wraps the detail_bottom_banner_layout, a ConstraintLayout root with two required ImageViews,
 * banner_close and banner_view. inflate builds the tree, and bind looks both up in that order,
 * throws on the first one absent, then wraps them with the root.
 */
package com.melvalor.drama.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melvalor.drama.home.R;

public final class DetailBottomBannerLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Both fields are ImageView, so swapping them in the constructor call would still compile; bind
   * passes bannerClose first to match the parameter order.
   */
  @NonNull
  public final ImageView bannerClose;

  @NonNull
  public final ImageView bannerView;

  private DetailBottomBannerLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView bannerClose, @NonNull ImageView bannerView) {
    this.rootView = rootView;
    this.bannerClose = bannerClose;
    this.bannerView = bannerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DetailBottomBannerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is left without a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DetailBottomBannerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; addView below attaches when asked, and then parent must be
    // non-null.
    View root = inflater.inflate(R.layout.detail_bottom_banner_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DetailBottomBannerLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block to the error below when a required view is missing.
    int id;
    // banner_close is checked before banner_view, so if both are missing the message names
    // banner_close.
    missingId: {
      id = R.id.banner_close;
      ImageView bannerClose = ViewBindings.findChildViewById(rootView, id);
      if (bannerClose == null) {
        break missingId;
      }

      id = R.id.banner_view;
      ImageView bannerView = ViewBindings.findChildViewById(rootView, id);
      if (bannerView == null) {
        break missingId;
      }

      return new DetailBottomBannerLayoutBinding((ConstraintLayout) rootView, bannerClose,
          bannerView);
    }
    // E.g. without banner_view the message ends with a name of the form <package>:id/banner_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
