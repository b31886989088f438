/*
 * Binds the short_drama_detail_view_holder layout: a ConstraintLayout root that also serves as the
 * feed container and holds a player view, a controller view and a controller layer. inflate
 * creates the tree, and bind resolves the three children by id in that order, throwing a
 * NullPointerException that names the first absent one. The result gives callers typed access with
 * no casts of their own.
 */
package com.melvalor.drama.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.heytap.yoli.shortDrama.detailfeed.widget.SmallVideoFeedsPlayerView;
import com.heytap.yoli.shortDrama.widget.ShortDramaDetailControllerView;
import com.melvalor.drama.home.R;

public final class ShortDramaDetailViewHolderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as the root; bind assigns the cast root here instead of searching for a child.
   */
  @NonNull
  public final ConstraintLayout detailFeedContainer;

  /**
   * First child checked in bind, looked up by id detail_feed_player.
   */
  @NonNull
  public final SmallVideoFeedsPlayerView detailFeedPlayer;

  /**
   * Bound from id short_drama_detail_cover_view; the declared type is
   * ShortDramaDetailControllerView, so the view with that id must have this type.
   */
  @NonNull
  public final ShortDramaDetailControllerView shortDramaDetailCoverView;

  @NonNull
  public final ConstraintLayout shortDramaItemControllerLayer;

  private ShortDramaDetailViewHolderBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout detailFeedContainer,
      @NonNull SmallVideoFeedsPlayerView detailFeedPlayer,
      @NonNull ShortDramaDetailControllerView shortDramaDetailCoverView,
      @NonNull ConstraintLayout shortDramaItemControllerLayer) {
    this.rootView = rootView;
    this.detailFeedContainer = detailFeedContainer;
    this.detailFeedPlayer = detailFeedPlayer;
    this.shortDramaDetailCoverView = shortDramaDetailCoverView;
    this.shortDramaItemControllerLayer = shortDramaItemControllerLayer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShortDramaDetailViewHolderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShortDramaDetailViewHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached; attachment, when requested, is done by hand and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.short_drama_detail_view_holder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShortDramaDetailViewHolderBinding bind(@NonNull View rootView) {
    // A missing required child leaves the block with its id set for the error message.
    int id;
    missingId: {
      // The cast runs before any lookup, so a root that is not a ConstraintLayout fails with
      // ClassCastException ahead of the child checks.
      ConstraintLayout detailFeedContainer = (ConstraintLayout) rootView;

      // Lookups run player, then cover view, then controller layer; if the player is found but the
      // cover view is absent, the block exits with id equal to R.id.short_drama_detail_cover_view.
      id = R.id.detail_feed_player;
      SmallVideoFeedsPlayerView detailFeedPlayer = ViewBindings.findChildViewById(rootView, id);
      if (detailFeedPlayer == null) {
        break missingId;
      }

      id = R.id.short_drama_detail_cover_view;
      ShortDramaDetailControllerView shortDramaDetailCoverView = ViewBindings.findChildViewById(rootView, id);
      if (shortDramaDetailCoverView == null) {
        break missingId;
      }

      id = R.id.short_drama_item_controller_layer;
      ConstraintLayout shortDramaItemControllerLayer = ViewBindings.findChildViewById(rootView, id);
      if (shortDramaItemControllerLayer == null) {
        break missingId;
      }

      // Reached only when all three lookups found a view; the root is passed twice, once as
      // rootView and once as detailFeedContainer.
      return new ShortDramaDetailViewHolderBinding((ConstraintLayout) rootView, detailFeedContainer,
          detailFeedPlayer, shortDramaDetailCoverView, shortDramaItemControllerLayer);
    }
    // Converts the id recorded before the break into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
