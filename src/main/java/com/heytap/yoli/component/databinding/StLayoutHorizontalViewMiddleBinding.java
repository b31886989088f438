package com.heytap.yoli.component.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.coui.appcompat.cardview.COUICardView;
import com.coui.appcompat.progressbar.COUIHorizontalProgressBar;
import com.heytap.common.image.widget.DrawableView;
import com.heytap.yoli.component.R;

/**
 * Binding for the middle horizontal card: the large card's views without its check box.
 */
public final class StLayoutHorizontalViewMiddleBinding implements ViewBinding {
  @NonNull
  private final COUICardView rootView;

  @NonNull
  public final ConstraintLayout clContainer;

  @NonNull
  public final DrawableView dvCardMask;

  @NonNull
  public final DrawableView dvCardState;

  @NonNull
  public final DrawableView dvThumbnail;

  @NonNull
  public final DrawableView dvThumbnailMask;

  @NonNull
  public final DrawableView dvVipTag;

  @NonNull
  public final COUIHorizontalProgressBar progress;

  @NonNull
  public final TextView tvVideoDescribe;

  @NonNull
  public final TextView tvVideoTag;

  private StLayoutHorizontalViewMiddleBinding(@NonNull COUICardView rootView,
      @NonNull ConstraintLayout clContainer,
      @NonNull DrawableView dvCardMask,
      @NonNull DrawableView dvCardState,
      @NonNull DrawableView dvThumbnail,
      @NonNull DrawableView dvThumbnailMask,
      @NonNull DrawableView dvVipTag,
      @NonNull COUIHorizontalProgressBar progress,
      @NonNull TextView tvVideoDescribe,
      @NonNull TextView tvVideoTag) {
    this.rootView = rootView;
    this.clContainer = clContainer;
    this.dvCardMask = dvCardMask;
    this.dvCardState = dvCardState;
    this.dvThumbnail = dvThumbnail;
    this.dvThumbnailMask = dvThumbnailMask;
    this.dvVipTag = dvVipTag;
    this.progress = progress;
    this.tvVideoDescribe = tvVideoDescribe;
    this.tvVideoTag = tvVideoTag;
  }

  @Override
  @NonNull
  public COUICardView getRoot() {
    return rootView;
  }

  @NonNull
  public static StLayoutHorizontalViewMiddleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StLayoutHorizontalViewMiddleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.st_layout_horizontal_view_middle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StLayoutHorizontalViewMiddleBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cl_container;
      ConstraintLayout clContainer = ViewBindings.findChildViewById(rootView, id);
      if (clContainer == null) {
        break missingId;
      }

      id = R.id.dv_card_mask;
      DrawableView dvCardMask = ViewBindings.findChildViewById(rootView, id);
      if (dvCardMask == null) {
        break missingId;
      }

      id = R.id.dv_card_state;
      DrawableView dvCardState = ViewBindings.findChildViewById(rootView, id);
      if (dvCardState == null) {
        break missingId;
      }

      id = R.id.dv_thumbnail;
      DrawableView dvThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (dvThumbnail == null) {
        break missingId;
      }

      id = R.id.dv_thumbnail_mask;
      DrawableView dvThumbnailMask = ViewBindings.findChildViewById(rootView, id);
      if (dvThumbnailMask == null) {
        break missingId;
      }

      id = R.id.dv_vip_tag;
      DrawableView dvVipTag = ViewBindings.findChildViewById(rootView, id);
      if (dvVipTag == null) {
        break missingId;
      }

      id = R.id.progress;
      COUIHorizontalProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.tv_video_describe;
      TextView tvVideoDescribe = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoDescribe == null) {
        break missingId;
      }

      id = R.id.tv_video_tag;
      TextView tvVideoTag = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoTag == null) {
        break missingId;
      }

      return new StLayoutHorizontalViewMiddleBinding((COUICardView) rootView, clContainer, dvCardMask, dvCardState, dvThumbnail, dvThumbnailMask, dvVipTag, progress, tvVideoDescribe, tvVideoTag);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
