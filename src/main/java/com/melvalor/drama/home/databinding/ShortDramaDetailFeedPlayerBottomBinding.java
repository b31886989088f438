/*
 * Binds the short_drama_detail_feed_player_bottom layout, whose LinearLayout root doubles as the
 * bottom bar container and holds one required TimeSeekBar child. inflate creates the view; bind
 * casts the root, looks up the progress bar by id, and throws a NullPointerException naming
 * player_ui_progress when it is absent.
 */
package com.melvalor.drama.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.heytap.browser.player.ui.widget.TimeSeekBar;
import com.melvalor.drama.home.R;

public final class ShortDramaDetailFeedPlayerBottomBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Not a separate child: bind sets it to the root cast to LinearLayout, so it is the same object
   * getRoot returns.
   */
  @NonNull
  public final LinearLayout detailFeedBottomBarContainer;

  /**
   * The only child actually looked up, by id player_ui_progress.
   */
  @NonNull
  public final TimeSeekBar playerUiProgress;

  private ShortDramaDetailFeedPlayerBottomBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout detailFeedBottomBarContainer, @NonNull TimeSeekBar playerUiProgress) {
    this.rootView = rootView;
    this.detailFeedBottomBarContainer = detailFeedBottomBarContainer;
    this.playerUiProgress = playerUiProgress;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShortDramaDetailFeedPlayerBottomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShortDramaDetailFeedPlayerBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the layout's own root comes back; attaching, when requested, is done by
    // hand below and needs a non-null parent.
    View root = inflater.inflate(R.layout.short_drama_detail_feed_player_bottom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShortDramaDetailFeedPlayerBottomBinding bind(@NonNull View rootView) {
    // A missing required child leaves the block with its id set for the error message.
    int id;
    missingId: {
      // The cast happens before the lookup, so a root of another type fails with
      // ClassCastException before the progress bar is checked.
      LinearLayout detailFeedBottomBarContainer = (LinearLayout) rootView;

      id = R.id.player_ui_progress;
      TimeSeekBar playerUiProgress = ViewBindings.findChildViewById(rootView, id);
      if (playerUiProgress == null) {
        break missingId;
      }

      return new ShortDramaDetailFeedPlayerBottomBinding((LinearLayout) rootView,
          detailFeedBottomBarContainer, playerUiProgress);
    }
    // With a single lookup, id here can only be R.id.player_ui_progress.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
