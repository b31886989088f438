package com.melvalor.drama.theater.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.heytap.common.image.widget.DrawableView;
import com.melvalor.drama.theater.R;

public final class TheaterRankGroupItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout playletContainer;

  @NonNull
  public final DrawableView playletImage;

  @NonNull
  public final TextView tvDramaIndex;

  @NonNull
  public final TextView shortDramaTag;

  @NonNull
  public final TextView hotView;

  @NonNull
  public final TextView playletTitle;

  private TheaterRankGroupItemBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout playletContainer, @NonNull DrawableView playletImage, @NonNull TextView tvDramaIndex, @NonNull TextView shortDramaTag, @NonNull TextView hotView, @NonNull TextView playletTitle) {
    this.rootView = rootView;
    this.playletContainer = playletContainer;
    this.playletImage = playletImage;
    this.tvDramaIndex = tvDramaIndex;
    this.shortDramaTag = shortDramaTag;
    this.hotView = hotView;
    this.playletTitle = playletTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TheaterRankGroupItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TheaterRankGroupItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.theater_rank_group_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TheaterRankGroupItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.playlet_container;
      FrameLayout playletContainer = ViewBindings.findChildViewById(rootView, id);
      if (playletContainer == null) {
        break missingId;
      }

      id = R.id.playlet_image;
      DrawableView playletImage = ViewBindings.findChildViewById(rootView, id);
      if (playletImage == null) {
        break missingId;
      }

      id = R.id.tv_drama_index;
      TextView tvDramaIndex = ViewBindings.findChildViewById(rootView, id);
      if (tvDramaIndex == null) {
        break missingId;
      }

      id = R.id.short_drama_tag;
      TextView shortDramaTag = ViewBindings.findChildViewById(rootView, id);
      if (shortDramaTag == null) {
        break missingId;
      }

      id = R.id.hot_view;
      TextView hotView = ViewBindings.findChildViewById(rootView, id);
      if (hotView == null) {
        break missingId;
      }

      id = R.id.playlet_title;
      TextView playletTitle = ViewBindings.findChildViewById(rootView, id);
      if (playletTitle == null) {
        break missingId;
      }

      return new TheaterRankGroupItemBinding((LinearLayout) rootView, playletContainer, playletImage, tvDramaIndex, shortDramaTag, hotView, playletTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
