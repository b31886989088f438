/*
 * Binds the yoli_videocom_fastforward_view_fullscreen layout, which uses the same three view IDs
 * as the detail-page variant under a LinearLayout root. IDs are resolved only within the root
 * passed to bind, so the fields point at views of this inflated tree alone. The inflate overloads
 * inflate the layout and delegate to bind, which checks each ID in order and throws for the first
 * one absent.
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

public final class YoliVideocomFastforwardViewFullscreenBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LottieAnimationView speedFastForward;

  @NonNull
  public final AppCompatTextView tvTipDescription;

  @NonNull
  public final AppCompatTextView tvTipSpeed;

  private YoliVideocomFastforwardViewFullscreenBinding(@NonNull LinearLayout rootView,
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
  public static YoliVideocomFastforwardViewFullscreenBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Detached inflation: no parent, so no layout params from a parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static YoliVideocomFastforwardViewFullscreenBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns the layout's own root even when a parent is
    // given. When attachToParent is true, the parent must be non-null for the addView below.
    View root = inflater.inflate(R.layout.yoli_videocom_fastforward_view_fullscreen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static YoliVideocomFastforwardViewFullscreenBinding bind(@NonNull View rootView) {
    // Each lookup stores its ID first so a missing view can be named in the exception.
    int id;
    // Leaving this block by break means a lookup failed, and id still names it. For example, it is
    // R.id.speed_fast_forward if the animation view is absent, and no later lookup runs.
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

      // Only reached once all three views were found; the cast needs a LinearLayout root.
      return new YoliVideocomFastforwardViewFullscreenBinding((LinearLayout) rootView,
          speedFastForward, tvTipDescription, tvTipSpeed);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
