/*
 * Binds the bizcom_ad_image_long_list_banner_big layout, with a RelativeLayout root and nine
 * required children. These include a COUICardView, a BrowserInstallProgressCustom and a
 * SingleLineAppInfoView. Both inflate overloads build the tree and delegate to bind. bind looks up
 * each child by resource ID in a fixed order and creates an instance only when all of them are
 * found, so every public field is non-null. The first absent child ends binding with a
 * NullPointerException naming it.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.coui.appcompat.cardview.COUICardView;
import com.heytap.common.ad.R;
import com.heytap.common.ad.market.view.BrowserInstallProgressCustom;
import com.heytap.common.ad.widget.SingleLineAppInfoView;
import com.heytap.common.image.widget.DrawableView;

public final class BizcomAdImageLongListBannerBigBinding implements ViewBinding {
  /**
   * The root RelativeLayout, taken by casting the view passed to bind.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final DrawableView adBlueBk;

  @NonNull
  public final LinearLayout adBottomBar;

  @NonNull
  public final BrowserInstallProgressCustom adBottomBarBtnDownload;

  @NonNull
  public final TextView adBottomBarDesc;

  @NonNull
  public final TextView adBottomBarTitle;

  @NonNull
  public final COUICardView adContent;

  @NonNull
  public final TextView adImageLogo;

  @NonNull
  public final DrawableView adImagePic;

  @NonNull
  public final SingleLineAppInfoView singleAppInfo;

  /**
   * Only bind calls this, after all nine lookups have returned non-null views.
   */
  private BizcomAdImageLongListBannerBigBinding(@NonNull RelativeLayout rootView,
      @NonNull DrawableView adBlueBk, @NonNull LinearLayout adBottomBar,
      @NonNull BrowserInstallProgressCustom adBottomBarBtnDownload,
      @NonNull TextView adBottomBarDesc, @NonNull TextView adBottomBarTitle,
      @NonNull COUICardView adContent, @NonNull TextView adImageLogo,
      @NonNull DrawableView adImagePic, @NonNull SingleLineAppInfoView singleAppInfo) {
    this.rootView = rootView;
    this.adBlueBk = adBlueBk;
    this.adBottomBar = adBottomBar;
    this.adBottomBarBtnDownload = adBottomBarBtnDownload;
    this.adBottomBarDesc = adBottomBarDesc;
    this.adBottomBarTitle = adBottomBarTitle;
    this.adContent = adContent;
    this.adImageLogo = adImageLogo;
    this.adImagePic = adImagePic;
    this.singleAppInfo = singleAppInfo;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BizcomAdImageLongListBannerBigBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached and without a parent's layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizcomAdImageLongListBannerBigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach the root. A non-null parent only supplies its layout params,
    // and the manual addView below needs parent to be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.bizcom_ad_image_long_list_banner_big, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BizcomAdImageLongListBannerBigBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required child that is missing.
    int id;
    // Lookups run from ad_blue_bk to singleAppInfo. With both ad_bottom_bar and ad_content
    // missing, the break at ad_bottom_bar happens first, so the message names ad_bottom_bar.
    missingId: {
      id = R.id.ad_blue_bk;
      // findChildViewById searches the root's descendants only and returns null when the ID is
      // absent.
      DrawableView adBlueBk = ViewBindings.findChildViewById(rootView, id);
      if (adBlueBk == null) {
        break missingId;
      }

      id = R.id.ad_bottom_bar;
      LinearLayout adBottomBar = ViewBindings.findChildViewById(rootView, id);
      if (adBottomBar == null) {
        break missingId;
      }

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
      // Here ad_content is looked up as a child card below the RelativeLayout root.
      COUICardView adContent = ViewBindings.findChildViewById(rootView, id);
      if (adContent == null) {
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

      id = R.id.singleAppInfo;
      SingleLineAppInfoView singleAppInfo = ViewBindings.findChildViewById(rootView, id);
      if (singleAppInfo == null) {
        break missingId;
      }

      // If the layout's root is not a RelativeLayout, this cast throws ClassCastException after
      // all the lookups have passed.
      return new BizcomAdImageLongListBannerBigBinding((RelativeLayout) rootView, adBlueBk,
          adBottomBar, adBottomBarBtnDownload, adBottomBarDesc, adBottomBarTitle, adContent,
          adImageLogo, adImagePic, singleAppInfo);
    }
    // Reached only by a break, so id is the ID that failed. getResourceName expands it into its
    // package:type/entry form for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
