/*
 * Binds a full-screen ad patch layout rooted in a FrameLayout: a top bar with close button and
 * label, duration text, a separator, and a bottom bar with single-line app info and a progress
 * button. The inflate overloads create a view tree with its own root and hand that root to bind.
 * bind resolves each child by ID in a fixed order and throws for the first absent one. Compared
 * with the parent-attached patch binding, it has no adFullScreen or adBottomBtnContainer fields
 * and does not use a caller's parent as its root.
 */
package com.heytap.common.ad.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.heytap.common.ad.market.view.BrowserInstallProgressCustom;
import com.heytap.common.ad.widget.SingleLineAppInfoView;

public final class BizcomAdBasePatchFullscreenBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView adClose;

  @NonNull
  public final TextView adLabel;

  @NonNull
  public final RelativeLayout adTopBar;

  @NonNull
  public final TextView developerTitle;

  @NonNull
  public final RelativeLayout patchAdBottomBar;

  @NonNull
  public final View separateLine;

  @NonNull
  public final TextView totalDuration;

  @NonNull
  public final SingleLineAppInfoView tvAppInfo;

  @NonNull
  public final BrowserInstallProgressCustom viewBtn;

  private BizcomAdBasePatchFullscreenBinding(@NonNull FrameLayout rootView,
      @NonNull TextView adClose, @NonNull TextView adLabel, @NonNull RelativeLayout adTopBar,
      @NonNull TextView developerTitle, @NonNull RelativeLayout patchAdBottomBar,
      @NonNull View separateLine, @NonNull TextView totalDuration,
      @NonNull SingleLineAppInfoView tvAppInfo, @NonNull BrowserInstallProgressCustom viewBtn) {
    this.rootView = rootView;
    this.adClose = adClose;
    this.adLabel = adLabel;
    this.adTopBar = adTopBar;
    this.developerTitle = developerTitle;
    this.patchAdBottomBar = patchAdBottomBar;
    this.separateLine = separateLine;
    this.totalDuration = totalDuration;
    this.tvAppInfo = tvAppInfo;
    this.viewBtn = viewBtn;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BizcomAdBasePatchFullscreenBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout params from the XML are not resolved against any
    // container, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizcomAdBasePatchFullscreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching requires a non-null parent because addView is called on it after inflation; false
    // is passed here so the inflater only uses parent for layout params.
    View root = inflater.inflate(2131558459, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BizcomAdBasePatchFullscreenBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order and each one sets id first, so a break leaves id naming the first
    // view not found.
    missingId: {
      id = 2131361899;
      TextView adClose = ViewBindings.findChildViewById(rootView, id);
      if (adClose == null) {
        break missingId;
      }

      id = 2131361919;
      TextView adLabel = ViewBindings.findChildViewById(rootView, id);
      if (adLabel == null) {
        break missingId;
      }

      id = 2131361933;
      RelativeLayout adTopBar = ViewBindings.findChildViewById(rootView, id);
      if (adTopBar == null) {
        break missingId;
      }

      id = 2131362378;
      TextView developerTitle = ViewBindings.findChildViewById(rootView, id);
      if (developerTitle == null) {
        break missingId;
      }

      id = 2131363087;
      RelativeLayout patchAdBottomBar = ViewBindings.findChildViewById(rootView, id);
      if (patchAdBottomBar == null) {
        break missingId;
      }

      id = 2131363363;
      View separateLine = ViewBindings.findChildViewById(rootView, id);
      if (separateLine == null) {
        break missingId;
      }

      id = 2131363587;
      TextView totalDuration = ViewBindings.findChildViewById(rootView, id);
      if (totalDuration == null) {
        break missingId;
      }

      id = 2131364087;
      SingleLineAppInfoView tvAppInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvAppInfo == null) {
        break missingId;
      }

      id = 2131364249;
      BrowserInstallProgressCustom viewBtn = ViewBindings.findChildViewById(rootView, id);
      if (viewBtn == null) {
        break missingId;
      }

      // The root is cast to FrameLayout only after every child is found, so a layout missing a
      // child reports that ID rather than a cast error.
      return new BizcomAdBasePatchFullscreenBinding((FrameLayout) rootView, adClose, adLabel,
          adTopBar, developerTitle, patchAdBottomBar, separateLine, totalDuration, tvAppInfo, viewBtn);
    }
    // getResourceName converts the ID into its package:type/name form for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
