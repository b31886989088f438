/*
 * Binds the yoli_videocom_ad_custom_toast layout, whose CardView root holds two text views and a
 * Lottie animation view. The inflate overloads inflate the layout and pass its root to bind. bind
 * looks up clickMessage, ivTaskFinish and toastMessage in that order and builds the binding only
 * if all three exist.
 */
package com.heytap.browser.video.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.heytap.browser.video.common.R;

public final class YoliVideocomAdCustomToastBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView clickMessage;

  @NonNull
  public final LottieAnimationView ivTaskFinish;

  @NonNull
  public final TextView toastMessage;

  private YoliVideocomAdCustomToastBinding(@NonNull CardView rootView,
      @NonNull TextView clickMessage, @NonNull LottieAnimationView ivTaskFinish,
      @NonNull TextView toastMessage) {
    this.rootView = rootView;
    this.clickMessage = clickMessage;
    this.ivTaskFinish = ivTaskFinish;
    this.toastMessage = toastMessage;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static YoliVideocomAdCustomToastBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static YoliVideocomAdCustomToastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Handing the parent to the inflater while attaching stays false yields the layout root with
    // layout params from that parent. Adding is done afterwards only on request, and then the
    // parent must be non-null.
    View root = inflater.inflate(R.layout.yoli_videocom_ad_custom_toast, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static YoliVideocomAdCustomToastBinding bind(@NonNull View rootView) {
    // Each lookup stores its ID first so a missing view can be named in the exception.
    int id;
    // Breaking out skips the constructor call, and id then identifies the missing view. For
    // example, it is R.id.ivTaskFinish when clickMessage was found but the animation view was not.
    missingId: {
      id = R.id.clickMessage;
      TextView clickMessage = ViewBindings.findChildViewById(rootView, id);
      if (clickMessage == null) {
        break missingId;
      }

      id = R.id.ivTaskFinish;
      LottieAnimationView ivTaskFinish = ViewBindings.findChildViewById(rootView, id);
      if (ivTaskFinish == null) {
        break missingId;
      }

      id = R.id.toastMessage;
      TextView toastMessage = ViewBindings.findChildViewById(rootView, id);
      if (toastMessage == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a CardView.
      return new YoliVideocomAdCustomToastBinding((CardView) rootView, clickMessage, ivTaskFinish,
          toastMessage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
