/*
 * Binds the bizcom_ad_image_long_detail_ad_banner_list layout, whose FrameLayout root contains one
 * ad_content view. That view is wrapped in its own BizcomAdDetailBannerCardBinding. inflate
 * produces the tree and calls bind. bind finds ad_content, passes it to the nested binding's bind,
 * and stores the result next to the root.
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

public final class BizcomAdImageLongDetailAdBannerListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * A nested binding rather than a plain view, so callers reach the banner card's inner views
   * through adContent's own fields.
   */
  @NonNull
  public final BizcomAdDetailBannerCardBinding adContent;

  private BizcomAdImageLongDetailAdBannerListBinding(@NonNull FrameLayout rootView,
      @NonNull BizcomAdDetailBannerCardBinding adContent) {
    this.rootView = rootView;
    this.adContent = adContent;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BizcomAdImageLongDetailAdBannerListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizcomAdImageLongDetailAdBannerListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params at this point. If attachToParent is true, parent must
    // not be null, because addView is called on it.
    View root = inflater.inflate(R.layout.bizcom_ad_image_long_detail_ad_banner_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BizcomAdImageLongDetailAdBannerListBinding bind(@NonNull View rootView) {
    View adContent = ViewBindings.findChildViewById(rootView, R.id.ad_content);
    if (adContent == null) {
      // The check runs before the nested bind, so a missing ad_content is reported under its own
      // id and the nested class never receives null.
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.ad_content)));
    }
    BizcomAdDetailBannerCardBinding binding_adContent = BizcomAdDetailBannerCardBinding.bind(adContent);

    return new BizcomAdImageLongDetailAdBannerListBinding((FrameLayout) rootView, binding_adContent);
  }
}
