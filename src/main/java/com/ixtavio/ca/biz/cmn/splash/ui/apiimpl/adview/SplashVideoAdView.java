/*
 * Plays a splash video ad and, for sky-full ads, wires a SkyFullLinker so the close can turn into
 * an animated handover to a linked ad. The player view serves as both the measured splash root and
 * the clipped content; the side container fades as the bottom view, and the lower container is the
 * link container. The video's first material is played; on prepare the texture is rescaled to the
 * screen, on completion the view closes with action 6, and on error it closes with action 5.
 * Closing goes through interceptClose, where the base class decides first and then the linker may
 * defer the close until its animation ends.
 */
package com.ixtavio.ca.biz.cmn.splash.ui.apiimpl.adview;

import android.content.Context;
import android.graphics.Matrix;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;

import com.ixtavio.ca.biz.cmn.splash.ui.api.factory.SplashAdParams;
import com.ixtavio.ca.biz.cmn.splash.ui.apiimpl.widget.ClipShape;
import com.ixtavio.ca.biz.cmn.splash.ui.apiimpl.widget.VideoPlayerView;
import com.ixtavio.ca.core.innerapi.provider.VideoCacheManager;
import com.ixtavio.ca.core.innerapi.utils.FeedUtilities;
import com.ixtavio.ca.mediaplayer.api.view.MediaPlayerController;
import com.ixtavio.ca.mediaplayer.api.view.MediaPlayerView;
import com.ixtavio.ca.ui.common.util.ViewUtilities;
import com.ixtavio.cmn.an.logan.LogTool;
import com.ixtavio.cmn.an.syssvc.win.WinMgrTool;
import com.ixtavio.feed.api.ad.FeedAd;
import com.ixtavio.feed.api.ad.UniqueAd;
import com.ixtavio.feed.api.params.AdConfigs;
import com.ixtavio.feed.nativead.Material;

import java.util.List;

public class SplashVideoAdView extends SplashBaseAdViewImpl {

  private static final String TAG = "SplashVideoAdView";

  private VideoPlayerView videoPlayerView;
  private View sideView;
  private View lowerView;
  private SkyFullLinker skyFullLinker;

  public SplashVideoAdView(@NonNull Context context, int adType, SplashAdParams adParams) {
    super(context, adType, adParams);
    // Views are looked up in the constructor, so every later method can assume initViews has
    // already run.
    initViews();
  }

  @Override
  public void initViews() {
    super.initViews();
    videoPlayerView = findViewById(R.id.video_player_view);
    sideView = findViewById(R.id.side_container);
    lowerView = findViewById(R.id.lower_container);
  }

  @Override
  public void bindData(@NonNull FeedAd feedAd, @NonNull AdConfigs adConfigs) {
    // A second bind is ignored; hasBound is read here before super.bindData, which is expected to
    // set it.
    if (hasBound) {
      LogTool.w(TAG, "bindData can not repeat call!!!");
      return;
    }
    long start = System.currentTimeMillis();
    super.bindData(feedAd, adConfigs);
    setVisibility(View.VISIBLE);
    // this.feedAd is read only after super.bindData, which stores the ad passed in.
    if (this.feedAd.isSkyFullAd()) {
      skyFullLinker = new SkyFullLinker(appContext);
      skyFullLinker.setFeedAd(this.feedAd);
      skyFullLinker.setSplashAdView(this);
      skyFullLinker.setSplashRootView(videoPlayerView);
      skyFullLinker.setLinkAdContainer(lowerView);
      skyFullLinker.setAdBottomView(sideView);
      // The cast requires the player view to implement ClipShape, because the linker clips it
      // directly.
      skyFullLinker.setContentView((ClipShape) videoPlayerView);
      skyFullLinker.setAdLinkListener(adParams.adLinkListener);

      // Only the first material of the first sub item is pre-cached; null or empty lists at either
      // level skip caching.
      List<UniqueAd> uniqueAds = this.feedAd.getSubItems();
      if (uniqueAds != null && uniqueAds.size() > 0) {
        UniqueAd uniqueAd = uniqueAds.get(0);
        if (uniqueAd != null) {
          List<Material> materials = uniqueAd.getMaterials();
          if (materials != null && materials.size() > 0) {
            Material material = materials.get(0);
            VideoCacheManager.getInstance(appContext).cacheVideo(material.getUrl());
            LogTool.i(TAG, "linkAd cache url:" + material.getUrl());
          }
        }
      }
    }
    LogTool.i(TAG, "bindData costTime:" + (System.currentTimeMillis() - start));
  }

  @Override
  public void bindContent() {
    updateAdMarkVisibility();
  }

  private void updateAdMarkVisibility() {
    ViewUtilities.setOnClickListener(videoPlayerView, null);
    // Requires the native ad to have at least one material; the local file path of the first
    // material is what plays.
    String filePath = feedAd.getNativeAd().getMaterials().get(0).getFilePath();
    videoPlayerView.setVisibility(View.VISIBLE);
    FeedUtilities.bindPlayerView(feedAd, videoPlayerView);
    videoPlayerView.setUp(filePath, null, null);
    videoPlayerView.setPlayWithMute(1);
    videoPlayerView.setKeepScreenOnWhenPlaying(1);
    videoPlayerView.setMaxRetryCount(0);
    videoPlayerView.setController(new MediaPlayerController() {
      @Override
      public void bindPlayerView(MediaPlayerView view) {
        // do nothing
      }

      @Override
      public void onStateChanged(int state) {
        // Prepared triggers the texture scaling and completed closes with action 6, which is one
        // of the two actions allowed to start the link animation.
        if (state == MediaPlayerView.STATE_PREPARED) {
          onVideoPrepared(SplashVideoAdView.this);
        } else if (state == MediaPlayerView.STATE_COMPLETED) {
          onClose(6, "");
        }
      }

      @Override
      public void onVideoMute(boolean muted) {
        // do nothing
      }

      @Override
      public void onLoadingChanged(boolean loading) {
        // do nothing
      }

      @Override
      public void onError(int type, int extra, Bundle data, Throwable exception) {
        // The close is posted to the view's thread. Action 5 is neither 3 nor 6, so an error never
        // starts the link animation.
        post(new Runnable() {
          @Override
          public void run() {
            String reason = "";
            try {
              // For type 1, extra -2 and an exception message "m", the reason is "type:1 extra:-2
              // exception:m".
              reason = "type:" + type;
              reason += " extra:" + extra;
              if (exception != null) {
                reason += " exception:" + exception.getMessage();
              }
            } catch (Throwable e) {
              // do nothing
            }
            onClose(5, reason);
          }
        });
      }

      @Override
      public boolean isMobileConfirmShowing() {
        return false;
      }

      @Override
      public boolean showMobileConfirm() {
        return false;
      }

      @Override
      public void dismissMobileConfirm() {
        // do nothing
      }

      @Override
      public void reset() {
        // do nothing
      }
    });
  }

  public static void onVideoPrepared(SplashVideoAdView view) {
    view.initHotZone();
  }

  /**
   * Rescales the texture about the screen center when the video's aspect ratio differs from the
   * screen's. For a 1080x1920 video on a 1080x2340 screen, length1 = 2527200 is greater than
   * length2 = 2073600. So sx = (2527200 / 1920, truncated to 1316) / 1080 ≈ 1.2185, and sy stays
   * 1. If either video dimension is not yet known, nothing is scaled.
   */
  private void initHotZone() {
    try {
      long start = System.currentTimeMillis();

      int vw = videoPlayerView.getVideoWidth();
      int vh = videoPlayerView.getVideoHeight();
      float sx = 1, sy = 1;
      if (vw > 0 && vh > 0) {
        int heightPx = WinMgrTool.getScreenHeight(appContext);
        int widthPx = WinMgrTool.getScreenWidth(appContext);
        Matrix matrix = new Matrix();
        int length1 = vw * heightPx;
        int length2 = vh * widthPx;
        // stretch the texture around the screen center when the aspect ratios differ
        if (length1 != length2) {
          if (length2 > length1) {
            sy = (float) (vh * widthPx / vw) / heightPx;
          } else {
            sx = (float) (vw * heightPx / vh) / widthPx;
          }
          matrix.postScale(sx, sy, widthPx / 2f, heightPx / 2f);
          videoPlayerView.getTextureView().setTransform(matrix);
          videoPlayerView.getTextureView().postInvalidate();
        }
        LogTool.d(TAG, "updateSizeCenter sx:" + sx + " sy:" + sy);
      }
      LogTool.d(TAG, "updateSizeCenter costTime:" + (System.currentTimeMillis() - start)
          + " videoWidth:" + vw
          + " videoHeight:" + vh);
    } catch (Throwable throwable) {
      LogTool.w(TAG, "updateSizeCenter", throwable);
    }
  }

  @Override
  public void onPrepareAttach() {
    super.onPrepareAttach();
    if (videoPlayerView != null) {
      // Playback starts only when the view is about to be attached, not at bind time.
      videoPlayerView.start(false);
    }
  }

  @Override
  public void releaseLinkManager() {
    // The player is released before the linker. Releasing the linker cancels any running handover,
    // which can call closeInternal on this view.
    if (videoPlayerView != null) {
      videoPlayerView.release();
    }
    if (skyFullLinker != null) {
      skyFullLinker.release();
    }
    super.releaseLinkManager();
  }

  @Override
  public synchronized void closeInternal(int closeAction, String appendDesc) {
    // Only action 2 removes the linked ad. A handover closes with action 3 or 6, so it leaves the
    // linked ad in place.
    if (closeAction == 2) {
      if (skyFullLinker != null) {
        skyFullLinker.removeLinkAd();
      }
    }
    super.closeInternal(closeAction, appendDesc);
  }

  @Override
  public boolean interceptClose(int closeAction, String appendDesc) {
    if (super.interceptClose(closeAction, appendDesc)) {
      return true;
    }
    if (skyFullLinker != null) {
      // A true result means the close is deferred; the splash closes later through
      // notifyLinkEnded. Ads that are not sky-full have no linker, so they close at once.
      return skyFullLinker.tryStartLinkAnimation(closeAction, appendDesc);
    }
    return false;
  }
}
