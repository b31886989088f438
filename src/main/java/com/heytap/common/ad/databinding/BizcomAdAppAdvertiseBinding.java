/*
 * Binds the views of an app advertisement layout held in a ConstraintLayout: an icon, title,
 * description, a download progress control and a two-line app info view. The inflate overloads
 * build the view tree and pass its root to bind. bind looks up each child by ID and fails on the
 * first one absent, so a binding object only exists when every field is non-null. Callers read the
 * public fields directly after inflating or binding.
 */
package com.heytap.common.ad.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.heytap.common.ad.market.view.BrowserInstallProgressCustom;
import com.heytap.common.ad.widget.DoubleLineAppInfoView;
import com.heytap.common.image.widget.DrawableView;

public final class BizcomAdAppAdvertiseBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BrowserInstallProgressCustom adBottomBarBtnDownload;

  @NonNull
  public final TextView adBottomBarDesc;

  @NonNull
  public final DrawableView adBottomBarIcon;

  @NonNull
  public final TextView adBottomBarTitle;

  @NonNull
  public final ConstraintLayout adContent;

  @NonNull
  public final DoubleLineAppInfoView doubleAppInfo;

  private BizcomAdAppAdvertiseBinding(@NonNull ConstraintLayout rootView,
      @NonNull BrowserInstallProgressCustom adBottomBarBtnDownload,
      @NonNull TextView adBottomBarDesc, @NonNull DrawableView adBottomBarIcon,
      @NonNull TextView adBottomBarTitle, @NonNull ConstraintLayout adContent,
      @NonNull DoubleLineAppInfoView doubleAppInfo) {
    this.rootView = rootView;
    this.adBottomBarBtnDownload = adBottomBarBtnDownload;
    this.adBottomBarDesc = adBottomBarDesc;
    this.adBottomBarIcon = adBottomBarIcon;
    this.adBottomBarTitle = adBottomBarTitle;
    this.adContent = adContent;
    this.doubleAppInfo = doubleAppInfo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BizcomAdAppAdvertiseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizcomAdAppAdvertiseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false and then calling addView means a true attachToParent
    // needs a non-null parent.
    View root = inflater.inflate(2131558457, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BizcomAdAppAdvertiseBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump straight to the error path below, with id
    // still holding the ID that was not found.
    missingId: {
      id = 2131361884;
      BrowserInstallProgressCustom adBottomBarBtnDownload = ViewBindings.findChildViewById(rootView, id);
      if (adBottomBarBtnDownload == null) {
        break missingId;
      }

      id = 2131361885;
      TextView adBottomBarDesc = ViewBindings.findChildViewById(rootView, id);
      if (adBottomBarDesc == null) {
        break missingId;
      }

      id = 2131361886;
      DrawableView adBottomBarIcon = ViewBindings.findChildViewById(rootView, id);
      if (adBottomBarIcon == null) {
        break missingId;
      }

      id = 2131361890;
      TextView adBottomBarTitle = ViewBindings.findChildViewById(rootView, id);
      if (adBottomBarTitle == null) {
        break missingId;
      }

      // adContent is the root itself rather than a child, so it is the same object that getRoot
      // returns; the cast fails if the root is not a ConstraintLayout.
      ConstraintLayout adContent = (ConstraintLayout) rootView;

      id = 2131362402;
      DoubleLineAppInfoView doubleAppInfo = ViewBindings.findChildViewById(rootView, id);
      if (doubleAppInfo == null) {
        break missingId;
      }

      return new BizcomAdAppAdvertiseBinding((ConstraintLayout) rootView, adBottomBarBtnDownload,
          adBottomBarDesc, adBottomBarIcon, adBottomBarTitle, adContent, doubleAppInfo);
    }
    // getResourceName turns the numeric ID into its resource name so the exception names the
    // missing view; because lookups run in field order, only the first absent view is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
