/*
 * Binds the views of the bizcom_ad_vip_item_slide_card layout to typed fields so callers can reach
 * them directly. inflate builds the tree from that layout, optionally adds it to a parent, and
 * passes it to bind. bind casts the root, resolves eight required children by id, and hands them
 * to the private constructor. This binding matches the gift-card binding except for its layout and
 * its final two children, which are AppInfoTextView fields instead of a single
 * SingleLineAppInfoView.
 */
package com.heytap.common.ad.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.heytap.common.ad.R;
import com.heytap.common.ad.market.view.BrowserInstallProgressCustom;
import com.heytap.common.ad.widget.AppInfoTextView;
import com.heytap.common.image.widget.DrawableView;

public final class BizcomAdVipItemSlideCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This is the root view itself, cast to ConstraintLayout in bind, and not a separate child.
   */
  @NonNull
  public final ConstraintLayout adBottomBar;

  @NonNull
  public final BrowserInstallProgressCustom adBottomBarBtnDownload;

  @NonNull
  public final DrawableView adBottomBarIcon;

  @NonNull
  public final ImageView adBottomBarIconLogo;

  @NonNull
  public final TextView adBottomBarTitle;

  @NonNull
  public final ImageView adFeedback;

  @NonNull
  public final TextView adVipGiftTag;

  @NonNull
  public final AppInfoTextView slideAppInfoJump;

  @NonNull
  public final AppInfoTextView slideAppInfoShow;

  private BizcomAdVipItemSlideCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout adBottomBar,
      @NonNull BrowserInstallProgressCustom adBottomBarBtnDownload,
      @NonNull DrawableView adBottomBarIcon, @NonNull ImageView adBottomBarIconLogo,
      @NonNull TextView adBottomBarTitle, @NonNull ImageView adFeedback,
      @NonNull TextView adVipGiftTag, @NonNull AppInfoTextView slideAppInfoJump,
      @NonNull AppInfoTextView slideAppInfoShow) {
    this.rootView = rootView;
    this.adBottomBar = adBottomBar;
    this.adBottomBarBtnDownload = adBottomBarBtnDownload;
    this.adBottomBarIcon = adBottomBarIcon;
    this.adBottomBarIconLogo = adBottomBarIconLogo;
    this.adBottomBarTitle = adBottomBarTitle;
    this.adFeedback = adFeedback;
    this.adVipGiftTag = adVipGiftTag;
    this.slideAppInfoJump = slideAppInfoJump;
    this.slideAppInfoShow = slideAppInfoShow;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BizcomAdVipItemSlideCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizcomAdVipItemSlideCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never delegated to the inflater, so the binding's root is always the inflated
    // layout. If attachToParent is true, parent must be non-null for addView to work.
    View root = inflater.inflate(R.layout.bizcom_ad_vip_item_slide_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BizcomAdVipItemSlideCardBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id is set before each lookup, so a null result breaks out with id still holding the id of
    // the view that was not found. The eight lookups run in field order and stop at the first
    // absent view, so that is the only one reported.
    missingId: {
      // If the root is not a ConstraintLayout, this cast throws ClassCastException before any
      // lookup runs.
      ConstraintLayout adBottomBar = (ConstraintLayout) rootView;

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

      id = R.id.ad_bottom_bar_icon_logo;
      ImageView adBottomBarIconLogo = ViewBindings.findChildViewById(rootView, id);
      if (adBottomBarIconLogo == null) {
        break missingId;
      }

      id = R.id.ad_bottom_bar_title;
      TextView adBottomBarTitle = ViewBindings.findChildViewById(rootView, id);
      if (adBottomBarTitle == null) {
        break missingId;
      }

      id = R.id.ad_feedback;
      ImageView adFeedback = ViewBindings.findChildViewById(rootView, id);
      if (adFeedback == null) {
        break missingId;
      }

      id = R.id.ad_vip_gift_tag;
      TextView adVipGiftTag = ViewBindings.findChildViewById(rootView, id);
      if (adVipGiftTag == null) {
        break missingId;
      }

      // The two AppInfoTextView children are resolved last, so an absent ad_* view is reported
      // ahead of them.
      id = R.id.slide_app_info_jump;
      AppInfoTextView slideAppInfoJump = ViewBindings.findChildViewById(rootView, id);
      if (slideAppInfoJump == null) {
        break missingId;
      }

      id = R.id.slide_app_info_show;
      AppInfoTextView slideAppInfoShow = ViewBindings.findChildViewById(rootView, id);
      if (slideAppInfoShow == null) {
        break missingId;
      }

      return new BizcomAdVipItemSlideCardBinding((ConstraintLayout) rootView, adBottomBar,
          adBottomBarBtnDownload, adBottomBarIcon, adBottomBarIconLogo, adBottomBarTitle,
          adFeedback, adVipGiftTag, slideAppInfoJump, slideAppInfoShow);
    }
    // getResourceName converts the id left by the break into a readable package:type/name string
    // for the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
