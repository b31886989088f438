/*
 * Binds the full-screen SDK patch layout, whose root view is itself the container. bind looks up
 * no children: it casts the root and stores it in both fields, so getRoot and sdkContainer return
 * the same FrameLayout.
 */
package com.heytap.common.ad.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.heytap.common.ad.R;

import java.util.Objects;

public final class BizcomAdSdkPatchFullscreenBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout sdkContainer;

  private BizcomAdSdkPatchFullscreenBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout sdkContainer) {
    this.rootView = rootView;
    this.sdkContainer = sdkContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BizcomAdSdkPatchFullscreenBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the returned root is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizcomAdSdkPatchFullscreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached and added below only on request, so bind always sees the
    // layout's own root.
    View root = inflater.inflate(R.layout.bizcom_ad_sdk_patch_fullscreen, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws at addView.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BizcomAdSdkPatchFullscreenBinding bind(@NonNull View rootView) {
    // A null rootView fails here with a NullPointerException whose message is "rootView", before
    // the cast is attempted.
    Objects.requireNonNull(rootView, "rootView");
    // The container is the root itself rather than a child, so no ID lookup can fail; a root that
    // is not a FrameLayout throws ClassCastException.
    FrameLayout sdkContainer = (FrameLayout) rootView;

    return new BizcomAdSdkPatchFullscreenBinding((FrameLayout) rootView, sdkContainer);
  }
}
