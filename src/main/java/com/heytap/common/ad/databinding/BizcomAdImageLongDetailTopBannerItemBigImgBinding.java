/*
 * Binds bizcom_ad_image_long_detail_top_banner_item_big_img, a FrameLayout root with four required
 * children: a plain View, a FrameLayout, a ConstraintLayout and a DrawableView. inflate creates
 * the tree and calls bind. bind searches the children in declaration order inside a labeled block.
 * The first absent one breaks out to a NullPointerException carrying its resource name. Otherwise
 * the four views and the root are stored in final fields.
 */
package com.heytap.common.ad.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.heytap.common.ad.R;
import com.heytap.common.image.widget.DrawableView;

public final class BizcomAdImageLongDetailTopBannerItemBigImgBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Typed only as View, so callers get no subtype methods without casting.
   */
  @NonNull
  public final View adBottomBannerIndicatorPaddingView;

  @NonNull
  public final FrameLayout adBottomBarLayout;

  @NonNull
  public final ConstraintLayout adContent;

  @NonNull
  public final DrawableView adImagePic;

  /**
   * Private; bind is the only path to an instance, and it has already checked each argument for
   * null.
   */
  private BizcomAdImageLongDetailTopBannerItemBigImgBinding(@NonNull FrameLayout rootView,
      @NonNull View adBottomBannerIndicatorPaddingView, @NonNull FrameLayout adBottomBarLayout,
      @NonNull ConstraintLayout adContent, @NonNull DrawableView adImagePic) {
    this.rootView = rootView;
    this.adBottomBannerIndicatorPaddingView = adBottomBannerIndicatorPaddingView;
    this.adBottomBarLayout = adBottomBarLayout;
    this.adContent = adContent;
    this.adImagePic = adImagePic;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is left
   * unattached.
   */
  @NonNull
  public static BizcomAdImageLongDetailTopBannerItemBigImgBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizcomAdImageLongDetailTopBannerItemBigImgBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout params here. Attachment waits for the check below, and
    // attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.bizcom_ad_image_long_detail_top_banner_item_big_img, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BizcomAdImageLongDetailTopBannerItemBigImgBinding bind(@NonNull View rootView) {
    // Set before every lookup, so after a break it identifies the missing view. For example, if
    // only ad_bottom_bar_layout is absent, the first lookup succeeds, the second breaks, and id is
    // R.id.ad_bottom_bar_layout.
    int id;
    missingId: {
      id = R.id.ad_bottom_banner_indicator_padding_view;
      View adBottomBannerIndicatorPaddingView = ViewBindings.findChildViewById(rootView, id);
      if (adBottomBannerIndicatorPaddingView == null) {
        break missingId;
      }

      id = R.id.ad_bottom_bar_layout;
      FrameLayout adBottomBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (adBottomBarLayout == null) {
        break missingId;
      }

      id = R.id.ad_content;
      ConstraintLayout adContent = ViewBindings.findChildViewById(rootView, id);
      if (adContent == null) {
        break missingId;
      }

      id = R.id.ad_image_pic;
      DrawableView adImagePic = ViewBindings.findChildViewById(rootView, id);
      if (adImagePic == null) {
        break missingId;
      }

      // The root cast comes after all four lookups. A root of the wrong type surfaces as
      // ClassCastException only when every child exists.
      return new BizcomAdImageLongDetailTopBannerItemBigImgBinding((FrameLayout) rootView,
          adBottomBannerIndicatorPaddingView, adBottomBarLayout, adContent, adImagePic);
    }
    // Reached only through break; getResourceName expands the saved id into its full resource
    // name.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
