/*
 * Binds the full-screen version of the video patch ad layout. It has the same FrameLayout root and
 * the same seven child IDs and types as the inline patch binding, but is inflated from its own
 * layout resource. inflate creates the views and may attach them, and bind resolves each child in
 * order, failing on the first one it cannot find by throwing with that child's resource name.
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

public final class BizcomAdVideoPatchFullscreenBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * A plain View, so ad_click may be any view class in this layout.
   */
  @NonNull
  public final View adClick;

  @NonNull
  public final LongVideoAdPlayerView ivListitemVideoPlayer;

  /**
   * multiClick and playClick are two separate MultiClickView instances under different IDs.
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

  private BizcomAdVideoPatchFullscreenBinding(@NonNull FrameLayout rootView, @NonNull View adClick,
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
  public static BizcomAdVideoPatchFullscreenBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and leaves the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizcomAdVideoPatchFullscreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so that bind works on this layout's own root; the attach step
    // follows if requested.
    View root = inflater.inflate(R.layout.bizcom_ad_video_patch_fullscreen, parent, false);
    if (attachToParent) {
      // A null parent together with attachToParent set to true throws here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BizcomAdVideoPatchFullscreenBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing child view and reports its ID.
    int id;
    // Lookups follow field order, so with several children missing only the earliest is reported;
    // for example, with ad_click absent, nothing after it is looked up.
    missingId: {
      id = R.id.ad_click;
      View adClick = ViewBindings.findChildViewById(rootView, id);
      if (adClick == null) {
        break missingId;
      }

      id = R.id.iv_listitem_video_player;
      // A child found under this ID but of a different class throws ClassCastException on
      // assignment instead of reaching the missing-view path.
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

      // Needs a FrameLayout root; another root type throws ClassCastException even when all
      // children exist.
      return new BizcomAdVideoPatchFullscreenBinding((FrameLayout) rootView, adClick,
          ivListitemVideoPlayer, multiClick, playClick, playerLoading, playerUiPlay, timeBar);
    }
    // Reached only by break; id is the failed ID, turned into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
