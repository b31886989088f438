/*
 * Keeps direct references to the views of bizcom_ad_image_long_channel_list so callers need no
 * repeated lookups. inflate creates the tree and passes it to bind. bind searches five child ids
 * in a fixed order inside a labeled block and builds the holder only when all are found. The first
 * missing id ends the block and is reported in a NullPointerException. The root is exposed twice:
 * getRoot returns rootView_, and the public rootView field holds the same FrameLayout.
 */
package com.heytap.common.ad.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.heytap.common.ad.R;
import com.heytap.common.image.widget.DrawableView;
import com.heytap.yoli.component.view.cardview.STCornerContainerView;

public final class BizcomAdImageLongChannelListBinding implements ViewBinding {
  /**
   * Backs getRoot. It carries a trailing underscore because the public field below already uses
   * the name rootView, and two fields cannot share a name.
   */
  @NonNull
  private final FrameLayout rootView_;

  @NonNull
  public final RelativeLayout adClose;

  @NonNull
  public final STCornerContainerView adContent;

  @NonNull
  public final TextView adCountDown;

  @NonNull
  public final DrawableView adImagePic;

  /**
   * Same object as rootView_, assigned from frameRoot in bind; it adds no separate view.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final View separateLine;

  private BizcomAdImageLongChannelListBinding(@NonNull FrameLayout rootView_,
      @NonNull RelativeLayout adClose, @NonNull STCornerContainerView adContent,
      @NonNull TextView adCountDown, @NonNull DrawableView adImagePic,
      @NonNull FrameLayout rootView, @NonNull View separateLine) {
    this.rootView_ = rootView_;
    this.adClose = adClose;
    this.adContent = adContent;
    this.adCountDown = adCountDown;
    this.adImagePic = adImagePic;
    this.rootView = rootView;
    this.separateLine = separateLine;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static BizcomAdImageLongChannelListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizcomAdImageLongChannelListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. The view is attached separately, and only when
    // attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.bizcom_ad_image_long_channel_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BizcomAdImageLongChannelListBinding bind(@NonNull View rootView) {
    // Tracks the lookup in progress. Because id is set before each search, after a break it still
    // names the view that was not found. For example, a layout with ad_close but no ad_content
    // leaves id at R.id.ad_content.
    int id;
    missingId: {
      id = R.id.ad_close;
      RelativeLayout adClose = ViewBindings.findChildViewById(rootView, id);
      if (adClose == null) {
        break missingId;
      }

      id = R.id.ad_content;
      STCornerContainerView adContent = ViewBindings.findChildViewById(rootView, id);
      if (adContent == null) {
        break missingId;
      }

      id = R.id.ad_countDown;
      TextView adCountDown = ViewBindings.findChildViewById(rootView, id);
      if (adCountDown == null) {
        break missingId;
      }

      id = R.id.ad_image_pic;
      DrawableView adImagePic = ViewBindings.findChildViewById(rootView, id);
      if (adImagePic == null) {
        break missingId;
      }

      // The root is cast before separate_line is looked up. A root that is not a FrameLayout
      // therefore fails here with ClassCastException, even when separate_line is also absent.
      FrameLayout frameRoot = (FrameLayout) rootView;

      id = R.id.separate_line;
      View separateLine = ViewBindings.findChildViewById(rootView, id);
      if (separateLine == null) {
        break missingId;
      }

      return new BizcomAdImageLongChannelListBinding((FrameLayout) rootView, adClose, adContent,
          adCountDown, adImagePic, frameRoot, separateLine);
    }
    // Reached only through a break. getResourceName turns the saved id into its full resource name
    // for the message.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
