/*
 * Binds bizcom_ad_image_long_detail_top_banner_item_left_img, whose root is a RelativeLayout
 * rather than the FrameLayout used by the other ad bindings here. inflate builds the tree and
 * calls bind. bind looks up ten children in a fixed sequence inside a labeled block, keeping the
 * current id in a local. Any miss breaks out to one throw that names that id. When all ten are
 * present, they and the root are stored in final public fields, so callers use them directly
 * without further lookups.
 */
package com.heytap.common.ad.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.heytap.common.ad.R;
import com.heytap.common.ad.market.view.BrowserInstallProgressCustom;
import com.heytap.common.ad.widget.SingleLineAppInfoView;
import com.heytap.common.image.widget.DrawableView;

public final class BizcomAdImageLongDetailTopBannerItemLeftImgBinding implements ViewBinding {
  /**
   * Typed as RelativeLayout because bind casts the root to that class; getRoot narrows its return
   * type to match.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View adBottomBannerIndicatorPaddingView;

  /**
   * A BrowserInstallProgressCustom from this module's market.view package, bound like any other
   * child. Its behavior is defined there, not here.
   */
  @NonNull
  public final BrowserInstallProgressCustom adBottomBarBtnDownload;

  @NonNull
  public final TextView adBottomBarDesc;

  @NonNull
  public final TextView adBottomBarTitle;

  @NonNull
  public final ConstraintLayout adContent;

  /**
   * adFeedback and adImagePic share the DrawableView type but have different ids, so each is
   * looked up separately.
   */
  @NonNull
  public final DrawableView adFeedback;

  @NonNull
  public final TextView adImageLogo;

  @NonNull
  public final DrawableView adImagePic;

  @NonNull
  public final LinearLayout llRight;

  /**
   * A SingleLineAppInfoView; this binding only stores the reference and sets nothing on it.
   */
  @NonNull
  public final SingleLineAppInfoView singleAppInfo;

  /**
   * Private with eleven parameters in the same order as the public fields. bind is the only caller
   * and passes them in that order after its null checks.
   */
  private BizcomAdImageLongDetailTopBannerItemLeftImgBinding(@NonNull RelativeLayout rootView,
      @NonNull View adBottomBannerIndicatorPaddingView,
      @NonNull BrowserInstallProgressCustom adBottomBarBtnDownload,
      @NonNull TextView adBottomBarDesc, @NonNull TextView adBottomBarTitle,
      @NonNull ConstraintLayout adContent, @NonNull DrawableView adFeedback,
      @NonNull TextView adImageLogo, @NonNull DrawableView adImagePic,
      @NonNull LinearLayout llRight, @NonNull SingleLineAppInfoView singleAppInfo) {
    this.rootView = rootView;
    this.adBottomBannerIndicatorPaddingView = adBottomBannerIndicatorPaddingView;
    this.adBottomBarBtnDownload = adBottomBarBtnDownload;
    this.adBottomBarDesc = adBottomBarDesc;
    this.adBottomBarTitle = adBottomBarTitle;
    this.adContent = adContent;
    this.adFeedback = adFeedback;
    this.adImageLogo = adImageLogo;
    this.adImagePic = adImagePic;
    this.llRight = llRight;
    this.singleAppInfo = singleAppInfo;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BizcomAdImageLongDetailTopBannerItemLeftImgBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizcomAdImageLongDetailTopBannerItemLeftImgBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params during inflation. Adding to the parent happens below
    // and only when attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.bizcom_ad_image_long_detail_top_banner_item_left_img, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BizcomAdImageLongDetailTopBannerItemLeftImgBinding bind(@NonNull View rootView) {
    // Updated before each search. After a break it names the first missing view in lookup order.
    // For example, with the first five views found and ad_feedback absent, id is R.id.ad_feedback
    // and the later four ids are never searched.
    int id;
    missingId: {
      id = R.id.ad_bottom_banner_indicator_padding_view;
      View adBottomBannerIndicatorPaddingView = ViewBindings.findChildViewById(rootView, id);
      if (adBottomBannerIndicatorPaddingView == null) {
        break missingId;
      }

      // The result is assigned straight to the declared subtype, so a view with this id but an
      // unrelated class fails with ClassCastException rather than the missing-view exception.
      id = R.id.ad_bottom_bar_btn_download;
      BrowserInstallProgressCustom adBottomBarBtnDownload = ViewBindings.findChildViewById(rootView, id);
      if (adBottomBarBtnDownload == null) {
        break missingId;
      }

      id = R.id.ad_bottom_bar_desc;
      TextView adBottomBarDesc = ViewBindings.findChildViewById(rootView, id);
      if (adBottomBarDesc == null) {
        break missingId;
      }

      id = R.id.ad_bottom_bar_title;
      TextView adBottomBarTitle = ViewBindings.findChildViewById(rootView, id);
      if (adBottomBarTitle == null) {
        break missingId;
      }

      id = R.id.ad_content;
      ConstraintLayout adContent = ViewBindings.findChildViewById(rootView, id);
      if (adContent == null) {
        break missingId;
      }

      id = R.id.ad_feedback;
      DrawableView adFeedback = ViewBindings.findChildViewById(rootView, id);
      if (adFeedback == null) {
        break missingId;
      }

      id = R.id.ad_image_logo;
      TextView adImageLogo = ViewBindings.findChildViewById(rootView, id);
      if (adImageLogo == null) {
        break missingId;
      }

      id = R.id.ad_image_pic;
      DrawableView adImagePic = ViewBindings.findChildViewById(rootView, id);
      if (adImagePic == null) {
        break missingId;
      }

      // ll_right is searched by id from the root like the other children, not by position in the
      // hierarchy.
      id = R.id.ll_right;
      LinearLayout llRight = ViewBindings.findChildViewById(rootView, id);
      if (llRight == null) {
        break missingId;
      }

      id = R.id.single_app_info;
      SingleLineAppInfoView singleAppInfo = ViewBindings.findChildViewById(rootView, id);
      if (singleAppInfo == null) {
        break missingId;
      }

      // The RelativeLayout cast comes only after all ten lookups. A non-RelativeLayout root is
      // detected last.
      return new BizcomAdImageLongDetailTopBannerItemLeftImgBinding((RelativeLayout) rootView,
          adBottomBannerIndicatorPaddingView, adBottomBarBtnDownload, adBottomBarDesc,
          adBottomBarTitle, adContent, adFeedback, adImageLogo, adImagePic, llRight, singleAppInfo);
    }
    // The only exit that is not a return. The message carries the full resource name of the saved
    // id, so it points at the exact child the layout is missing.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
