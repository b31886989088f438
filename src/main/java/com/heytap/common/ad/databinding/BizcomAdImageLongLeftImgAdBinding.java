/*
 * Wraps the bizcom_ad_image_long_left_img_ad layout, with a RelativeLayout root and nine child
 * views that must all be present. These include a BrowserInstallProgressCustom and a
 * SingleLineAppInfoView. Both inflate overloads create the tree and call bind. bind resolves each
 * child by resource ID in declaration order and stops at the first one missing. Only a full match
 * reaches the private constructor, so every public field of a returned instance is non-null.
 * Callers reach the root through getRoot.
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

public final class BizcomAdImageLongLeftImgAdBinding implements ViewBinding {
  /**
   * The root RelativeLayout, which bind obtains by casting the view passed to it.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final BrowserInstallProgressCustom adBottomBarBtnDownload;

  @NonNull
  public final TextView adBottomBarDesc;

  @NonNull
  public final TextView adBottomBarTitle;

  @NonNull
  public final ConstraintLayout adContent;

  @NonNull
  public final DrawableView adFeedback;

  @NonNull
  public final TextView adImageLogo;

  @NonNull
  public final DrawableView adImagePic;

  @NonNull
  public final LinearLayout llRight;

  @NonNull
  public final SingleLineAppInfoView singleAppInfo;

  /**
   * Called only from bind with the nine looked-up children, each already checked against null.
   */
  private BizcomAdImageLongLeftImgAdBinding(@NonNull RelativeLayout rootView,
      @NonNull BrowserInstallProgressCustom adBottomBarBtnDownload,
      @NonNull TextView adBottomBarDesc, @NonNull TextView adBottomBarTitle,
      @NonNull ConstraintLayout adContent, @NonNull DrawableView adFeedback,
      @NonNull TextView adImageLogo, @NonNull DrawableView adImagePic,
      @NonNull LinearLayout llRight, @NonNull SingleLineAppInfoView singleAppInfo) {
    this.rootView = rootView;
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
  public static BizcomAdImageLongLeftImgAdBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent: no layout params come from a container and the root stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizcomAdImageLongLeftImgAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach. A non-null parent only informs the root's layout
    // params, and attaching happens below when attachToParent is true, which requires parent to be
    // non-null.
    View root = inflater.inflate(R.layout.bizcom_ad_image_long_left_img_ad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BizcomAdImageLongLeftImgAdBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required child that is missing.
    int id;
    // Nine lookups run in a fixed order. When several children are absent, the exception reports
    // the earliest: with ad_content and singleAppInfo both gone, ad_content is named.
    missingId: {
      id = R.id.ad_bottom_bar_btn_download;
      // findChildViewById looks only at descendants of rootView and yields null when nothing
      // carries the ID.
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

      id = R.id.ll_right;
      LinearLayout llRight = ViewBindings.findChildViewById(rootView, id);
      if (llRight == null) {
        break missingId;
      }

      // This ID is written in camel case, unlike the others, so it must match the layout's
      // android:id exactly as spelled.
      id = R.id.singleAppInfo;
      SingleLineAppInfoView singleAppInfo = ViewBindings.findChildViewById(rootView, id);
      if (singleAppInfo == null) {
        break missingId;
      }

      // The RelativeLayout cast throws ClassCastException if the layout's root is of another type.
      return new BizcomAdImageLongLeftImgAdBinding((RelativeLayout) rootView, adBottomBarBtnDownload,
          adBottomBarDesc, adBottomBarTitle, adContent, adFeedback, adImageLogo, adImagePic,
          llRight, singleAppInfo);
    }
    // Only a break reaches this point, leaving id set to the ID that failed. getResourceName
    // renders it as package:type/entry for the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
