/*
 * Holds typed references to the views of one drama collection detail list item. inflate builds
 * R.layout.drama_collection_detail_item and hands the root to bind, which finds each required
 * child by id. bind returns a complete instance or throws, naming the first missing id. The root
 * serves both as the binding root and as playletContainer.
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

public final class DramaCollectionDetailItemBinding implements ViewBinding {
  /**
   * Root of the item, returned by getRoot, and the same object as playletContainer.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final DrawableView coverImage;

  @NonNull
  public final TextView desc;

  @NonNull
  public final TextView hotView;

  @NonNull
  public final ImageView hotViewBg;

  @NonNull
  public final TextView label;

  /**
   * Not found by id: bind assigns the root view itself.
   */
  @NonNull
  public final ConstraintLayout playletContainer;

  @NonNull
  public final TextView playletFollowDrama;

  @NonNull
  public final TextView shortDramaTag;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView totalEpisode;

  /**
   * Private, so instances come only from bind once all views have been found.
   */
  private DramaCollectionDetailItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull DrawableView coverImage, @NonNull TextView desc, @NonNull TextView hotView,
      @NonNull ImageView hotViewBg, @NonNull TextView label,
      @NonNull ConstraintLayout playletContainer, @NonNull TextView playletFollowDrama,
      @NonNull TextView shortDramaTag, @NonNull TextView title, @NonNull TextView totalEpisode) {
    this.rootView = rootView;
    this.coverImage = coverImage;
    this.desc = desc;
    this.hotView = hotView;
    this.hotViewBg = hotViewBg;
    this.label = label;
    this.playletContainer = playletContainer;
    this.playletFollowDrama = playletFollowDrama;
    this.shortDramaTag = shortDramaTag;
    this.title = title;
    this.totalEpisode = totalEpisode;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DramaCollectionDetailItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root has no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DramaCollectionDetailItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches by itself. When attachToParent is true, the parent must be non-null
    // for addView below.
    View root = inflater.inflate(R.layout.drama_collection_detail_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DramaCollectionDetailItemBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching. A null result breaks out of the block so the
    // code after it can report that id.
    missingId: {
      id = R.id.cover_image;
      DrawableView coverImage = ViewBindings.findChildViewById(rootView, id);
      if (coverImage == null) {
        break missingId;
      }

      id = R.id.desc;
      TextView desc = ViewBindings.findChildViewById(rootView, id);
      if (desc == null) {
        break missingId;
      }

      id = R.id.hot_view;
      TextView hotView = ViewBindings.findChildViewById(rootView, id);
      if (hotView == null) {
        break missingId;
      }

      id = R.id.hot_view_bg;
      ImageView hotViewBg = ViewBindings.findChildViewById(rootView, id);
      if (hotViewBg == null) {
        break missingId;
      }

      id = R.id.label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      // The root cast sits among the lookups. If the root is not a ConstraintLayout,
      // ClassCastException is thrown only after the first five views have been found.
      ConstraintLayout playletContainer = (ConstraintLayout) rootView;

      id = R.id.playlet_follow_drama;
      TextView playletFollowDrama = ViewBindings.findChildViewById(rootView, id);
      if (playletFollowDrama == null) {
        break missingId;
      }

      id = R.id.short_drama_tag;
      TextView shortDramaTag = ViewBindings.findChildViewById(rootView, id);
      if (shortDramaTag == null) {
        break missingId;
      }

      // This id is read from androidx.media's R class rather than this module's R, so the search
      // matches whichever child carries that integer id.
      id = androidx.media.R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.total_episode;
      TextView totalEpisode = ViewBindings.findChildViewById(rootView, id);
      if (totalEpisode == null) {
        break missingId;
      }

      // Reached only when all nine lookups returned views.
      return new DramaCollectionDetailItemBinding((ConstraintLayout) rootView, coverImage, desc,
          hotView, hotViewBg, label, playletContainer, playletFollowDrama, shortDramaTag, title,
          totalEpisode);
    }
    // Builds the error text from the resource name of the id whose lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
