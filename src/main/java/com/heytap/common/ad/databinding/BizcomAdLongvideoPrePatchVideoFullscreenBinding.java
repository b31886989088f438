/*
 * Maps the fullscreen long-video pre-patch ad layout onto typed view fields. The inflate overloads
 * inflate the layout and pass its root to bind, which looks up seven required children, adds the
 * root as the container, and builds the binding only when every lookup succeeds. A missing child
 * ends bind with a NullPointerException that names its id. The root FrameLayout serves as both
 * getRoot and prePatchVideoContainer.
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

public final class BizcomAdLongvideoPrePatchVideoFullscreenBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final View adClick;

  @NonNull
  public final LongVideoAdPlayerView ivListitemVideoPlayer;

  @NonNull
  public final MultiClickView multiClick;

  @NonNull
  public final MultiClickView playClick;

  @NonNull
  public final YoliCircleProgressBar playerLoading;

  @NonNull
  public final ImageView playerUiPlay;

  @NonNull
  public final FrameLayout prePatchVideoContainer;

  @NonNull
  public final TimeSeekBar timeBar;

  /**
   * Private, so instances exist only through bind. rootView and prePatchVideoContainer receive the
   * same object.
   */
  private BizcomAdLongvideoPrePatchVideoFullscreenBinding(@NonNull FrameLayout rootView,
      @NonNull View adClick, @NonNull LongVideoAdPlayerView ivListitemVideoPlayer,
      @NonNull MultiClickView multiClick, @NonNull MultiClickView playClick,
      @NonNull YoliCircleProgressBar playerLoading, @NonNull ImageView playerUiPlay,
      @NonNull FrameLayout prePatchVideoContainer, @NonNull TimeSeekBar timeBar) {
    this.rootView = rootView;
    this.adClick = adClick;
    this.ivListitemVideoPlayer = ivListitemVideoPlayer;
    this.multiClick = multiClick;
    this.playClick = playClick;
    this.playerLoading = playerLoading;
    this.playerUiPlay = playerUiPlay;
    this.prePatchVideoContainer = prePatchVideoContainer;
    this.timeBar = timeBar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Returns the top FrameLayout, the same instance stored in prePatchVideoContainer.
    return rootView;
  }

  @NonNull
  public static BizcomAdLongvideoPrePatchVideoFullscreenBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the returned root has no parent until the
    // caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizcomAdLongvideoPrePatchVideoFullscreenBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching gives the root layout params that suit that
    // parent, while bind still receives the root itself.
    View root = inflater.inflate(R.layout.bizcom_ad_longvideo_pre_patch_video_fullscreen, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent makes this call throw, so callers that attach
      // must supply a parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BizcomAdLongvideoPrePatchVideoFullscreenBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // Any null lookup breaks to the throw after this block, carrying the id of the view that was
    // not found.
    missingId: {
      id = R.id.ad_click;
      View adClick = ViewBindings.findChildViewById(rootView, id);
      if (adClick == null) {
        break missingId;
      }

      id = R.id.iv_listitem_video_player;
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

      // The container is the root view itself, so no lookup runs and id is not changed here. The
      // cast requires the root to be a FrameLayout, and it throws ClassCastException before
      // time_bar is checked if the root is some other type.
      FrameLayout prePatchVideoContainer = (FrameLayout) rootView;

      id = R.id.time_bar;
      TimeSeekBar timeBar = ViewBindings.findChildViewById(rootView, id);
      if (timeBar == null) {
        break missingId;
      }

      // Casts rootView again for the root field, the same object that was just stored as the
      // container.
      return new BizcomAdLongvideoPrePatchVideoFullscreenBinding((FrameLayout) rootView, adClick,
          ivListitemVideoPlayer, multiClick, playClick, playerLoading, playerUiPlay,
          prePatchVideoContainer, timeBar);
    }
    // Only a failed lookup reaches this point. The id becomes its package:type/entry name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
