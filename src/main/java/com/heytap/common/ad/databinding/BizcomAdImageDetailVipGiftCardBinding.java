/*
 * Binds a FrameLayout that wraps an included vip-gift card. bind finds the include by ad_content
 * and builds a nested BizcomAdVipGiftCardBinding from it, so adContent's fields reach into the
 * included layout. adRoot and getRoot return the same FrameLayout.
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

public final class BizcomAdImageDetailVipGiftCardBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final BizcomAdVipGiftCardBinding adContent;

  /**
   * Same object as rootView, cast from the root in bind.
   */
  @NonNull
  public final FrameLayout adRoot;

  private BizcomAdImageDetailVipGiftCardBinding(@NonNull FrameLayout rootView,
      @NonNull BizcomAdVipGiftCardBinding adContent, @NonNull FrameLayout adRoot) {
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
  public static BizcomAdImageDetailVipGiftCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizcomAdImageDetailVipGiftCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the FrameLayout root; attaching, which needs a
    // non-null parent, is done by hand.
    View root = inflater.inflate(R.layout.bizcom_ad_image_detail_vip_gift_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BizcomAdImageDetailVipGiftCardBinding bind(@NonNull View rootView) {
    // The included card must be present; a missing one is reported by its name.
    int id;
    missingId: {
      id = R.id.ad_content;
      // Fetched as a plain View because the nested binding's own bind gives it a type.
      View adContent = ViewBindings.findChildViewById(rootView, id);
      if (adContent == null) {
        break missingId;
      }
      // Runs only once the include was found; any exception from the nested bind leaves this
      // method uncaught.
      BizcomAdVipGiftCardBinding binding_adContent = BizcomAdVipGiftCardBinding.bind(adContent);

      // The root cast comes after the nested bind, so a wrong root type surfaces only when the
      // include is valid.
      FrameLayout adRoot = (FrameLayout) rootView;

      return new BizcomAdImageDetailVipGiftCardBinding((FrameLayout) rootView, binding_adContent,
          adRoot);
    }
    // ad_content is the only id that can reach here, so the message always ends in id/ad_content.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
