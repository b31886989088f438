/*
 * Binds a LinearLayout-rooted toast layout with a message text, a click-message text, an app icon
 * and an inner LinearLayout. inflate loads the layout, optionally adds it to a parent, then calls
 * bind, which finds the four children by id and builds the binding through the private
 * constructor. Any missing child makes bind throw instead of returning a partial binding.
 */
package com.heytap.common.ad.databinding;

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

import com.heytap.common.ad.R;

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
    return inflate(inflater, null, false);
  }

  @NonNull
  public static YoliVideocomAppInstallSuccessToastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater receives parent only for layout params; with attachToParent true the root is
    // added here, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.yoli_videocom_app_install_success_toast, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static YoliVideocomAppInstallSuccessToastBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the error below with its id.
    int id;
    // id tracks the lookup in progress, so breaking out on null reports exactly that view; with
    // only toast_message absent, three lookups pass and the error names toast_message.
    missingId: {
      id = R.id.click_message;
      TextView clickMessage = ViewBindings.findChildViewById(rootView, id);
      if (clickMessage == null) {
        break missingId;
      }

      id = R.id.img_app_icon;
      ImageView imgAppIcon = ViewBindings.findChildViewById(rootView, id);
      if (imgAppIcon == null) {
        break missingId;
      }

      id = R.id.layout_app_con;
      LinearLayout layoutAppCon = ViewBindings.findChildViewById(rootView, id);
      if (layoutAppCon == null) {
        break missingId;
      }

      id = R.id.toast_message;
      TextView toastMessage = ViewBindings.findChildViewById(rootView, id);
      if (toastMessage == null) {
        break missingId;
      }

      // The root cast to LinearLayout must hold for getRoot's declared type; another root class
      // throws ClassCastException.
      return new YoliVideocomAppInstallSuccessToastBinding((LinearLayout) rootView, clickMessage,
          imgAppIcon, layoutAppCon, toastMessage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
