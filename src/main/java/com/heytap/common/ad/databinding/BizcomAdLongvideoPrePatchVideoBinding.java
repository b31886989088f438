/*
 * Binds the long-video pre-patch ad layout to typed fields: a video player, an image-ad frame,
 * loading spinners, click overlays, a time bar and a RecyclerView. The inflate overloads inflate
 * the layout resource and hand its root to bind. bind resolves eleven required children one after
 * another and returns a binding only when all of them are found; otherwise it throws a
 * NullPointerException that names the missing id. Once built, the binding's references are fixed,
 * and getRoot returns the top FrameLayout that holds them all.
 */
package com.heytap.common.ad.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.heytap.browser.player.ui.widget.TimeSeekBar;
import com.heytap.common.ad.R;
import com.heytap.common.ad.playerview.LongVideoAdPlayerView;
import com.heytap.common.ad.widget.MultiClickView;
import com.heytap.common.image.widget.DrawableView;
import com.heytap.yoli.component.view.near_circle_progress.YoliCircleProgressBar;

public final class BizcomAdLongvideoPrePatchVideoBinding implements ViewBinding {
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
  public final RecyclerView rvLongVideoMixAd;

  @NonNull
  public final TimeSeekBar timeBar;

  /**
   * Only bind calls this constructor, so each argument has already passed a null check, and
   * rootView has been cast to FrameLayout.
   */
  private BizcomAdLongvideoPrePatchVideoBinding(@NonNull FrameLayout rootView,
      @NonNull View adClick, @NonNull DrawableView dvBigImageAdView,
      @NonNull FrameLayout flImageAd, @NonNull YoliCircleProgressBar imageAdLoading,
      @NonNull LongVideoAdPlayerView ivListitemVideoPlayer, @NonNull MultiClickView multiClick,
      @NonNull MultiClickView playClick, @NonNull YoliCircleProgressBar playerLoading,
      @NonNull ImageView playerUiPlay, @NonNull RecyclerView rvLongVideoMixAd,
      @NonNull TimeSeekBar timeBar) {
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
    this.rvLongVideoMixAd = rvLongVideoMixAd;
    this.timeBar = timeBar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Callers add this view to their hierarchy when they inflate without attaching. It is the same
    // object bind was given.
    return rootView;
  }

  @NonNull
  public static BizcomAdLongvideoPrePatchVideoBinding inflate(@NonNull LayoutInflater inflater) {
    // Has the same effect as calling the three-argument overload with a null parent and no
    // attaching, so the caller owns placing the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BizcomAdLongvideoPrePatchVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build matching layout params. Attaching is left to the explicit
    // addView below, so bind sees the layout root and not the container.
    View root = inflater.inflate(R.layout.bizcom_ad_longvideo_pre_patch_video, parent, false);
    if (attachToParent) {
      // Runs only when attachToParent is true, and then parent must not be null, or this throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BizcomAdLongvideoPrePatchVideoBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // Each failed lookup breaks out of this block before the constructor call, so control reaches
    // the throw with id naming the view that was not found.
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

      // The RecyclerView is checked between player_ui_play and time_bar. If both it and time_bar
      // are missing, the error names rv_long_video_mix_ad because it is checked first.
      id = R.id.rv_long_video_mix_ad;
      RecyclerView rvLongVideoMixAd = ViewBindings.findChildViewById(rootView, id);
      if (rvLongVideoMixAd == null) {
        break missingId;
      }

      id = R.id.time_bar;
      TimeSeekBar timeBar = ViewBindings.findChildViewById(rootView, id);
      if (timeBar == null) {
        break missingId;
      }

      // The root must be a FrameLayout for this cast to succeed. Another root type throws
      // ClassCastException instead of the missing-view error.
      return new BizcomAdLongvideoPrePatchVideoBinding((FrameLayout) rootView, adClick,
          dvBigImageAdView, flImageAd, imageAdLoading, ivListitemVideoPlayer, multiClick,
          playClick, playerLoading, playerUiPlay, rvLongVideoMixAd, timeBar);
    }
    // getResourceName gives the package:type/entry form of the id that failed, which is added to
    // the fixed message text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
