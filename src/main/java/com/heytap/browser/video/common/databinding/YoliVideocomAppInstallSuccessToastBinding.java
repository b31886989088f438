/*
 * Gives typed access to the yoli_videocom_app_install_success_toast layout: a LinearLayout root
 * with an icon image, an inner LinearLayout and two text views. Either inflate overload ends in
 * bind, which resolves clickMessage, imgAppIcon, layoutAppCon and toastMessage in turn. The
 * binding is built only when all four are present, and any absence becomes a NullPointerException
 * carrying the resource name of the first missing ID.
 */
package com.heytap.browser.video.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.heytap.browser.video.common.R;

public final class YoliVideocomAppInstallSuccessToastBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView clickMessage;

  @NonNull
  public final ImageView imgAppIcon;

  @NonNull
  public final LinearLayout layoutAppCon;

  @NonNull
  public final TextView toastMessage;

  private YoliVideocomAppInstallSuccessToastBinding(@NonNull LinearLayout rootView,
      @NonNull TextView clickMessage, @NonNull ImageView imgAppIcon,
      @NonNull LinearLayout layoutAppCon, @NonNull TextView toastMessage) {
    this.rootView = rootView;
    this.clickMessage = clickMessage;
    this.imgAppIcon = imgAppIcon;
    this.layoutAppCon = layoutAppCon;
    this.toastMessage = toastMessage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static YoliVideocomAppInstallSuccessToastBinding inflate(@NonNull LayoutInflater inflater) {
    // This convenience form leaves the root detached and gives it no parent to take layout params
    // from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static YoliVideocomAppInstallSuccessToastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never forwarded to the inflater, so the returned view is always this
    // layout's root and bind can search beneath it. A null parent with attachToParent true fails
    // on the addView below.
    View root = inflater.inflate(R.layout.yoli_videocom_app_install_success_toast, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static YoliVideocomAppInstallSuccessToastBinding bind(@NonNull View rootView) {
    // Each lookup stores its ID first so a missing view can be named in the exception.
    int id;
    // id holds the most recent lookup when a break leaves the block, so the message names that
    // view. A layout without imgAppIcon is reported as such even if later views are also absent.
    missingId: {
      id = R.id.clickMessage;
      TextView clickMessage = ViewBindings.findChildViewById(rootView, id);
      if (clickMessage == null) {
        break missingId;
      }

      id = R.id.imgAppIcon;
      ImageView imgAppIcon = ViewBindings.findChildViewById(rootView, id);
      if (imgAppIcon == null) {
        break missingId;
      }

      id = R.id.layoutAppCon;
      LinearLayout layoutAppCon = ViewBindings.findChildViewById(rootView, id);
      if (layoutAppCon == null) {
        break missingId;
      }

      id = R.id.toastMessage;
      TextView toastMessage = ViewBindings.findChildViewById(rootView, id);
      if (toastMessage == null) {
        break missingId;
      }

      return new YoliVideocomAppInstallSuccessToastBinding((LinearLayout) rootView, clickMessage,
          imgAppIcon, layoutAppCon, toastMessage);
    }
    // Converts the numeric ID into its package:type/entry resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
