package com.melvalor.drama.theater.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.heytap.common.image.widget.DrawableView;
import com.melvalor.drama.portal.widget.TheaterCoverPlayerView;
import com.melvalor.drama.theater.R;

/**
 * Holds the views of the theater_square_stagger_ui_item layout (a staggered theater card: the cover
 * player over the cover image, title, labels and hot-rank tag), looked up once in bind.
 */
public final class TheaterSquareStaggerUiItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout playerViewContainer;

  @NonNull
  public final TheaterCoverPlayerView playerView;

  @NonNull
  public final FrameLayout playletContainer;

  @NonNull
  public final DrawableView playletImage;

  @NonNull
  public final TextView shortDramaTag;

  @NonNull
  public final ImageView hotViewBg;

  @NonNull
  public final TextView hotView;

  @NonNull
  public final TextView playletTitle;

  @NonNull
  public final TextView label;

  @NonNull
  public final View labelDivider;

  @NonNull
  public final TextView totalEp;

  @NonNull
  public final TextView hotRankTag;

  private TheaterSquareStaggerUiItemBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout playerViewContainer, @NonNull TheaterCoverPlayerView playerView, @NonNull FrameLayout playletContainer, @NonNull DrawableView playletImage, @NonNull TextView shortDramaTag, @NonNull ImageView hotViewBg, @NonNull TextView hotView, @NonNull TextView playletTitle, @NonNull TextView label, @NonNull View labelDivider, @NonNull TextView totalEp, @NonNull TextView hotRankTag) {
    this.rootView = rootView;
    this.playerViewContainer = playerViewContainer;
    this.playerView = playerView;
    this.playletContainer = playletContainer;
    this.playletImage = playletImage;
    this.shortDramaTag = shortDramaTag;
    this.hotViewBg = hotViewBg;
    this.hotView = hotView;
    this.playletTitle = playletTitle;
    this.label = label;
    this.labelDivider = labelDivider;
    this.totalEp = totalEp;
    this.hotRankTag = hotRankTag;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TheaterSquareStaggerUiItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TheaterSquareStaggerUiItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.theater_square_stagger_ui_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TheaterSquareStaggerUiItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.player_view_container;
      FrameLayout playerViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (playerViewContainer == null) {
        break missingId;
      }

      id = R.id.player_view;
      TheaterCoverPlayerView playerView = ViewBindings.findChildViewById(rootView, id);
      if (playerView == null) {
        break missingId;
      }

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

      id = R.id.short_drama_tag;
      TextView shortDramaTag = ViewBindings.findChildViewById(rootView, id);
      if (shortDramaTag == null) {
        break missingId;
      }

      id = R.id.hot_view_bg;
      ImageView hotViewBg = ViewBindings.findChildViewById(rootView, id);
      if (hotViewBg == null) {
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

      id = R.id.label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.label_divider;
      View labelDivider = ViewBindings.findChildViewById(rootView, id);
      if (labelDivider == null) {
        break missingId;
      }

      id = R.id.total_ep;
      TextView totalEp = ViewBindings.findChildViewById(rootView, id);
      if (totalEp == null) {
        break missingId;
      }

      id = R.id.hot_rank_tag;
      TextView hotRankTag = ViewBindings.findChildViewById(rootView, id);
      if (hotRankTag == null) {
        break missingId;
      }

      return new TheaterSquareStaggerUiItemBinding((LinearLayout) rootView, playerViewContainer, playerView, playletContainer, playletImage, shortDramaTag, hotViewBg, hotView, playletTitle, label, labelDivider, totalEp, hotRankTag);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
