/*
 * Binds the small card layout named bizcom_ad_deail_small_card, holding the same eight view fields
 * as the bottom-bar card binding. Callers either inflate through this class or hand an existing
 * view to bind. bind casts the root, searches for six children in a fixed order and returns an
 * immutable binding, or throws NullPointerException carrying the resource name of the first child
 * not found.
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

public final class BizcomAdDeailSmallCardBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Refers to the root RelativeLayout, identical to rootView.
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

  private BizcomAdDeailSmallCardBinding(@NonNull RelativeLayout rootView,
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
  public static BizcomAdDeailSmallCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, leaving the returned root unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizcomAdDeailSmallCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the return value as the inflated card root rather than the parent,
    // so bind gets the view it expects; attachment is handled separately below.
    View root = inflater.inflate(R.layout.bizcom_ad_deail_small_card, parent, false);
    // Requires a non-null parent here; a null parent with attachToParent true ends in
    // NullPointerException from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BizcomAdDeailSmallCardBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its name.
    int id;
    missingId: {
      // The cast runs first, so a root of another type throws ClassCastException even if every
      // child is present.
      RelativeLayout adBottomBar = (RelativeLayout) rootView;

      // Each step records the id before searching, so the error path can report exactly which
      // lookup failed.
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

      // All six children exist at this point, and the constructor stores them with no further
      // checks.
      return new BizcomAdDeailSmallCardBinding((RelativeLayout) rootView, adBottomBar,
          adBottomBarBtnDownload, adBottomBarIcon, adBottomBarTitle, adFeedback, adImageLogo,
          singleAppInfo);
    }
    // The reported name is the full package:type/entry form. For instance, a layout lacking only
    // single_app_info gives a message ending in id/single_app_info, since that is the last child
    // checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
