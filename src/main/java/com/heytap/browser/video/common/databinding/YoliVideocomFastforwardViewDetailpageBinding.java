/*
 * Binds the yoli_videocom_fastforward_view_detailpage layout: a Lottie animation and two AppCompat
 * text views under a LinearLayout root. Either inflate overload inflates the layout and forwards
 * its root to bind, which resolves speed_fast_forward, tv_tip_description and tv_tip_speed in that
 * order. Only a fully resolved tree yields a binding; otherwise the first absent ID is reported in
 * an exception.
 */
package com.heytap.browser.video.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.heytap.browser.video.common.R;

public final class YoliVideocomFastforwardViewDetailpageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LottieAnimationView speedFastForward;

  @NonNull
  public final AppCompatTextView tvTipDescription;

  @NonNull
  public final AppCompatTextView tvTipSpeed;

  private YoliVideocomFastforwardViewDetailpageBinding(@NonNull LinearLayout rootView,
      @NonNull LottieAnimationView speedFastForward, @NonNull AppCompatTextView tvTipDescription,
      @NonNull AppCompatTextView tvTipSpeed) {
    this.rootView = rootView;
    this.speedFastForward = speedFastForward;
    this.tvTipDescription = tvTipDescription;
    this.tvTipSpeed = tvTipSpeed;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static YoliVideocomFastforwardViewDetailpageBinding inflate(
      @NonNull LayoutInflater inflater) {
    // No parent is given, so the root is neither attached nor given layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static YoliVideocomFastforwardViewDetailpageBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only informs layout params. Passing false makes inflate return the layout's root,
    // which bind searches, and the add below runs only on request with a non-null parent.
    View root = inflater.inflate(R.layout.yoli_videocom_fastforward_view_detailpage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static YoliVideocomFastforwardViewDetailpageBinding bind(@NonNull View rootView) {
    // Each lookup stores its ID first so a missing view can be named in the exception.
    int id;
    // A break here carries id to the throw. If tv_tip_speed is missing, the first two lookups
    // succeed and the message names tv_tip_speed.
    missingId: {
      id = R.id.speed_fast_forward;
      LottieAnimationView speedFastForward = ViewBindings.findChildViewById(rootView, id);
      if (speedFastForward == null) {
        break missingId;
      }

      id = R.id.tv_tip_description;
      AppCompatTextView tvTipDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvTipDescription == null) {
        break missingId;
      }

      id = R.id.tv_tip_speed;
      AppCompatTextView tvTipSpeed = ViewBindings.findChildViewById(rootView, id);
      if (tvTipSpeed == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root.
      return new YoliVideocomFastforwardViewDetailpageBinding((LinearLayout) rootView,
          speedFastForward, tvTipDescription, tvTipSpeed);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
