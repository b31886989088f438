/*
 * Binds the three views of bizcom_ad_image_long_detail_list under a FrameLayout root. inflate
 * builds the tree and calls bind. bind looks up ad_content, ad_image_pic and ad_image_pic_corner
 * in that order inside a labeled block. Each missing view breaks out of the block to a single
 * throw that names it. Only when all three are found is the holder built, so every public field is
 * non-null.
 */
package com.heytap.common.ad.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.heytap.common.ad.R;
import com.heytap.common.image.widget.DrawableView;
import com.heytap.yoli.component.view.cardview.STCornerContainerView;

public final class BizcomAdImageLongDetailListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ConstraintLayout adContent;

  @NonNull
  public final DrawableView adImagePic;

  @NonNull
  public final STCornerContainerView adImagePicCorner;

  /**
   * Private so that instances come only from bind, where all three lookups have already succeeded.
   */
  private BizcomAdImageLongDetailListBinding(@NonNull FrameLayout rootView,
      @NonNull ConstraintLayout adContent, @NonNull DrawableView adImagePic,
      @NonNull STCornerContainerView adImagePicCorner) {
    this.rootView = rootView;
    this.adContent = adContent;
    this.adImagePic = adImagePic;
    this.adImagePicCorner = adImagePicCorner;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BizcomAdImageLongDetailListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizcomAdImageLongDetailListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToParent false gives the root layout params matching the parent
    // without adding it. The manual addView that follows runs only on request.
    View root = inflater.inflate(R.layout.bizcom_ad_image_long_detail_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BizcomAdImageLongDetailListBinding bind(@NonNull View rootView) {
    // Holds the id being searched. After a break it still names the first view found missing. For
    // example, with ad_content and ad_image_pic present but no ad_image_pic_corner, id is
    // R.id.ad_image_pic_corner.
    int id;
    missingId: {
      id = R.id.ad_content;
      ConstraintLayout adContent = ViewBindings.findChildViewById(rootView, id);
      if (adContent == null) {
        break missingId;
      }

      id = R.id.ad_image_pic;
      DrawableView adImagePic = ViewBindings.findChildViewById(rootView, id);
      if (adImagePic == null) {
        break missingId;
      }

      id = R.id.ad_image_pic_corner;
      STCornerContainerView adImagePicCorner = ViewBindings.findChildViewById(rootView, id);
      if (adImagePicCorner == null) {
        break missingId;
      }

      // The cast to FrameLayout happens only after all lookups succeed, so a missing view is
      // reported before a wrong root type is.
      return new BizcomAdImageLongDetailListBinding((FrameLayout) rootView, adContent, adImagePic,
          adImagePicCorner);
    }
    // Reached only by a break from the block above; the message carries the full resource name of
    // the missing id.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
