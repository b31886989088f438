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
 * Binding for the small horizontal card: thumbnail, its mask, the VIP tag, progress and description.
 */
public final class StLayoutHorizontalViewSmallBinding implements ViewBinding {
  @NonNull
  private final COUICardView rootView;

  @NonNull
  public final ConstraintLayout clContainer;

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

  private StLayoutHorizontalViewSmallBinding(@NonNull COUICardView rootView,
      @NonNull ConstraintLayout clContainer,
      @NonNull DrawableView dvThumbnail,
      @NonNull DrawableView dvThumbnailMask,
      @NonNull DrawableView dvVipTag,
      @NonNull COUIHorizontalProgressBar progress,
      @NonNull TextView tvVideoDescribe) {
    this.rootView = rootView;
    this.clContainer = clContainer;
    this.dvThumbnail = dvThumbnail;
    this.dvThumbnailMask = dvThumbnailMask;
    this.dvVipTag = dvVipTag;
    this.progress = progress;
    this.tvVideoDescribe = tvVideoDescribe;
  }

  @Override
  @NonNull
  public COUICardView getRoot() {
    return rootView;
  }

  @NonNull
  public static StLayoutHorizontalViewSmallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StLayoutHorizontalViewSmallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.st_layout_horizontal_view_small, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StLayoutHorizontalViewSmallBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cl_container;
      ConstraintLayout clContainer = ViewBindings.findChildViewById(rootView, id);
      if (clContainer == null) {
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

      return new StLayoutHorizontalViewSmallBinding((COUICardView) rootView, clContainer, dvThumbnail, dvThumbnailMask, dvVipTag, progress, tvVideoDescribe);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
