/*
 * Binds the video patch ad layout: a FrameLayout root holding the ad player view, two click views,
 * a loading indicator, a play image, a time seek bar and a plain click view. inflate builds the
 * views and optionally attaches them, then bind resolves all seven children by ID in a fixed
 * order. A binding is returned only when every child is found; otherwise the first missing ID is
 * turned into its resource name and thrown.
 */
package com.heytap.common.ad.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.heytap.browser.player.ui.widget.TimeSeekBar;
import com.heytap.common.ad.R;
import com.heytap.common.ad.playerview.LongVideoAdPlayerView;
import com.heytap.common.ad.widget.MultiClickView;
import com.heytap.yoli.component.view.near_circle_progress.YoliCircleProgressBar;

public final class BizcomAdVideoPatchAdBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Typed as a plain View, so the layout may use any view class for ad_click.
   */
  @NonNull
  public final View adClick;

  @NonNull
  public final LongVideoAdPlayerView ivListitemVideoPlayer;

  /**
   * multiClick and playClick share the MultiClickView type but are separate views under different
   * IDs.
   */
  @NonNull
  public final MultiClickView multiClick;

  @NonNull
  public final MultiClickView playClick;

  @NonNull
  public final YoliCircleProgressBar playerLoading;

  @NonNull
  public final ImageView playerUiPlay;

  @NonNull
  public final TimeSeekBar timeBar;

  private BizcomAdVideoPatchAdBinding(@NonNull FrameLayout rootView, @NonNull View adClick,
      @NonNull LongVideoAdPlayerView ivListitemVideoPlayer, @NonNull MultiClickView multiClick,
      @NonNull MultiClickView playClick, @NonNull YoliCircleProgressBar playerLoading,
      @NonNull ImageView playerUiPlay, @NonNull TimeSeekBar timeBar) {
    this.rootView = rootView;
    this.adClick = adClick;
    this.ivListitemVideoPlayer = ivListitemVideoPlayer;
    this.multiClick = multiClick;
    this.playClick = playClick;
    this.playerLoading = playerLoading;
    this.playerUiPlay = playerUiPlay;
    this.timeBar = timeBar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BizcomAdVideoPatchAdBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and leaves the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizcomAdVideoPatchAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; attaching is done by hand below so bind always receives
    // this layout's root.
    View root = inflater.inflate(R.layout.bizcom_ad_video_patch_ad, parent, false);
    if (attachToParent) {
      // With attachToParent true, parent must be non-null or this call throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BizcomAdVideoPatchAdBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing child view and reports its ID.
    int id;
    // Checks run in field order and stop at the first miss: if multi_click and time_bar are both
    // missing, the message names multi_click, because it is checked third and time_bar, checked
    // seventh, is never reached.
    missingId: {
      id = R.id.ad_click;
      View adClick = ViewBindings.findChildViewById(rootView, id);
      if (adClick == null) {
        break missingId;
      }

      id = R.id.iv_listitem_video_player;
      // Each typed lookup assigns the found view to the declared type, so a view of the wrong
      // class under this ID fails with ClassCastException, not with the missing-view error.
      LongVideoAdPlayerView ivListitemVideoPlayer = ViewBindings.findChildViewById(rootView, id);
      if (ivListitemVideoPlayer == null) {
        break missingId;
      }

      id = R.id.multi_click;
      MultiClickView multiClick = ViewBindings.findChildViewById(rootView, id);
      if (multiClick == null) {
        break missingId;
      }

      id = R.id.play_click;
      MultiClickView playClick = ViewBindings.findChildViewById(rootView, id);
      if (playClick == null) {
        break missingId;
      }

      id = R.id.player_loading;
      YoliCircleProgressBar playerLoading = ViewBindings.findChildViewById(rootView, id);
      if (playerLoading == null) {
        break missingId;
      }

      id = R.id.player_ui_play;
      ImageView playerUiPlay = ViewBindings.findChildViewById(rootView, id);
      if (playerUiPlay == null) {
        break missingId;
      }

      id = R.id.time_bar;
      TimeSeekBar timeBar = ViewBindings.findChildViewById(rootView, id);
      if (timeBar == null) {
        break missingId;
      }

      // All seven children were found; the root must still be a FrameLayout or this cast throws
      // ClassCastException.
      return new BizcomAdVideoPatchAdBinding((FrameLayout) rootView, adClick, ivListitemVideoPlayer,
          multiClick, playClick, playerLoading, playerUiPlay, timeBar);
    }
    // id holds the last ID assigned before the break, which is the one whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
