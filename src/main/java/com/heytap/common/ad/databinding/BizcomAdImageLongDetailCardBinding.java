/*
 * Binds the bizcom_ad_image_long_detail_card layout, a FrameLayout root holding one ad_content
 * child. bind locates that child and wraps it with BizcomAdDeailSmallCardBinding, so this holder
 * adds only the root to the nested binding's views. inflate builds the tree and delegates to bind.
 */
package com.heytap.common.ad.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.heytap.common.ad.R;

public final class BizcomAdImageLongDetailCardBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Nested binding over the ad_content view; its inner views are reached through this object's
   * fields, not looked up here.
   */
  @NonNull
  public final BizcomAdDeailSmallCardBinding adContent;

  private BizcomAdImageLongDetailCardBinding(@NonNull FrameLayout rootView,
      @NonNull BizcomAdDeailSmallCardBinding adContent) {
    this.rootView = rootView;
    this.adContent = adContent;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BizcomAdImageLongDetailCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizcomAdImageLongDetailCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches the view itself. Attaching is done by addView below only when
    // attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.bizcom_ad_image_long_detail_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BizcomAdImageLongDetailCardBinding bind(@NonNull View rootView) {
    View adContent = ViewBindings.findChildViewById(rootView, R.id.ad_content);
    if (adContent == null) {
      // Throws with the full resource name of ad_content when the child is missing, before any
      // nested binding is attempted.
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.ad_content)));
    }
    BizcomAdDeailSmallCardBinding binding_adContent = BizcomAdDeailSmallCardBinding.bind(adContent);

    return new BizcomAdImageLongDetailCardBinding((FrameLayout) rootView, binding_adContent);
  }
}
