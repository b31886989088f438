/*
 * Binds the views of the bizcom_ad_vip_gift_card layout to typed fields so callers can reach them
 * without their own lookups. inflate builds the view tree from that layout, optionally adds it to
 * a parent, and hands it to bind. bind casts the root to ConstraintLayout, finds each required
 * child by id, and passes them all to the private constructor. Every field is final, so a binding
 * keeps the same root and children for its whole lifetime.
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
import com.heytap.common.ad.widget.SingleLineAppInfoView;
import com.heytap.common.image.widget.DrawableView;

public final class BizcomAdVipGiftCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This is the same object as the root: bind fills it with the cast root view, not with a child
   * lookup.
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
  public final SingleLineAppInfoView singleAppInfo;

  private BizcomAdVipGiftCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout adBottomBar,
      @NonNull BrowserInstallProgressCustom adBottomBarBtnDownload,
      @NonNull DrawableView adBottomBarIcon, @NonNull ImageView adBottomBarIconLogo,
      @NonNull TextView adBottomBarTitle, @NonNull ImageView adFeedback,
      @NonNull TextView adVipGiftTag, @NonNull SingleLineAppInfoView singleAppInfo) {
    this.rootView = rootView;
    this.adBottomBar = adBottomBar;
    this.adBottomBarBtnDownload = adBottomBarBtnDownload;
    this.adBottomBarIcon = adBottomBarIcon;
    this.adBottomBarIconLogo = adBottomBarIconLogo;
    this.adBottomBarTitle = adBottomBarTitle;
    this.adFeedback = adFeedback;
    this.adVipGiftTag = adVipGiftTag;
    this.singleAppInfo = singleAppInfo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is left
   * unattached.
   */
  @NonNull
  public static BizcomAdVipGiftCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizcomAdVipGiftCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so the returned root is the inflated layout
    // itself and never the parent. A given parent still supplies the layout params, and attaching
    // is done by addView below. When attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.bizcom_ad_vip_gift_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BizcomAdVipGiftCardBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each lookup stores its id in id before searching. When a lookup returns null, the break
    // leaves id naming exactly that view, and the code after the block reports it. Lookups run in
    // field order, so only the first absent view is named.
    missingId: {
      // The root must be a ConstraintLayout. Any other view type fails this cast with
      // ClassCastException before any child is searched.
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

      id = R.id.single_app_info;
      SingleLineAppInfoView singleAppInfo = ViewBindings.findChildViewById(rootView, id);
      if (singleAppInfo == null) {
        break missingId;
      }

      return new BizcomAdVipGiftCardBinding((ConstraintLayout) rootView, adBottomBar,
          adBottomBarBtnDownload, adBottomBarIcon, adBottomBarIconLogo, adBottomBarTitle,
          adFeedback, adVipGiftTag, singleAppInfo);
    }
    // This line is reached only through a break. getResourceName turns the stored id into its
    // package:type/name form for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
