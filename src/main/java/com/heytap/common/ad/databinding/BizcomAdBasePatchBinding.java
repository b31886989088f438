/*
 * Binds a layout whose views are inflated straight into a caller-supplied parent, which then
 * serves as the binding's root. inflate adds the layout's views to parent and calls bind on
 * parent. bind looks up the top bar, close and full-screen views, label, duration text, separator,
 * bottom bar, app info and a progress button, and throws for the first one missing. Because the
 * root is the parent, getRoot returns a View that belongs to the caller.
 */
package com.heytap.common.ad.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.heytap.common.ad.market.view.BrowserInstallProgressCustom;
import com.heytap.common.ad.widget.SingleLineAppInfoView;

public final class BizcomAdBasePatchBinding implements ViewBinding {
  /**
   * Holds the parent passed to inflate, or whatever view was given to bind, so it is typed only as
   * View.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final LinearLayout adBottomBtnContainer;

  @NonNull
  public final TextView adClose;

  @NonNull
  public final ImageView adFullScreen;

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

  private BizcomAdBasePatchBinding(@NonNull View rootView,
      @NonNull LinearLayout adBottomBtnContainer, @NonNull TextView adClose,
      @NonNull ImageView adFullScreen, @NonNull TextView adLabel, @NonNull RelativeLayout adTopBar,
      @NonNull TextView developerTitle, @NonNull RelativeLayout patchAdBottomBar,
      @NonNull View separateLine, @NonNull TextView totalDuration,
      @NonNull SingleLineAppInfoView tvAppInfo, @NonNull BrowserInstallProgressCustom viewBtn) {
    this.rootView = rootView;
    this.adBottomBtnContainer = adBottomBtnContainer;
    this.adClose = adClose;
    this.adFullScreen = adFullScreen;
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
  public View getRoot() {
    return rootView;
  }

  /**
   * Unlike a detached inflate, this requires a parent and always attaches to it; a null parent is
   * rejected before any inflation happens.
   */
  @NonNull
  public static BizcomAdBasePatchBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated views to parent because parent is non-null,
    // so its return value is not kept; bind then searches parent for the views.
    inflater.inflate(2131558458, parent);
    return bind(parent);
  }

  @NonNull
  public static BizcomAdBasePatchBinding bind(@NonNull View rootView) {
    int id;
    // Each id assignment comes before its lookup, so when a lookup returns null and breaks out, id
    // names exactly the missing view.
    missingId: {
      id = 2131361892;
      LinearLayout adBottomBtnContainer = ViewBindings.findChildViewById(rootView, id);
      if (adBottomBtnContainer == null) {
        break missingId;
      }

      id = 2131361899;
      TextView adClose = ViewBindings.findChildViewById(rootView, id);
      if (adClose == null) {
        break missingId;
      }

      id = 2131361912;
      ImageView adFullScreen = ViewBindings.findChildViewById(rootView, id);
      if (adFullScreen == null) {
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
      // separateLine is fetched as a plain View, so any view type under that ID satisfies the
      // lookup.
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

      // rootView is passed uncast because the root is whatever parent was supplied, not a fixed
      // layout class.
      return new BizcomAdBasePatchBinding(rootView, adBottomBtnContainer, adClose, adFullScreen,
          adLabel, adTopBar, developerTitle, patchAdBottomBar, separateLine, totalDuration, tvAppInfo, viewBtn);
    }
    // Reached only through a break; the exception carries the readable ID name, so a layout
    // missing one of these views fails at bind time rather than at first use.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
