/*
 * Wraps the inflated bizcom_ad_image_detail_vip_slide_card layout. inflate builds the view tree
 * and hands it to bind, which finds the ad_content child and wraps it in a nested
 * BizcomAdVipItemSlideCardBinding. bind then returns a holder whose final fields never change
 * afterwards. The root must be a FrameLayout, because bind casts it.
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

public final class BizcomAdImageDetailVipSlideCardBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final BizcomAdVipItemSlideCardBinding adContent;

  /**
   * Holds the very same FrameLayout as rootView, taken from the cast of the root in bind, so
   * adRoot and getRoot() name one view.
   */
  @NonNull
  public final FrameLayout adRoot;

  private BizcomAdImageDetailVipSlideCardBinding(@NonNull FrameLayout rootView,
      @NonNull BizcomAdVipItemSlideCardBinding adContent, @NonNull FrameLayout adRoot) {
    this.rootView = rootView;
    this.adContent = adContent;
    this.adRoot = adRoot;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BizcomAdImageDetailVipSlideCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizcomAdImageDetailVipSlideCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attachToParent is false lets the inflater build layout params from the
    // parent without adding the view. The add happens below only when asked, and then parent must
    // be non-null.
    View root = inflater.inflate(R.layout.bizcom_ad_image_detail_vip_slide_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BizcomAdImageDetailVipSlideCardBinding bind(@NonNull View rootView) {
    View adContent = ViewBindings.findChildViewById(rootView, R.id.ad_content);
    if (adContent == null) {
      // Fails at bind time with the full resource name of ad_content when the layout lacks that
      // child, instead of leaving a null field for later use.
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.ad_content)));
    }
    BizcomAdVipItemSlideCardBinding binding_adContent = BizcomAdVipItemSlideCardBinding.bind(adContent);

    FrameLayout adRoot = (FrameLayout) rootView;

    return new BizcomAdImageDetailVipSlideCardBinding((FrameLayout) rootView, binding_adContent,
        adRoot);
  }
}
