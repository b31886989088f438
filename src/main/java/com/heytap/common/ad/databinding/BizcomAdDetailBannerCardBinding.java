/*
 * Turns an inflated detail banner card into a set of typed view references, matching the
 * bottom-bar binding field for field. Every path reaches bind. bind treats the root as a
 * RelativeLayout and searches six children by id, in order. The first child that is missing ends
 * the search with a NullPointerException naming it; otherwise the views go into final fields.
 * getRoot and adBottomBar both give back the root.
 */
package com.heytap.common.ad.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.heytap.common.ad.R;
import com.heytap.common.ad.market.view.BrowserInstallProgressCustom;
import com.heytap.common.ad.widget.SingleLineAppInfoView;
import com.heytap.common.image.widget.DrawableView;

public final class BizcomAdDetailBannerCardBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Holds the root itself; bind never looks this one up by id.
   */
  @NonNull
  public final RelativeLayout adBottomBar;

  @NonNull
  public final BrowserInstallProgressCustom adBottomBarBtnDownload;

  @NonNull
  public final DrawableView adBottomBarIcon;

  @NonNull
  public final TextView adBottomBarTitle;

  @NonNull
  public final DrawableView adFeedback;

  @NonNull
  public final TextView adImageLogo;

  @NonNull
  public final SingleLineAppInfoView singleAppInfo;

  private BizcomAdDetailBannerCardBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout adBottomBar,
      @NonNull BrowserInstallProgressCustom adBottomBarBtnDownload,
      @NonNull DrawableView adBottomBarIcon, @NonNull TextView adBottomBarTitle,
      @NonNull DrawableView adFeedback, @NonNull TextView adImageLogo,
      @NonNull SingleLineAppInfoView singleAppInfo) {
    this.rootView = rootView;
    this.adBottomBar = adBottomBar;
    this.adBottomBarBtnDownload = adBottomBarBtnDownload;
    this.adBottomBarIcon = adBottomBarIcon;
    this.adBottomBarTitle = adBottomBarTitle;
    this.adFeedback = adFeedback;
    this.adImageLogo = adImageLogo;
    this.singleAppInfo = singleAppInfo;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BizcomAdDetailBannerCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and no attach, so no layout params come
    // from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizcomAdDetailBannerCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false for attachToRoot makes inflate return the banner root rather than the parent,
    // and the manual addView below attaches it only on request.
    View root = inflater.inflate(R.layout.bizcom_ad_detail_banner_card, parent, false);
    // attachToParent true needs a non-null parent; with null, addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BizcomAdDetailBannerCardBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its name.
    int id;
    missingId: {
      // Fails with ClassCastException if the root is not a RelativeLayout, before any child is
      // checked.
      RelativeLayout adBottomBar = (RelativeLayout) rootView;

      // Assigning id ahead of each search keeps the failing id available once the block is left by
      // break.
      id = R.id.ad_bottom_bar_btn_download;
      BrowserInstallProgressCustom adBottomBarBtnDownload = ViewBindings.findChildViewById(rootView, id);
      if (adBottomBarBtnDownload == null) {
        break missingId;
      }

      id = R.id.ad_bottom_bar_icon;
      DrawableView adBottomBarIcon = ViewBindings.findChildViewById(rootView, id);
      if (adBottomBarIcon == null) {
        break missingId;
      }

      id = R.id.ad_bottom_bar_title;
      TextView adBottomBarTitle = ViewBindings.findChildViewById(rootView, id);
      if (adBottomBarTitle == null) {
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

      id = R.id.single_app_info;
      SingleLineAppInfoView singleAppInfo = ViewBindings.findChildViewById(rootView, id);
      if (singleAppInfo == null) {
        break missingId;
      }

      // Runs only when none of the six searches returned null.
      return new BizcomAdDetailBannerCardBinding((RelativeLayout) rootView, adBottomBar,
          adBottomBarBtnDownload, adBottomBarIcon, adBottomBarTitle, adFeedback, adImageLogo,
          singleAppInfo);
    }
    // With ad_bottom_bar_btn_download missing, the message ends in id/ad_bottom_bar_btn_download,
    // whatever else is absent, because the download view is searched first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
