/*
 * Binds the draw ad view, whose root is a ConstraintLayout. It exposes the bottom-bar style
 * children plus a close image and two Barrier helpers. bind searches eight children by id in a
 * fixed order and treats the root itself as adContent. It returns an immutable binding, or throws
 * NullPointerException with the resource name of the first child it did not find. getRoot and
 * adContent return the same ConstraintLayout.
 */
package com.heytap.common.ad.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.heytap.common.ad.R;
import com.heytap.common.ad.market.view.BrowserInstallProgressCustom;
import com.heytap.common.ad.widget.SingleLineAppInfoView;
import com.heytap.common.image.widget.DrawableView;

public final class BizcomAdDrawViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BrowserInstallProgressCustom adBottomBarBtnDownload;

  @NonNull
  public final DrawableView adBottomBarIcon;

  @NonNull
  public final TextView adBottomBarTitle;

  /**
   * Same object as rootView: bind casts the root rather than searching for a child with this name.
   */
  @NonNull
  public final ConstraintLayout adContent;

  @NonNull
  public final AppCompatImageView adDrawClose;

  @NonNull
  public final TextView adImageLogo;

  /**
   * The barriers are looked up like ordinary views, so the layout must declare both barrier ids or
   * bind fails.
   */
  @NonNull
  public final Barrier barrierLeft;

  @NonNull
  public final Barrier barrierRight;

  @NonNull
  public final SingleLineAppInfoView singleAppInfo;

  private BizcomAdDrawViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull BrowserInstallProgressCustom adBottomBarBtnDownload,
      @NonNull DrawableView adBottomBarIcon, @NonNull TextView adBottomBarTitle,
      @NonNull ConstraintLayout adContent, @NonNull AppCompatImageView adDrawClose,
      @NonNull TextView adImageLogo, @NonNull Barrier barrierLeft, @NonNull Barrier barrierRight,
      @NonNull SingleLineAppInfoView singleAppInfo) {
    this.rootView = rootView;
    this.adBottomBarBtnDownload = adBottomBarBtnDownload;
    this.adBottomBarIcon = adBottomBarIcon;
    this.adBottomBarTitle = adBottomBarTitle;
    this.adContent = adContent;
    this.adDrawClose = adDrawClose;
    this.adImageLogo = adImageLogo;
    this.barrierLeft = barrierLeft;
    this.barrierRight = barrierRight;
    this.singleAppInfo = singleAppInfo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BizcomAdDrawViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the returned root is detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizcomAdDrawViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the ConstraintLayout root instead of the parent,
    // which bind then casts.
    View root = inflater.inflate(R.layout.bizcom_ad_draw_view, parent, false);
    // A null parent with attachToParent true makes addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BizcomAdDrawViewBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its name.
    int id;
    missingId: {
      // id is set before every search so that, after a break, the error path names the view just
      // missed.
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

      // The cast sits after three searches. A root of the wrong type therefore throws
      // ClassCastException only if the download view, icon and title were all found; if one of
      // them is missing, the NullPointerException comes first.
      ConstraintLayout adContent = (ConstraintLayout) rootView;

      id = R.id.ad_draw_close;
      AppCompatImageView adDrawClose = ViewBindings.findChildViewById(rootView, id);
      if (adDrawClose == null) {
        break missingId;
      }

      id = R.id.ad_image_logo;
      TextView adImageLogo = ViewBindings.findChildViewById(rootView, id);
      if (adImageLogo == null) {
        break missingId;
      }

      // Barrier extends View, so findChildViewById can return it like any other child.
      id = R.id.barrier_left;
      Barrier barrierLeft = ViewBindings.findChildViewById(rootView, id);
      if (barrierLeft == null) {
        break missingId;
      }

      id = R.id.barrier_right;
      Barrier barrierRight = ViewBindings.findChildViewById(rootView, id);
      if (barrierRight == null) {
        break missingId;
      }

      id = R.id.single_app_info;
      SingleLineAppInfoView singleAppInfo = ViewBindings.findChildViewById(rootView, id);
      if (singleAppInfo == null) {
        break missingId;
      }

      // Reached only after all eight searches succeed and the root cast has passed.
      return new BizcomAdDrawViewBinding((ConstraintLayout) rootView, adBottomBarBtnDownload,
          adBottomBarIcon, adBottomBarTitle, adContent, adDrawClose, adImageLogo, barrierLeft,
          barrierRight, singleAppInfo);
    }
    // Example: a layout with everything but barrier_right gives a message ending in
    // id/barrier_right, because the earlier searches all succeeded.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
