/*
 * Gives typed access to the views of the long-detail bottom-bar layout: a download progress
 * control, title, feedback view, logo text and an app-info line, with no icon field. Inflation
 * always goes through bind, which checks the five children in a fixed order and fails with a
 * NullPointerException naming the first one absent. The root RelativeLayout is held twice, as the
 * private rootView returned by getRoot and as the public adBottomBar.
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

public final class BizcomAdCardLongDetailBottomBarBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Always the root view itself, not a separate child found by id.
   */
  @NonNull
  public final RelativeLayout adBottomBar;

  @NonNull
  public final BrowserInstallProgressCustom adBottomBarBtnDownload;

  @NonNull
  public final TextView adBottomBarTitle;

  @NonNull
  public final DrawableView adFeedback;

  @NonNull
  public final TextView adImageLogo;

  @NonNull
  public final SingleLineAppInfoView singleAppInfo;

  private BizcomAdCardLongDetailBottomBarBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout adBottomBar,
      @NonNull BrowserInstallProgressCustom adBottomBarBtnDownload,
      @NonNull TextView adBottomBarTitle, @NonNull DrawableView adFeedback,
      @NonNull TextView adImageLogo, @NonNull SingleLineAppInfoView singleAppInfo) {
    this.rootView = rootView;
    this.adBottomBar = adBottomBar;
    this.adBottomBarBtnDownload = adBottomBarBtnDownload;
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
  public static BizcomAdCardLongDetailBottomBarBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload: no parent, so no attachment and no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizcomAdCardLongDetailBottomBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes inflate return the layout's own root, which bind
    // needs; the optional attach happens next.
    View root = inflater.inflate(R.layout.bizcom_ad_card_long_detail_bottom_bar, parent, false);
    // A true flag with a null parent makes addView throw NullPointerException, so callers must
    // pass a parent whenever they ask for attachment.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BizcomAdCardLongDetailBottomBarBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its name.
    int id;
    missingId: {
      // A root that is not a RelativeLayout fails here with ClassCastException, ahead of every id
      // check.
      RelativeLayout adBottomBar = (RelativeLayout) rootView;

      // The label block lets any failed check jump straight to the error path below while id still
      // names the view just searched for.
      id = R.id.ad_bottom_bar_btn_download;
      BrowserInstallProgressCustom adBottomBarBtnDownload = ViewBindings.findChildViewById(rootView, id);
      if (adBottomBarBtnDownload == null) {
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

      // Only reached once all five children were found, and the cast root fills both rootView and
      // adBottomBar.
      return new BizcomAdCardLongDetailBottomBarBinding((RelativeLayout) rootView, adBottomBar,
          adBottomBarBtnDownload, adBottomBarTitle, adFeedback, adImageLogo, singleAppInfo);
    }
    // Example: with ad_feedback absent but the download button and title present, the message ends
    // in id/ad_feedback. Views checked later, such as ad_image_logo, are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
