/*
 * Gives typed access to the layout_drama_episode_panel_recommend views: status and episode-count
 * text, play icon, cover image, title and tag. Both inflate overloads end in bind, which looks up
 * the six children in a fixed order. It throws with the first missing id's resource name,
 * otherwise it returns a holder whose fields are all non-null. The root is only cast to
 * ConstraintLayout when the holder is constructed.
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

import com.heytap.common.image.widget.DrawableView;
import com.melvalor.drama.home.R;

public final class LayoutDramaEpisodePanelRecommendBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView dramaStatus;

  @NonNull
  public final TextView dramaTotalEpisode;

  @NonNull
  public final ImageView ivPlay;

  @NonNull
  public final DrawableView playletImage;

  @NonNull
  public final TextView playletTitle;

  @NonNull
  public final TextView shortDramaTag;

  private LayoutDramaEpisodePanelRecommendBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView dramaStatus, @NonNull TextView dramaTotalEpisode, @NonNull ImageView ivPlay,
      @NonNull DrawableView playletImage, @NonNull TextView playletTitle,
      @NonNull TextView shortDramaTag) {
    this.rootView = rootView;
    this.dramaStatus = dramaStatus;
    this.dramaTotalEpisode = dramaTotalEpisode;
    this.ivPlay = ivPlay;
    this.playletImage = playletImage;
    this.playletTitle = playletTitle;
    this.shortDramaTag = shortDramaTag;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDramaEpisodePanelRecommendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDramaEpisodePanelRecommendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The tree is inflated detached so bind gets the layout's root. Attaching is done afterwards,
    // so attachToParent true with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.layout_drama_episode_panel_recommend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDramaEpisodePanelRecommendBinding bind(@NonNull View rootView) {
    // id keeps the most recent lookup. For example, if drama_status and drama_total_episode are
    // found but iv_play is not, the message names iv_play.
    int id;
    missingId: {
      id = R.id.drama_status;
      TextView dramaStatus = ViewBindings.findChildViewById(rootView, id);
      if (dramaStatus == null) {
        break missingId;
      }

      id = R.id.drama_total_episode;
      TextView dramaTotalEpisode = ViewBindings.findChildViewById(rootView, id);
      if (dramaTotalEpisode == null) {
        break missingId;
      }

      id = R.id.iv_play;
      ImageView ivPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivPlay == null) {
        break missingId;
      }

      id = R.id.playlet_image;
      // The generic lookup casts to DrawableView on assignment. A child with this id but another
      // type throws ClassCastException instead of reaching the missing-view path.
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

      // The root cast happens only after all six lookups pass, so a root that is not a
      // ConstraintLayout fails here with ClassCastException.
      return new LayoutDramaEpisodePanelRecommendBinding((ConstraintLayout) rootView, dramaStatus,
          dramaTotalEpisode, ivPlay, playletImage, playletTitle, shortDramaTag);
    }
    // Only a break leads here; getResourceName converts the failing int id into a readable
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
