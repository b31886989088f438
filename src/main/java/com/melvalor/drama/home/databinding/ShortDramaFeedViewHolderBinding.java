/*
 * Wraps the feed item layout: a ConstraintLayout root that holds a SmallVideoFeedsPlayerView and a
 * nested ConstraintLayout controller layer. inflate creates the tree from
 * short_drama_feed_view_holder and passes it to bind. bind checks for the player and then the
 * controller layer, returning the binding only when both exist and otherwise throwing with the
 * missing id's resource name.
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
import com.melvalor.drama.home.R;

public final class ShortDramaFeedViewHolderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Refers to the root view itself, not to a child.
   */
  @NonNull
  public final ConstraintLayout detailFeedContainer;

  @NonNull
  public final SmallVideoFeedsPlayerView detailFeedPlayer;

  @NonNull
  public final ConstraintLayout shortDramaItemControllerLayer;

  private ShortDramaFeedViewHolderBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout detailFeedContainer,
      @NonNull SmallVideoFeedsPlayerView detailFeedPlayer,
      @NonNull ConstraintLayout shortDramaItemControllerLayer) {
    this.rootView = rootView;
    this.detailFeedContainer = detailFeedContainer;
    this.detailFeedPlayer = detailFeedPlayer;
    this.shortDramaItemControllerLayer = shortDramaItemControllerLayer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShortDramaFeedViewHolderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShortDramaFeedViewHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout params only. Attaching happens below when requested, and that
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.short_drama_feed_view_holder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShortDramaFeedViewHolderBinding bind(@NonNull View rootView) {
    // id holds the view id being looked up, reported if that view is missing
    int id;
    missingId: {
      // The cast runs before any lookup, so a root of another type throws ClassCastException
      // rather than the missing-view error.
      ConstraintLayout detailFeedContainer = (ConstraintLayout) rootView;

      id = R.id.detail_feed_player;
      SmallVideoFeedsPlayerView detailFeedPlayer = ViewBindings.findChildViewById(rootView, id);
      if (detailFeedPlayer == null) {
        break missingId;
      }

      // Reached only when the player was found. If this layer is absent, the message names
      // short_drama_item_controller_layer rather than the player.
      id = R.id.short_drama_item_controller_layer;
      ConstraintLayout shortDramaItemControllerLayer = ViewBindings.findChildViewById(rootView, id);
      if (shortDramaItemControllerLayer == null) {
        break missingId;
      }

      return new ShortDramaFeedViewHolderBinding((ConstraintLayout) rootView, detailFeedContainer,
          detailFeedPlayer, shortDramaItemControllerLayer);
    }
    // Here id holds whichever lookup failed, turned into a resource name for the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
