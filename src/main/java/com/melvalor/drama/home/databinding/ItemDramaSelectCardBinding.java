/*
 * Wraps the item_drama_select_card layout so callers reach its views through eight typed public
 * fields instead of repeated lookups. Either inflate overload ends in bind, and bind can also be
 * handed a root view that is already inflated. bind looks up each child by id in a fixed order and
 * builds the holder only when every one is found. Otherwise it throws, naming the first id that
 * was absent.
 */
package com.melvalor.drama.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.heytap.common.image.widget.DrawableView;
import com.melvalor.drama.home.R;

public final class ItemDramaSelectCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView dvThumbnailMask;

  @NonNull
  public final LottieAnimationView playingLottie;

  /**
   * The root view itself, cast to ConstraintLayout, so this field and getRoot() return the same
   * object.
   */
  @NonNull
  public final ConstraintLayout playletContainer;

  @NonNull
  public final DrawableView playletImage;

  @NonNull
  public final TextView playletTitle;

  @NonNull
  public final TextView shortDramaTag;

  @NonNull
  public final TextView totalEpi;

  @NonNull
  public final View viewSelectBg;

  private ItemDramaSelectCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView dvThumbnailMask, @NonNull LottieAnimationView playingLottie,
      @NonNull ConstraintLayout playletContainer, @NonNull DrawableView playletImage,
      @NonNull TextView playletTitle, @NonNull TextView shortDramaTag, @NonNull TextView totalEpi,
      @NonNull View viewSelectBg) {
    this.rootView = rootView;
    this.dvThumbnailMask = dvThumbnailMask;
    this.playingLottie = playingLottie;
    this.playletContainer = playletContainer;
    this.playletImage = playletImage;
    this.playletTitle = playletTitle;
    this.shortDramaTag = shortDramaTag;
    this.totalEpi = totalEpi;
    this.viewSelectBg = viewSelectBg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDramaSelectCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDramaSelectCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached so bind receives the layout's own root rather than the parent.
    // Attaching is then done by hand, so attachToParent true needs a non-null parent or addView
    // throws NullPointerException.
    View root = inflater.inflate(R.layout.item_drama_select_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDramaSelectCardBinding bind(@NonNull View rootView) {
    // Holds the id currently being looked up, so after a break it names the first missing view in
    // check order. For example, if dv_thumbnail_mask is found but playing_lottie is not, the
    // exception reports playing_lottie's resource name.
    int id;
    missingId: {
      id = R.id.dv_thumbnail_mask;
      // findChildViewById is generic, so the found view is cast to the variable's type. A view
      // with the right id but another class throws ClassCastException here instead of breaking.
      ImageView dvThumbnailMask = ViewBindings.findChildViewById(rootView, id);
      if (dvThumbnailMask == null) {
        break missingId;
      }

      id = R.id.playing_lottie;
      LottieAnimationView playingLottie = ViewBindings.findChildViewById(rootView, id);
      if (playingLottie == null) {
        break missingId;
      }

      // No lookup is needed here, but the cast requires the root to be a ConstraintLayout. It runs
      // only after the first two lookups succeed, so a missing id is reported before a wrong root
      // type.
      ConstraintLayout playletContainer = (ConstraintLayout) rootView;

      id = R.id.playlet_image;
      DrawableView playletImage = ViewBindings.findChildViewById(rootView, id);
      if (playletImage == null) {
        break missingId;
      }

      id = R.id.playlet_title;
      TextView playletTitle = ViewBindings.findChildViewById(rootView, id);
      if (playletTitle == null) {
        break missingId;
      }

      id = R.id.short_drama_tag;
      TextView shortDramaTag = ViewBindings.findChildViewById(rootView, id);
      if (shortDramaTag == null) {
        break missingId;
      }

      id = R.id.total_epi;
      TextView totalEpi = ViewBindings.findChildViewById(rootView, id);
      if (totalEpi == null) {
        break missingId;
      }

      id = R.id.view_select_bg;
      View viewSelectBg = ViewBindings.findChildViewById(rootView, id);
      if (viewSelectBg == null) {
        break missingId;
      }

      return new ItemDramaSelectCardBinding((ConstraintLayout) rootView, dvThumbnailMask,
          playingLottie, playletContainer, playletImage, playletTitle, shortDramaTag, totalEpi,
          viewSelectBg);
    }
    // Reached only through a break. getResourceName turns the int id into its full resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
