/*
 * Binds the SDK patch layout, whose root is a FrameLayout holding a full-screen image and an SDK
 * container. inflate builds the view tree and bind resolves both children by ID, returning one
 * binding only when every child is found.
 */
package com.heytap.common.ad.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.heytap.common.ad.R;

public final class BizcomAdSdkPatchBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView adFullScreen;

  @NonNull
  public final FrameLayout sdkContainer;

  private BizcomAdSdkPatchBinding(@NonNull FrameLayout rootView, @NonNull ImageView adFullScreen,
      @NonNull FrameLayout sdkContainer) {
    this.rootView = rootView;
    this.adFullScreen = adFullScreen;
    this.sdkContainer = sdkContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BizcomAdSdkPatchBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and leaves the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizcomAdSdkPatchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here lets the parent supply layout params without attaching; the attach is
    // done below by hand so bind always receives the layout's own root.
    View root = inflater.inflate(R.layout.bizcom_ad_sdk_patch, parent, false);
    // When attachToParent is true, parent must not be null or the addView call throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BizcomAdSdkPatchBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing child view and reports its ID.
    int id;
    // Lookups run in declaration order: if both children are missing, the message names
    // ad_full_screen, because sdk_container is never looked up.
    missingId: {
      id = R.id.ad_full_screen;
      ImageView adFullScreen = ViewBindings.findChildViewById(rootView, id);
      if (adFullScreen == null) {
        break missingId;
      }

      id = R.id.sdk_container;
      FrameLayout sdkContainer = ViewBindings.findChildViewById(rootView, id);
      if (sdkContainer == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a FrameLayout; any other root type throws
      // ClassCastException here.
      return new BizcomAdSdkPatchBinding((FrameLayout) rootView, adFullScreen, sdkContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
