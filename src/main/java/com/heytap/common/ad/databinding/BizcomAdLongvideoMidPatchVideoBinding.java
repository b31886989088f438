/*
 * Holds typed references to the views of the long-video mid-patch ad layout, so callers can reach
 * them without repeated id lookups. Instances come only from bind, either called on an existing
 * view or reached through the inflate overloads, which inflate the layout and pass its root to
 * bind. bind looks up ten required children in a fixed order and throws a NullPointerException
 * naming the first one it cannot find, so a binding that was built never holds a null view. Every
 * field is final and points into the single view tree returned by getRoot.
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
import com.heytap.common.image.widget.DrawableView;
import com.heytap.yoli.component.view.near_circle_progress.YoliCircleProgressBar;

public final class BizcomAdLongvideoMidPatchVideoBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final View adClick;

  @NonNull
  public final DrawableView dvBigImageAdView;

  @NonNull
  public final FrameLayout flImageAd;

  @NonNull
  public final YoliCircleProgressBar imageAdLoading;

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
  public final TimeSeekBar timeBar;

  /**
   * Private, so bind is the only way to get an instance, and it passes only views it has already
   * checked for null.
   */
  private BizcomAdLongvideoMidPatchVideoBinding(@NonNull FrameLayout rootView,
      @NonNull View adClick, @NonNull DrawableView dvBigImageAdView,
      @NonNull FrameLayout flImageAd, @NonNull YoliCircleProgressBar imageAdLoading,
      @NonNull LongVideoAdPlayerView ivListitemVideoPlayer, @NonNull MultiClickView multiClick,
      @NonNull MultiClickView playClick, @NonNull YoliCircleProgressBar playerLoading,
      @NonNull ImageView playerUiPlay, @NonNull TimeSeekBar timeBar) {
    this.rootView = rootView;
    this.adClick = adClick;
    this.dvBigImageAdView = dvBigImageAdView;
    this.flImageAd = flImageAd;
    this.imageAdLoading = imageAdLoading;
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
    // Returns the FrameLayout that bind received, the same object also passed to the constructor,
    // not a fresh lookup.
    return rootView;
  }

  @NonNull
  public static BizcomAdLongvideoMidPatchVideoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and stays
    // detached for the caller to add.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizcomAdLongvideoMidPatchVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false lets the inflater build layout params that fit
    // the parent. Attaching is then done by hand, so bind always receives the layout's own root
    // and never the parent.
    View root = inflater.inflate(R.layout.bizcom_ad_longvideo_mid_patch_video, parent, false);
    if (attachToParent) {
      // attachToParent set to true needs a non-null parent; with a null parent this call throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BizcomAdLongvideoMidPatchVideoBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // A break from this labelled block skips the constructor and goes to the error path below,
    // with id still holding the resource id of the lookup that failed.
    missingId: {
      id = R.id.ad_click;
      View adClick = ViewBindings.findChildViewById(rootView, id);
      if (adClick == null) {
        break missingId;
      }

      id = R.id.dvBigImageAdView;
      DrawableView dvBigImageAdView = ViewBindings.findChildViewById(rootView, id);
      if (dvBigImageAdView == null) {
        break missingId;
      }

      id = R.id.flImageAd;
      FrameLayout flImageAd = ViewBindings.findChildViewById(rootView, id);
      if (flImageAd == null) {
        break missingId;
      }

      id = R.id.image_ad_loading;
      YoliCircleProgressBar imageAdLoading = ViewBindings.findChildViewById(rootView, id);
      if (imageAdLoading == null) {
        break missingId;
      }

      // The lookups run in declaration order, so when several views are missing, only the first
      // one in this sequence is reported.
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

      id = R.id.time_bar;
      TimeSeekBar timeBar = ViewBindings.findChildViewById(rootView, id);
      if (timeBar == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a FrameLayout. A root of any other type throws
      // ClassCastException here, even after every lookup has succeeded.
      return new BizcomAdLongvideoMidPatchVideoBinding((FrameLayout) rootView, adClick,
          dvBigImageAdView, flImageAd, imageAdLoading, ivListitemVideoPlayer, multiClick,
          playClick, playerLoading, playerUiPlay, timeBar);
    }
    // Reached only through a break. getResourceName turns the numeric id into its
    // package:type/entry name, so a missing time_bar gives a message ending in id/time_bar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
