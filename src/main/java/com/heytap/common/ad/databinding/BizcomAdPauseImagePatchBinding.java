/*
 * Gives typed access to the views of the pause-image ad patch: a close icon, name and state text,
 * a background image and the ad image. inflate loads the layout and then calls bind, which looks
 * up five required children in order and throws a NullPointerException naming the first missing
 * one. The root ConstraintLayout is stored twice, as rootView and as pauseImageContainer, so both
 * refer to one view.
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
import com.heytap.common.image.widget.DrawableView;

public final class BizcomAdPauseImagePatchBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView adLabelClose;

  @NonNull
  public final TextView adName;

  @NonNull
  public final TextView adState;

  @NonNull
  public final ImageView imageAdBgView;

  @NonNull
  public final DrawableView imageAdView;

  @NonNull
  public final ConstraintLayout pauseImageContainer;

  /**
   * Called only from bind, after every child has been found and the root has been cast to
   * ConstraintLayout.
   */
  private BizcomAdPauseImagePatchBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView adLabelClose, @NonNull TextView adName, @NonNull TextView adState,
      @NonNull ImageView imageAdBgView, @NonNull DrawableView imageAdView,
      @NonNull ConstraintLayout pauseImageContainer) {
    this.rootView = rootView;
    this.adLabelClose = adLabelClose;
    this.adName = adName;
    this.adState = adState;
    this.imageAdBgView = imageAdBgView;
    this.imageAdView = imageAdView;
    this.pauseImageContainer = pauseImageContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // The same ConstraintLayout that is exposed as pauseImageContainer.
    return rootView;
  }

  @NonNull
  public static BizcomAdPauseImagePatchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizcomAdPauseImagePatchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false lets the inflater build fitting layout params,
    // while attaching is left to the step below, so bind receives the layout root.
    View root = inflater.inflate(R.layout.bizcom_ad_pause_image_patch, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true, or this call throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BizcomAdPauseImagePatchBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // A null result breaks here, so the throw reports the id of the first view that was not found
    // in the order below.
    missingId: {
      id = R.id.ad_label_close;
      ImageView adLabelClose = ViewBindings.findChildViewById(rootView, id);
      if (adLabelClose == null) {
        break missingId;
      }

      id = R.id.ad_name;
      TextView adName = ViewBindings.findChildViewById(rootView, id);
      if (adName == null) {
        break missingId;
      }

      id = R.id.ad_state;
      TextView adState = ViewBindings.findChildViewById(rootView, id);
      if (adState == null) {
        break missingId;
      }

      id = R.id.image_ad_bg_view;
      ImageView imageAdBgView = ViewBindings.findChildViewById(rootView, id);
      if (imageAdBgView == null) {
        break missingId;
      }

      id = R.id.image_ad_view;
      DrawableView imageAdView = ViewBindings.findChildViewById(rootView, id);
      if (imageAdView == null) {
        break missingId;
      }

      // The container needs no lookup because it is the root itself. This cast fails with
      // ClassCastException if the layout root is not a ConstraintLayout.
      ConstraintLayout pauseImageContainer = (ConstraintLayout) rootView;

      return new BizcomAdPauseImagePatchBinding((ConstraintLayout) rootView, adLabelClose, adName,
          adState, imageAdBgView, imageAdView, pauseImageContainer);
    }
    // getResourceName converts the failing id into package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
