/*
 * Binds the fullscreen pause-image ad layout to typed fields. Compared with the windowed pause
 * patch, it also requires an ad label container. inflate loads the layout resource and passes its
 * root to bind, which resolves six children in a fixed order and throws a NullPointerException
 * naming the first one missing. The root ConstraintLayout is both getRoot and pauseImageContainer,
 * and every reference stays fixed once the binding is built.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.heytap.common.ad.R;
import com.heytap.common.image.widget.DrawableView;

public final class BizcomAdPauseImagePatchFullscreenBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView adLabelClose;

  @NonNull
  public final LinearLayout adLabelContainer;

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
   * Reachable only from bind, so each view argument is non-null, and rootView and
   * pauseImageContainer are the same object.
   */
  private BizcomAdPauseImagePatchFullscreenBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView adLabelClose, @NonNull LinearLayout adLabelContainer,
      @NonNull TextView adName, @NonNull TextView adState, @NonNull ImageView imageAdBgView,
      @NonNull DrawableView imageAdView, @NonNull ConstraintLayout pauseImageContainer) {
    this.rootView = rootView;
    this.adLabelClose = adLabelClose;
    this.adLabelContainer = adLabelContainer;
    this.adName = adName;
    this.adState = adState;
    this.imageAdBgView = imageAdBgView;
    this.imageAdView = imageAdView;
    this.pauseImageContainer = pauseImageContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the root ConstraintLayout, which is also pauseImageContainer.
    return rootView;
  }

  @NonNull
  public static BizcomAdPauseImagePatchFullscreenBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attaching, leaving the caller to add the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizcomAdPauseImagePatchFullscreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the layout params; the manual addView below performs any attaching,
    // so bind always gets the inflated root.
    View root = inflater.inflate(R.layout.bizcom_ad_pause_image_patch_fullscreen, parent, false);
    if (attachToParent) {
      // With attachToParent true and a null parent, this call throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BizcomAdPauseImagePatchFullscreenBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // A break from here jumps to the throw with id set to the view that failed, so only the first
    // missing view in this order is named.
    missingId: {
      id = R.id.ad_label_close;
      ImageView adLabelClose = ViewBindings.findChildViewById(rootView, id);
      if (adLabelClose == null) {
        break missingId;
      }

      // The label container is checked right after the close icon, so if both are missing, only
      // ad_label_close is reported.
      id = R.id.ad_label_container;
      LinearLayout adLabelContainer = ViewBindings.findChildViewById(rootView, id);
      if (adLabelContainer == null) {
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

      // This is the root itself rather than a looked-up child. The cast throws ClassCastException
      // if the root is not a ConstraintLayout.
      ConstraintLayout pauseImageContainer = (ConstraintLayout) rootView;

      return new BizcomAdPauseImagePatchFullscreenBinding((ConstraintLayout) rootView, adLabelClose,
          adLabelContainer, adName, adState, imageAdBgView, imageAdView, pauseImageContainer);
    }
    // Reached only after a break. The failing id is turned into its package:type/entry name for
    // the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
