/*
 * Builds the immersive full-screen ad views used in a vertical short-video feed, where each
 * template request becomes either a video view or an image view with a fixed aspect ratio.
 * SmallVideoAdView connects a player to its overlays: an interaction panel slides up a configured
 * delay after playback starts, and float, enhance, play-end and scroll-tip views are inflated from
 * stubs only when first needed. BaseSmallVideoAdView turns a leftward swipe that passes a
 * width-based threshold into a click, and it shows a one-time slide tip. ImageLoadHelper connects
 * image-loader callbacks to a status layout, and that layout's status in turn pauses or resumes
 * the player. The SmallVideoAdViewConfigs object may be null, and every reader of it falls back to
 * a default.
 */
package com.ixtavio.ca.melvalor.ui.factoryimpl;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.os.Build;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewStub;
import android.view.animation.PathInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieAnimationView;
import com.ixtavio.ca.core.api.AdDataHelper;
import com.ixtavio.ca.core.innerapi.utils.FeedUtilities;
import com.ixtavio.ca.core.innerapi.utils.PreferenceUtilities;
import com.ixtavio.ca.core.nativead.EnhanceStyle;
import com.ixtavio.ca.mediaplayer.api.view.MediaPlayerView;
import com.ixtavio.ca.ui.common.util.Utils;
import com.ixtavio.ca.ui.common.util.ViewUtilities;
import com.ixtavio.ca.ui.common.view.AspectRatioFrameLayout;
import com.ixtavio.ca.melvalor.ui.api.factory.SmallVideoAdViewFactory.SmallVideoAdViewConfigs;
import com.ixtavio.ca.melvalor.ui.utils.ColorPickerTransfer;
import com.ixtavio.ca.melvalor.ui.utils.GlideColorPickerLoader;
import com.ixtavio.ca.melvalor.ui.utils.TextViewUtils;
import com.ixtavio.ca.melvalor.ui.utils.ThemeUtils;
import com.ixtavio.ca.melvalor.ui.view.AppInfoView;
import com.ixtavio.ca.melvalor.ui.view.CenteredImageSpan;
import com.ixtavio.ca.melvalor.ui.view.ClickableSpanMovement;
import com.ixtavio.ca.melvalor.ui.view.ImmersiveDetailInteractionButton;
import com.ixtavio.ca.melvalor.ui.view.ImmersiveDetailPlayerView;
import com.ixtavio.ca.melvalor.ui.view.ImmersiveDetailVideoControlView;
import com.ixtavio.ca.melvalor.ui.view.LoadStatusLayout;
import com.ixtavio.ca.melvalor.ui.view.LoadingView;
import com.ixtavio.ca.melvalor.ui.view.MuteButtonView;
import com.ixtavio.ca.melvalor.ui.view.PromotionAnimView;
import com.ixtavio.ca.melvalor.ui.view.SmallVideoAnimatorPlayerView;
import com.ixtavio.ca.melvalor.ui.view.SmallVideoContentCardView;
import com.ixtavio.ca.melvalor.ui.view.SmallVideoFloatView;
import com.ixtavio.ca.melvalor.ui.view.SmallVideoPlayEndView;
import com.ixtavio.ca.melvalor.ui.view.SmallVideoSlideTipsView;
import com.ixtavio.ca.melvalor.ui.view.ThemeAdView;
import com.ixtavio.ca.melvalor.ui.view.ViewActionListener;
import com.ixtavio.cmn.an.logan.LogTool;
import com.ixtavio.feed.api.AdFilter;
import com.ixtavio.feed.api.ad.FeedAd;
import com.ixtavio.feed.api.params.AdConfigs;
import com.ixtavio.feed.api.view.InteractionButton;
import com.ixtavio.feed.api.view.NativeAdTemplateView;
import com.ixtavio.feed.api.view.PlayerView;
import com.ixtavio.feed.nativead.FeedNativeAd;
import com.ixtavio.feed.nativead.Material;

/**
 * Every create method builds a new view through newImageAdView or newVideoAdView. Each view
 * receives the same viewConfigs reference, which may be null.
 */
public class SmallVideoAdViewFactoryImpl extends NullAdViewFactory {

  private static final String TAG = "SVideoAdViewFactoryImpl";

  /**
   * A single instance is returned on every getAdFilter call. It reports the same special-config
   * value whatever Context it is given.
   */
  private final AdFilter adFilter = new AdFilter() {
    @Override
    public int getSpecialConfig(final Context context) {
      return 1024;
    }
  };
  /**
   * May be null. Each created view then uses its own per-field defaults, for example a 5 second
   * panel delay and a 0.1 slide threshold.
   */
  private final SmallVideoAdViewConfigs viewConfigs;

  public SmallVideoAdViewFactoryImpl(final @Nullable SmallVideoAdViewConfigs configs) {
    this.viewConfigs = configs;
    LogTool.d(TAG, "SmallVideoAdViewFactoryImpl: mSmallVideoAdViewConfigs = " + configs);
  }

  /**
   * Uses SmallVideoImageAdView so that the view builds an ImageLoadHelper in its constructor. The
   * layout must contain the AspectRatioFrameLayout that is looked up here, because its ratio is
   * set at once. isFirstVideo becomes the view's cardDisabled flag, and that flag suppresses the
   * close tip.
   */
  public SmallVideoImageAdView newImageAdView(final @NonNull ViewGroup container,
      final float aspectRatio, final boolean isFirstVideo) {
    SmallVideoImageAdView view =
        new SmallVideoImageAdView(container.getContext(), 2131558754, viewConfigs, isFirstVideo);
    AspectRatioFrameLayout video = view.findViewById(2131362559);
    video.setAspectRatio(aspectRatio);
    return view;
  }

  /**
   * Builds a plain SmallVideoAdView. Its createImageHelper returns null, so no image load status
   * is tracked and the player is never paused by a status layout.
   */
  public SmallVideoAdView newVideoAdView(final @NonNull ViewGroup container,
      final float aspectRatio, final boolean isFirstVideo) {
    SmallVideoAdView view =
        new SmallVideoAdView(container.getContext(), 2131558755, viewConfigs, isFirstVideo);
    AspectRatioFrameLayout video = view.findViewById(2131362559);
    video.setAspectRatio(aspectRatio);
    return view;
  }

  /**
   * Lets callers that hold only a generic View adjust the overlay alpha. A view that is not a
   * SmallVideoAdView is ignored without error.
   */
  public static void setViewAlphaWithoutVideo(final View view, final float alpha) {
    if (view instanceof SmallVideoAdView) {
      ((SmallVideoAdView) view).setViewAlphaWithoutVideo(alpha);
    }
  }

  /**
   * Forwards the state to SmallVideoAdView.setMuteButtonState: 1 shows the muted look, 2 shows the
   * unmuted look, and any other value hides the button. Other view types are ignored.
   */
  public static void setMuteButtonState(final View view, final int state) {
    if (view instanceof SmallVideoAdView) {
      ((SmallVideoAdView) view).setMuteButtonState(state);
    }
  }

  /**
   * Returns false for every view, whatever its type.
   */
  public static boolean isHandled(final View view) {
    return false;
  }

  @Override
  @Nullable
  public NativeAdTemplateView createLargeImageAdView16x9(final @NonNull ViewGroup container) {
    // 1.7777778 is 16 divided by 9, a landscape width-to-height ratio. The false flag lets the
    // close tip appear when expandClickArea is configured.
    return newImageAdView(container, 1.7777778F, false);
  }

  @Override
  @Nullable
  public NativeAdTemplateView createSmallVideoAdView(final @NonNull ViewGroup container) {
    // 0.5625 is 9 divided by 16, a portrait ratio. The true flag sets cardDisabled, which keeps
    // the close tip hidden.
    return newVideoAdView(container, 0.5625F, true);
  }

  @Override
  @Nullable
  public NativeAdTemplateView createLargeImageAdView16x8(final @NonNull ViewGroup container) {
    // Uses the same 16:9 ratio and flag as createLargeImageAdView16x9.
    return newImageAdView(container, 1.7777778F, false);
  }

  @Override
  @Nullable
  public NativeAdTemplateView createVerticalVideoAdView(final @NonNull ViewGroup container) {
    return newVideoAdView(container, 0.5625F, true);
  }

  @Override
  @Nullable
  public NativeAdTemplateView createVerticalImageAdView(final @NonNull ViewGroup container) {
    // A portrait 9:16 image view that uses the image variant. Its flag is true, so the close tip
    // stays hidden.
    return newImageAdView(container, 0.5625F, true);
  }

  @Override
  @NonNull
  public NativeAdTemplateView createVideoAdView(final @NonNull ViewGroup container) {
    // A landscape video at 16:9. Because the flag is false, the close tip shows for five seconds
    // when expandClickArea is on.
    return newVideoAdView(container, 1.7777778F, false);
  }

  @Override
  @Nullable
  public AdFilter getAdFilter() {
    return adFilter;
  }

  @Override
  public int[] getSupportImageModes() {
    // A new array is built on every call, so a caller that changes it does not affect later
    // callers.
    return new int[] { 4, 15, 2, 16 };
  }

  /**
   * Links three parts for one image ad view: loader callbacks drive the LoadStatusLayout, the
   * layout's retry reloads through loadImage3, and layout status changes pause or start the
   * player. SmallVideoImageAdView.createImageHelper creates it while the SmallVideoAdView
   * constructor runs.
   */
  public static class ImageLoadHelper {
    private final SmallVideoAdView adView;
    private final LoadStatusLayout statusLayout;
    private final GlideColorPickerLoader imageLoader;

    /**
     * These static accessors let the anonymous listeners below reach the helper's fields through
     * ImageLoadHelper.this.
     */
    public static LoadStatusLayout getStatusLayout(ImageLoadHelper helper) {
      return helper.statusLayout;
    }

    public static SmallVideoAdView getAdView(ImageLoadHelper helper) {
      return helper.adView;
    }

    /**
     * The layout must contain the LoadStatusLayout, because all three listeners below are attached
     * to it without a null check.
     */
    public ImageLoadHelper(@NonNull final SmallVideoAdView adView) {
      this.adView = adView;
      final Context context = adView.getContext();
      statusLayout = adView.findViewById(2131362974);
      imageLoader = new GlideColorPickerLoader(context);
      imageLoader.setListener(new GlideColorPickerLoader.LoaderListener() {
        @Override
        public void onLoadFailed2() {
          // A failed load shows the error state with an empty message string. The retry listener
          // below then reloads the target that was set in bindMaterial.
          statusLayout.showError("");
        }

        @Override
        public void onLoadStarted2() {
          statusLayout.showLoading();
        }

        @Override
        public void onResourceReady2() {
          statusLayout.showContent();
        }
      });
      // A retry is ignored when the stored target is null. Otherwise it goes back through
      // loadImage3, so the same main-image check applies to retries.
      statusLayout.setRetryListener(new LoadStatusLayout.RetryListener<ImageView>() {
        @Override
        public void onRetry(final ImageView target, final String url) {
          if (target != null) {
            loadImage3(target, url);
          }
        }
      });
      // A pause status pauses the player and a content status starts it, so playback waits until
      // the image is actually shown. No other status touches the player, and nothing happens if
      // the view has no player.
      statusLayout.setStatusChangeListener(
          new LoadStatusLayout.StatusChangeListener() {
            @Override
            public void onStatusChanged(final int status) {
              MediaPlayerView playerView = getAdView(ImageLoadHelper.this).getPlayerView();
              if (playerView == null) {
                return;
              }
              if (status == LoadStatusLayout.STATUS_PAUSE) {
                playerView.pause();
              } else if (status == LoadStatusLayout.STATUS_CONTENT) {
                playerView.start();
              }
            }
          });
    }

    /**
     * Loads only into the ad's own main image view. For any other ImageView it returns false
     * without calling the loader, because the && short-circuits. The ad view is passed as the last
     * argument and implements ColorPickerTransfer.ColorPickerCallback.
     */
    public boolean loadImage3(final ImageView imageView, final String url) {
      return imageView == adView.getImageView()
          && imageLoader.loadThumbnail(imageView, url, adView.getImageOptions(imageView), adView);
    }

    /**
     * Uses the first material's URL as the retry target. When the ad has no materials, the earlier
     * target is left in place.
     */
    public void bindMaterial(@NonNull final FeedAd feedAd,
        @NonNull final AdConfigs configs) {
      if (feedAd.getMaterials() != null && !feedAd.getMaterials().isEmpty()) {
        statusLayout.setRetryTarget(adView.getImageView(),
            ((Material) feedAd.getMaterials().get(0)).getUrl());
      }
    }

    public void onPlayerState(final int newState) {
      // A paused player pauses the status layout, and a playing one resumes it. This happens only
      // from content and pause respectively, so loading or error screens are never overwritten.
      if (newState == MediaPlayerView.STATE_PAUSED && statusLayout.getStatus() == LoadStatusLayout.STATUS_CONTENT) {
        statusLayout.showPause();
      } else if (newState == MediaPlayerView.STATE_PLAYING && statusLayout.getStatus() == LoadStatusLayout.STATUS_PAUSE) {
        statusLayout.showContent();
      }
    }
  }

  /**
   * 沉浸式小视频广告视图(图片版）
   */
  public static class SmallVideoImageAdView extends SmallVideoAdView {

    /**
     * Differs from SmallVideoAdView only in overriding createImageHelper. The base constructor
     * calls that method, so the helper exists before this constructor returns.
     */
    public SmallVideoImageAdView(final @NonNull Context context, final int layoutId, final
    @Nullable SmallVideoAdViewConfigs configs, final boolean isFirstVideo) {
      super(context, layoutId, configs, isFirstVideo);
    }

    /**
     * Runs from inside SmallVideoAdView's constructor after the layout has been inflated, so the
     * helper's findViewById already finds the status layout.
     */
    @NonNull
    @Override
    public ImageLoadHelper createImageHelper() {
      return new ImageLoadHelper(this);
    }

  }

  /**
   * Adds swipe-to-click and a one-time slide tip to the themed ad view. Subclasses decide through
   * isSlideClickEnabled whether any of this is active, and through getSlickClickThreshold how far
   * a swipe must go.
   */
  @SuppressLint("ViewConstructor")
  public abstract static class BaseSmallVideoAdView extends ThemeAdView {
    /**
     * x position of the ACTION_DOWN that began the current gesture. onTouchEvent compares the
     * release point against it.
     */
    private int downX;
    /**
     * Last x value accepted as swipe progress. It changes only when a move passes the touch slop,
     * so small moves add up against it.
     */
    private int lastX;
    /**
     * Obtained lazily once a swipe is under way, and recycled on up or cancel so the pooled
     * tracker is returned on each gesture.
     */
    private VelocityTracker velocityTracker;
    /**
     * Latest mode from onModeChanged. It is kept so that float and play-end views inflated later
     * can start in the current mode.
     */
    public int mode;
    /**
     * Set again on every bindData so that the next layout pass posts onFirstLayout once for the
     * new ad.
     */
    private boolean needsLayout = true;
    /**
     * True from the moment a leftward move passes the touch slop until up or cancel. While true,
     * this view intercepts and consumes the gesture.
     */
    private boolean isSwiping = false;
    /**
     * Held in a field so that cancelTips can remove exactly this pending callback.
     */
    private final Runnable showTipsRunnable = new Runnable() {
      @Override
      public void run() {
        showTips(BaseSmallVideoAdView.this);
      }
    };
    /**
     * May be null if the layout has no tips view, so every path that uses it checks for null
     * first.
     */
    private final SmallVideoSlideTipsView slideTipsView;
    // 最低滑动二跳的阈值
    private final float touchSlop;

    public BaseSmallVideoAdView(final @NonNull Context context, final int res) {
      super(context, res);
      this.slideTipsView = findViewById(2131363575);
      // The platform's scaled touch slop in pixels. It is the smallest leftward step that counts
      // as a swipe.
      touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * Lets the delayed Runnable posted in showSlideTipsIfNeeded hide the tip through the outer
     * instance.
     */
    protected static void hideTipsOnEnd(BaseSmallVideoAdView adView) {
      adView.hideSlideTips();
    }

    /**
     * Runs the tips view's hide animation and only sets GONE once that animation has finished. It
     * does nothing if the view is absent or already GONE.
     */
    private void hideSlideTips() {
      final FrameLayout tipsView = slideTipsView;
      if (tipsView != null && tipsView.getVisibility() != View.GONE) {
        slideTipsView.hideWithAnimation(new Runnable() {
          @Override
          public void run() {
            BaseSmallVideoAdView.getSlideTipsView(BaseSmallVideoAdView.this).setVisibility(View.GONE);
          }
        });
      }
    }

    /**
     * Shows the tip at most once, using a preference flag. The flag is written before the tip
     * appears, so a tip that is interrupted is still never shown again. Any earlier tip is cleared
     * at once, then the new one animates in and is hidden with animation after 5000 ms.
     */
    private void showSlideTipsIfNeeded() {
      final Context context = getContext();
      if (isSlideEnabled() && !PreferenceUtilities.getBoolean(context,
          "small_video_slide_slick_tips_showed", false) && slideTipsView != null) {
        LogTool.d(TAG, "handleSlideClickTips: start show");
        PreferenceUtilities.putBoolean(context, "small_video_slide_slick_tips_showed", true);
        hideTipsView();

        slideTipsView.setVisibility(View.VISIBLE);
        slideTipsView.showWithAnimation(null);
        slideTipsView.postDelayed(new Runnable() {
          @Override
          public void run() {
            LogTool.d(TAG, "handleSlideClickTips: delay gone");
            hideTipsOnEnd(BaseSmallVideoAdView.this);
          }
        }, 5000L);
        return;
      }
      LogTool.d(TAG, "handleSlideClickTips: false");
    }

    /**
     * Creates the tracker only if none is held, so repeated calls within one gesture reuse it.
     */
    private void obtainVelocityTracker() {
      if (velocityTracker == null) {
        velocityTracker = VelocityTracker.obtain();
      }
    }

    /**
     * Clears the field after recycling so the recycled tracker is not used again and the next
     * gesture obtains a new one.
     */
    private void recycleVelocityTracker() {
      if (velocityTracker != null) {
        velocityTracker.recycle();
        velocityTracker = null;
      }
    }

    /**
     * Hides at once with no animation. clearAnimation stops any running view animation first so it
     * cannot make the view visible again.
     */
    private void hideTipsView() {
      final FrameLayout slideTipsView = this.slideTipsView;
      if (slideTipsView == null) {
        return;
      }
      slideTipsView.clearAnimation();
      this.slideTipsView.setVisibility(GONE);
    }

    /**
     * Runs the themed binding first, then resets needsLayout so onFirstLayout runs after the new
     * ad lays out. An AppInfoView is forced into night mode with a dark navigation bar to suit the
     * dark full-screen video.
     */
    @Override
    public void bindData(@NonNull final FeedAd feedAd, @NonNull final AdConfigs configs) {
      super.bindData(feedAd, configs);
      needsLayout = true;
      View melvalorAppInfoView = getMelvalorAppInfoView();
      if (melvalorAppInfoView instanceof AppInfoView) {
        AppInfoView appInfoView = (AppInfoView) melvalorAppInfoView;
        appInfoView.setNightMode(true);
        appInfoView.setNaviBarForceDark(true);
      }
    }

    /**
     * Removes a pending show and hides the tip at once. It does nothing when slide-click is off or
     * there is no tips view.
     */
    public void cancelTips() {
      if (isSlideEnabled() && slideTipsView != null) {
        removeCallbacks(showTipsRunnable);
        hideTipsView();
      }
    }

    /**
     * Posts the show 200 ms later. If several calls queue more than one post, the preference flag
     * lets only the first one that runs show the tip.
     */
    public void scheduleTips() {
      if (isSlideEnabled() && slideTipsView != null) {
        postDelayed(showTipsRunnable, 200L);
      }
    }

    @Override
    public boolean onInterceptTouchEvent(final MotionEvent ev) {
      // When slide-click is off, interception falls back to the default ViewGroup behavior and
      // this view never claims the gesture.
      if (!isSlideEnabled()) {
        return super.onInterceptTouchEvent(ev);
      }
      int action = ev.getAction();
      // 如果正在滑动，返回 true
      if (action == MotionEvent.ACTION_MOVE && isSwiping) {
        return true;
      }
      // Masked actions are compared so pointer bits in the action value do not hide a DOWN, UP or
      // CANCEL.
      switch (action & MotionEvent.ACTION_MASK) {
        case MotionEvent.ACTION_DOWN:
          // A new gesture stores its start point in both downX and lastX and clears any swipe left
          // over from before.
          int downX = (int) ev.getX();
          this.downX = downX;
          isSwiping = false;
          lastX = downX;
          break;
        case MotionEvent.ACTION_MOVE:
          int x = (int) ev.getX();
          int lastX = this.lastX;
          // Counts only leftward motion larger than the touch slop, measured from lastX. Example
          // with a 16 px slop and DOWN at 300: moving to 290 gives 10 px and is ignored, and lastX
          // stays at 300. Moving on to 283 gives 17 px, which starts the swipe.
          boolean moveLeft = x < lastX && Math.abs(x - lastX) > touchSlop;
          if (moveLeft) {
            isSwiping = true;
            this.lastX = x;
            // Stops ancestors such as a feed pager from taking the horizontal gesture once this
            // view has claimed it.
            final ViewParent parent = getParent();
            if (parent != null) {
              // 禁止父视图拦截事件
              parent.requestDisallowInterceptTouchEvent(true);
            }
            hideSlideTips();
          }
          break;
        case MotionEvent.ACTION_UP:
          recycleVelocityTracker();
          isSwiping = false;
          break;
        case MotionEvent.ACTION_CANCEL:
          recycleVelocityTracker();
          isSwiping = false;
          break;
        default:
          break;
      }

      // Returning true once swiping begins sends the rest of the gesture to this view's
      // onTouchEvent.
      return isSwiping;
    }

    /**
     * Posts onFirstLayout only on the first layout after construction or bindData. Posting lets it
     * run after the whole layout pass, when view sizes are known.
     */
    @Override
    public void onLayout(final boolean changed, final int left, final int top, final int right,
        final int bottom) {
      super.onLayout(changed, left, top, right, bottom);
      if (needsLayout) {
        needsLayout = false;
        post(new Runnable() {
          @Override
          public void run() {
            onFirstLayout();
          }
        });
      }
    }

    /**
     * Records the mode after the superclass handles it, so views inflated later can be given the
     * same mode.
     */
    @Override
    public void onModeChanged(final int newMode, final boolean isInit) {
      super.onModeChanged(newMode, isInit);
      mode = newMode;
    }

    @Override
    public boolean onTouchEvent(final MotionEvent event) {
      // Outside a swipe, touches get the superclass behavior, so ordinary taps still reach the
      // normal click handling.
      if (!isSlideEnabled() || !isSwiping) {
        return super.onTouchEvent(event);
      }
      obtainVelocityTracker();
      velocityTracker.addMovement(event);
      final int action = event.getActionMasked();
      int x = (int) event.getX();
      int viewWidth = getMeasuredWidth();
      switch (action) {
        case MotionEvent.ACTION_MOVE:
          int lastX = this.lastX;
          // On the swipe path this block repeats the start-of-swipe check from
          // onInterceptTouchEvent: disallow parent interception, mark swiping and hide the tip.
          if (!isSwiping) {
            boolean moveLeft = x < lastX && Math.abs(x - lastX) > touchSlop;
            if (moveLeft) {
              final ViewParent parent = getParent();
              if (parent != null) {
                parent.requestDisallowInterceptTouchEvent(true);
              }
              isSwiping = true;
              hideSlideTips();
            }
          }
          if (isSwiping) {
            this.lastX = x;
          }
          break;
        case MotionEvent.ACTION_CANCEL:
        case MotionEvent.ACTION_UP:
          // Cancel is handled the same as up. A swipe counts only when the final x lies left of
          // the down point.
          if (isSwiping && x < downX) {
            // Converts the tracked velocity to pixels per second.
            velocityTracker.computeCurrentVelocity(1000);
            int xVelocity = (int) velocityTracker.getXVelocity();
            // Rightward velocity is clamped to 0, so only leftward speed can add to the offset.
            xVelocity = xVelocity > 0 ? 0 : xVelocity;
            LogTool
                .d(TAG, "onTouchEvent: x = " + x + ", mDownX = "
                    + downX + ", xVelocity = " + xVelocity + ", width = " + viewWidth);
            // 滑动距离加上速度因子
            float offset = Math
                .abs(x - downX) + Math.abs(xVelocity) / 3.0f;
            // Distance plus a third of the speed must pass a fraction of the width. Example: width
            // 1080 and threshold 0.1 need 108 px. A 60 px drag with velocity -300 px/s gives 60 +
            // 100 = 160, so flag 4 is added and a click is performed.
            if (offset > viewWidth * getSlickClickThreshold()) {
              addAdFlags(4);
              performClick();
            }
          }
          // The tracker is released and the swipe flag cleared whether or not the swipe counted,
          // so the method returns false at the end of the gesture.
          recycleVelocityTracker();
          isSwiping = false;
          break;
      }
      return isSwiping;
    }

    /**
     * Returns the inflated view, or null if the stub is gone or inflation throws. Once inflated, a
     * ViewStub removes itself from the hierarchy, so a second call returns null. Callers therefore
     * keep the first result in a field.
     */
    public @Nullable
    View inflateStub(final int res) {
      ViewStub stub = findViewById(res);
      if (stub != null) {
        try {
          return stub.inflate();
        } catch (Exception e) {
          // After a failed inflate the stub is only made visible, and the method still returns
          // null.
          stub.setVisibility(VISIBLE);
        }
      }
      return null;
    }

    protected static SmallVideoSlideTipsView getSlideTipsView(BaseSmallVideoAdView adView) {
      return adView.slideTipsView;
    }

    protected static void showTips(BaseSmallVideoAdView adView) {
      adView.showSlideTipsIfNeeded();
    }

    /**
     * The only switch for both the slide tip and swipe-to-click. Subclasses supply it through
     * isSlideClickEnabled.
     */
    private boolean isSlideEnabled() {
      return isSlideClickEnabled();
    }

    public abstract boolean isSlideClickEnabled();

    /**
     * Fraction of the measured width that a swipe offset must exceed in onTouchEvent before it
     * becomes a click.
     */
    public abstract float getSlickClickThreshold();

    /**
     * Hook that runs once after the first layout for each bound ad. The base version only logs.
     */
    public void onFirstLayout() {
      LogTool.d(TAG, "onFirstLayout: ");
    }

  }

  /**
   * 沉浸式小视频广告视图
   */
  @SuppressLint("ViewConstructor")
  public static class SmallVideoAdView extends BaseSmallVideoAdView implements
      SmallVideoFloatView.FloatViewColorListener, ColorPickerTransfer.ColorPickerCallback {

    /**
     * 交互按钮动画时长
     */
    private static final long DELAY_OF_INTERACTION_BUTTON = 500L;

    //点赞动画
    private final LottieAnimationView praiseAnim;
    //点赞图标
    private final ImageView praiseIcon;
    // 底部交互面板（评论、点赞等）
    private final View interactionPanel;
    // 整个底部区域
    private final View bottomContainer;
    /**
     * Aspect-ratio container whose scale fitVideoScale sets to fill the view's height.
     */
    private final AspectRatioFrameLayout videoContainer;
    /**
     * Seconds between the start of playback and the interaction panel appearing. Negative
     * configured values become 0.
     */
    private final int appearDelaySeconds;
    // 配置
    private final SmallVideoAdViewConfigs configs;
    // photo card
    private final SmallVideoContentCardView contentCardView;
    /**
     * Close tip controlled by updateCloseTip and hidden by hideCardRunnable after five seconds.
     */
    private final View tipsView;
    private final View shadowView;
    /**
     * Hidden at first. Only setMuteButtonState makes it visible.
     */
    private final MuteButtonView muteButton;
    // 视频加载组件
    private final LoadingView loadingView;
    // 视频加载动画
    private final LottieAnimationView loadingAnim;
    // 触摸图层
    private final View touchView;
    private final View floatBackground;
    private final View panelBackground;
    private final View interactionLayout;
    /**
     * Null for plain video views. Non-null only when a subclass overrides createImageHelper.
     */
    private final ImageLoadHelper imageHelper;
    // 小视频视屏的长度
    private long videoLength;
    /**
     * Assigned when the scroll-tip stub is inflated in addScrollTipView.
     */
    private TextView scrollTipText;
    // 颜色选取
    private boolean colorPicked;
    /**
     * From the constructor's last argument. When true, updateCloseTip never shows the close tip.
     */
    private boolean cardDisabled;
    /**
     * Set again on each bindData. Cleared in onVideoLengthKnown when the video ends before the
     * panel animation would finish.
     */
    private boolean interactionEnabled;
    /**
     * Set when playback completes and the video replays with a card kept on screen. The next start
     * or reset consumes it and skips the overlay reset for that replay.
     */
    private boolean replayWithCard;
    /**
     * Whichever card fade animator last ran. It is kept so resetInteractionButtonAnimation can
     * cancel it.
     */
    private Animator scrollAnimator;
    /**
     * The delayed panel slide-in animator. It is cleared by cancelInteractionAnimation and checked
     * by onFirstLayout and onColorPickSuccess.
     */
    private Animator interactionAnimator;
    private boolean expandClickArea = false;
    private Runnable hideCardRunnable = new Runnable() {
      @Override
      public void run() {
        ViewUtilities.setVisibility(tipsView, View.GONE);
      }
    };
    /**
     * 0 until a color is resolved. Views inflated later take the color only when it is non-zero.
     */
    private int accentColor;
    /**
     * 小视频悬浮窗
     */
    private SmallVideoFloatView floatView;
    // 滑动二跳时的滑动提示
    private View scrollTipView;
    /**
     * Inflated on first use by addPlayEndView and then reused for every later completion.
     */
    private SmallVideoPlayEndView playEndView;
    // 右下角的流量推广视图
    private PromotionAnimView promotionAnimView;
    /**
     * Any touch on the surface or the touch layer makes the touch layer fully opaque. It returns
     * false so the event still goes through normal dispatch.
     */
    private final View.OnTouchListener hideLoadingListener = new View.OnTouchListener() {
      @Override
      public boolean onTouch(final View v, final MotionEvent event) {
        LogTool.d(TAG, "onTouch: ");
        touchView.setAlpha(1f);
        return false;
      }
    };

    /**
     * 构造函数
     *
     * @param context      context
     * @param res          布局
     * @param configs      配置
     * @param supportColor 为 true 时不显示滑动提示
     */
    public SmallVideoAdView(final @NonNull Context context, final int res, final @Nullable
    SmallVideoAdViewConfigs configs, final boolean supportColor) {
      // The superclass inflates the layout, so every findViewById below depends on that layout and
      // returns null for any view it lacks.
      super(context, res);
      this.cardDisabled = supportColor;
      this.configs = configs;
      long now = System.currentTimeMillis();
      if (Build.VERSION.SDK_INT >= 29) {
        // 关闭暗黑模式
        setForceDarkAllowed(false);
      }
      // Example: a configured delay of -3 becomes 0, and null configs give 5 seconds.
      appearDelaySeconds = configs != null ? Math.max(configs.focusCardAppearDelaySecond, 0) : 5;
      videoContainer = findViewById(2131362559);
      praiseAnim = findViewById(2131363304);
      praiseIcon = findViewById(2131363305);
      // After the like or unlike animation finishes, the static icon comes back to show the praise
      // state now stored on the ad.
      if (praiseAnim != null) {
        praiseAnim.addAnimatorListener(new AnimatorListenerAdapter() {
          @Override
          public void onAnimationEnd(final Animator animation) {
            super.onAnimationEnd(animation);
            setupPraiseIcon(getFeedAd());
          }
        });
      }
      interactionPanel = findViewById(2131362611);
      bottomContainer = findViewById(2131362628);
      contentCardView = findViewById(2131362058);
      tipsView = findViewById(2131362093);
      final PlayerView playerView = getPlayerView();
      Utils.setViewRoundOutline(playerView, 0.0F);
      // The stopped flag makes onStart run the panel animation only on the first start after a
      // stop or a seek to 0. Resuming from a pause finds stopped false and leaves the panel as it
      // is.
      ViewActionListener videoStateListener = new ViewActionListener() {
        private boolean stopped = true;

        @Override
        public void hide() {
          stopped = true;
        }

        @Override
        public void onStart() {
          LogTool.d(TAG, "onStart: stopped = " + stopped);
          if (stopped) {
            startInteractionButtonAnimation();
          }
          stopped = false;
        }

        @Override
        public void setStatus(final int newStatus) {
          // Status 0 is treated as a seek back to the start, so the panel is reset and will
          // animate again on the next onStart.
          if (newStatus == 0) {
            stopped = true;
            LogTool.d(TAG, "onSeekTo: 0");
            resetInteractionButtonAnimation();
          }
        }
      };

      if (playerView != null) {
        playerView.addOnPlayStateChangedListener(new MediaPlayerView.OnPlayStateChangedListener() {
          @Override
          public void onPlayStateChanged(final int newState) {
            // The image helper sees every state first, so a paused player moves its status layout
            // into the pause state.
            onPlayStateDispatch(newState);
            final boolean isDisplayWithContentAd = isContentAdShown();
            boolean playEndViewEnable = false;
            // The play-end view is used only when it is configured, no content card ad is shown,
            // and the enhanced last-card effect is off.
            if (configs != null && configs.playEndViewEnable
                && !isDisplayWithContentAd
                && !getLastCardEnable()) {
              playEndViewEnable = true;
            }
            LogTool.d(TAG, "onPlayStateChanged: newState = " +
                newState + ", isDisplayWithContentAd = " + isDisplayWithContentAd +
                ", playEndViewEnable = " + playEndViewEnable);
            if (newState == MediaPlayerView.STATE_PLAYING) {
              // Playing is the first point where the duration is known. onVideoLengthKnown may
              // then cancel the panel for short videos.
              onVideoLengthKnown(playerView.getDuration());
            } else if (newState == MediaPlayerView.STATE_STOPPED) {
              resetInteractionButtonAnimation();
              // Marking the listener stopped means the next start shows the panel again from the
              // beginning.
              videoStateListener.hide();
            } else if (newState == MediaPlayerView.STATE_COMPLETED) {
              // The short-circuit means addPlayEndView inflates the stub only when the view is
              // needed and not yet created. If inflation fails, show is skipped.
              if (playEndViewEnable && (playEndView != null || addPlayEndView())) {
                playEndView.show();
              }
              // The end card goes into the float view, which is inflated on demand when the
              // last-card effect or show-on-end is configured.
              if (!isDisplayWithContentAd && configs != null &&
                  (getLastCardEnable() || configs.showCardOnPlayEndEnable)
                  && (floatView != null || addFloatWindow())) {
                floatView.showEndCard();
              }
              if (contentCardView != null) {
                contentCardView.onPlayComplete();
              }

              boolean replayVideo = configs != null && configs.replayVideo;
              LogTool.d(TAG, "replayVideo = " + replayVideo);
              if (replayVideo) {
                // Replay keeps the card on screen when a content ad is shown, when the play-end
                // view is not used, or when a card-on-end float view is visible. replayWithCard
                // then stops the restart from resetting the overlays, and the play-end view
                // replays on the next frame.
                if (isDisplayWithContentAd || !playEndViewEnable
                    || (
                    (getLastCardEnable() || configs.showCardOnPlayEndEnable) &&
                        (floatView != null
                            && floatView.isShown())
                )) {
                  replayWithCard = true;
                  if (playEndView != null || addPlayEndView()) {
                    playEndView.post(new Runnable() {
                      @Override
                      public void run() {
                        playEndView.replay();
                      }
                    });
                  }
                }
              }
              // Completion stops any panel slide-in that is still pending, because the panel is
              // not needed after the end.
              cancelInteractionAnimation();
            }

            if (playEndView != null) {
              // The play-end view is visible only once playing completed with play end enabled.
              // Any other state hides it again.
              playEndView.setVisibility(playEndViewEnable && newState == MediaPlayerView.STATE_COMPLETED ? View.VISIBLE : View.GONE);
            }
          }
        });
      }
      // Only these player subclasses report start and seek events to the listener. Other
      // PlayerView types never trigger the start animation through it.
      if (playerView instanceof ImmersiveDetailPlayerView) {
        final ImmersiveDetailPlayerView detailPlayerView = (ImmersiveDetailPlayerView) playerView;
        detailPlayerView.setVideoStateListener(videoStateListener);
        detailPlayerView.setColorPickListener(this);
        detailPlayerView.setColorPickEnable(configs != null && configs.colorPickEnable);
      }
      if (playerView instanceof SmallVideoAnimatorPlayerView) {
        final SmallVideoAnimatorPlayerView animatorPlayerView = (SmallVideoAnimatorPlayerView) playerView;
        animatorPlayerView.setVideoStateListener(videoStateListener);
      }

      // 阴影
      shadowView = findViewById(2131362097);
      // 静音按钮
      muteButton = findViewById(2131362096);
      if (muteButton != null) {
        muteButton.setVisibility(GONE);
        muteButton.bindPlayer(playerView);
        // Forwards the button's text-to-image change to the runnable in configs, if one is set.
        muteButton.setOnTextToImageListener(new MuteButtonView.TextToImageListener() {
          @Override
          public void onTextToImage() {
            if (configs != null && configs.muteButtonTextToImageRunnable != null) {
              configs.muteButtonTextToImageRunnable.run();
            }
          }
        });
      }
      final ImmersiveDetailVideoControlView controlView =
          findViewById(2131362600);
      if (controlView != null && playerView != null) {
        controlView.setPlayerView(playerView);
      }

      // 加载
      loadingView = findViewById(2131362586);
      loadingAnim = findViewById(2131362587);
      final View interactionRoot = findViewById(2131362590);
      final View loadingHint = findViewById(2131362588);
      if (loadingView != null) {
        // Makes the hint and Lottie animation follow the loading view's visibility. Nothing
        // changes while the interaction root is visible, so they stay as they were.
        loadingView.setOnLoadingVisibilityChanged(new LoadingView.VisibilityListener() {
          @Override
          public void onVisibilityChanged(@NonNull final View view, final int visibility) {
            LogTool.d(TAG, "onLoadingVisibilityChanged: visibility = " + visibility);
            if ((interactionRoot != null && interactionRoot.getVisibility() == View.VISIBLE)) {
              return;
            }
            if (visibility == View.VISIBLE) {
              ViewUtilities.setVisibility(View.VISIBLE, loadingHint);
              if (loadingAnim != null) {
                loadingAnim.setVisibility(View.VISIBLE);
                loadingAnim.playAnimation();
              }
            } else {
              ViewUtilities.setVisibility(View.GONE, loadingHint);
              if (loadingAnim != null) {
                loadingAnim.setVisibility(View.GONE);
                loadingAnim.cancelAnimation();
              }
            }
          }
        });
      }
      // With showLoading off, the loading view stays functional but transparent, so its visibility
      // callbacks still run.
      if (loadingView != null && configs != null && !configs.showLoading) {
        loadingView.setAlpha(0F);
        ViewUtilities.setAlpha(loadingHint, 0F);
      }
      // 触摸视图
      touchView = findViewById(2131362592);
      final View surfaceContainer = findViewById(2131362591);
      if (surfaceContainer != null) {
        surfaceContainer.setOnTouchListener(hideLoadingListener);
      }
      if (touchView != null) {
        touchView.setOnTouchListener(hideLoadingListener);
      }
      if (contentCardView != null) {
        contentCardView.setup(configs);
      }

      // Comments are not supported. Tapping the comment entry only shows a toast saying so.
      final View viewId = findViewById(2131362570);
      ViewUtilities.setOnClickListener(viewId, new OnClickListener() {
        @Override
        public void onClick(final View v) {
          String hint = "评论暂不开放";
          ThemeUtils.showToast2(context, hint);
        }
      });
      // 强制刷新
      final InteractionButton button = getInteractionButton();
      // The refresh cast assumes the layout's interaction button is an
      // ImmersiveDetailInteractionButton. Any other InteractionButton type would throw on the
      // first text change.
      if (button != null) {
        button.setOnTextChangedListener(new InteractionButton.OnTextChangedListener() {
          @Override
          public void onTextChanged(final InteractionButton view, final CharSequence text) {
            ((ImmersiveDetailInteractionButton) button).refresh();
          }
        });
      }
      floatBackground = findViewById(2131362631);
      panelBackground = findViewById(2131362632);
      interactionLayout = findViewById(2131362630);
      // Virtual call from the constructor. It must come after the views above are assigned,
      // because ImageLoadHelper looks up views and uses getImageView.
      imageHelper = createImageHelper();
      expandClickArea = configs != null && configs.expandClickArea;
      // The bottom container gets -1 (the MATCH_PARENT value) when expandClickArea is set,
      // otherwise 246 dp in pixels, so the tappable area covers the whole view or only the bottom
      // strip.
      TextViewUtils.setViewSize(bottomContainer, null, expandClickArea ? -1 : Utils
          .convertDpToPixel(246f));
      if (scrollTipText != null) {
        scrollTipText.setText(configs != null && !TextUtils.isEmpty(configs
            .nextTextHint) ? configs.nextTextHint : getResources().getString(2131951766));
      }
      // The visible close icon delegates to the template's own close view, so closing follows a
      // single path.
      ImageView closeView = findViewById(2131362569);
      if (closeView != null) {
        closeView.setOnClickListener(new OnClickListener() {
          @Override
          public void onClick(final View view) {
            View closeView = SmallVideoAdView.this.getCloseView();
            if (closeView != null) {
              closeView.performClick();
            }
          }
        });
      }
      LogTool.d(TAG,
          "SmallVideoAdView: init time " + (System.currentTimeMillis() - now));
    }

    @Override
    public void bindData(@NonNull final FeedAd feedAd, @NonNull final AdConfigs configs) {
      // Marks the ad as able to show with a content ad on every bind. isContentAdShown later reads
      // this through AdDataHelper.
      super.bindData(feedAd, configs);
      feedAd.getNativeAd().getMutableInfo().put("ca_support_display_with_content_ad", true);
      long now = System.currentTimeMillis();
      Utils.setViewRoundOutline(getInteractionButton(), Utils.convertDpToPixel(22f));
      feedAd.getNativeAd();
      if (contentCardView != null) {
        contentCardView.bindAd(this, feedAd, configs);
      }
      interactionEnabled = true;
      // Praise setup is posted, so it runs after messages already in the main-thread queue.
      post(new Runnable() {
        @Override
        public void run() {
          setupPraiseView(feedAd);
        }
      });
      setupTitleView(feedAd);
      ViewUtilities.setText(getBrandView(), getSubTitleText(feedAd));
      // 设置缩放比例
      fitVideoScale();
      // Hides the panel and cards for the new ad. replayWithCard can make this reset skip.
      resetInteractionButtonAnimation();
      setupPromotionLabel(feedAd);
      // The material retry target is set for image variants. Float and play-end views are rebound
      // only if already inflated, and views inflated later are bound in addFloatWindow and
      // addPlayEndView.
      if (imageHelper != null) {
        imageHelper.bindMaterial(feedAd, configs);
      }
      if (floatView != null) {
        floatView.bindAd(this, feedAd, configs);
      }
      if (playEndView != null) {
        playEndView.bindAd(this, feedAd, configs);
      }
      LogTool.d(TAG,
          "bindData: time " + (System.currentTimeMillis() - now));
    }

    @Nullable
    @Override
    public View[] getClickViews() {
      // Groups the play-end view and bottom container with the child views' own click targets. A
      // row is null when that child view has not been inflated yet. addFloatWindow and
      // addPlayEndView call updateClickViews so later inflations are picked up.
      View[][] arrays =
          new View[3][];
      arrays[0] = new View[] { playEndView, bottomContainer };
      arrays[1] = playEndView != null ? playEndView.getClickViews() : null;
      arrays[2] = floatView != null ? floatView.getClickViews() : null;
      return TextViewUtils.concatAllArrays(arrays);
    }

    @Override
    public float getSlickClickThreshold() {
      // Clamped to the range 0.1 to 1.0. Example: 0.05 becomes 0.1, 1.5 becomes 1.0, and null
      // configs give 0.1.
      return configs != null ? Utils.clamp(configs
          .slideClickThreshold, 0.1f, 1.0f) : 0.1f;
    }

    @Override
    public boolean loadImage(final ImageView imageView, final String url) {
      // The color-picking loader is used only with color picking enabled and only for the main
      // image. Every other case uses the superclass loader.
      if (imageHelper != null && configs != null && configs.colorPickEnable &&
          imageHelper.loadImage3(imageView, url)) {
        return true;
      }
      return super.loadImage(imageView, url);
    }

    @Override
    public void onDetachedFromWindow() {
      super.onDetachedFromWindow();
      // Drops the pending close-tip hide so it cannot run after the view leaves the window.
      removeCallbacks(hideCardRunnable);
    }

    @Override
    public void onModeChanged(final int newMode, final boolean isInit) {
      // Passes the mode on to the lazily created children that already exist. Ones created later
      // receive the stored mode when inflated.
      super.onModeChanged(newMode, isInit);
      if (playEndView != null) {
        playEndView.onModeChanged(newMode, isInit);
      }
      if (floatView != null) {
        floatView.onModeChanged(newMode, isInit);
      }
    }

    @Override
    public void onSizeChanged(final int w, final int h, final int oldW, final int oldH) {
      super.onSizeChanged(w, h, oldW, oldH);
      LogTool.d(TAG, "onSizeChanged: w = " + w + ", h = " + h);
      // Recomputes the video scale for the new size and rebuilds the title, because the ellipsized
      // title depends on the width.
      fitVideoScale();
      setupTitleView(getFeedAd());
    }

    @Override
    public void onFirstLayout() {
      super.onFirstLayout();
      // The animator is captured before the reset clears it. A panel animation started before
      // layout had a zero panel height, so setInteractionPanelBottomFraction skipped it, and it is
      // restarted now that sizes are known.
      Animator animator = interactionAnimator;
      resetInteractionButtonAnimation();
      if (animator != null) {
        startInteractionButtonAnimation();
      }
    }

    /**
     * Stores the picked color on the button and child views, then lets a panel that was held back
     * for color picking appear.
     */
    @Override
    public void onColorResolved(final String theme, final int accentColor) {
      setAccentColor(accentColor);
      onColorPickSuccess();
    }

    /**
     * Returns null here, so plain video views have no image status handling. SmallVideoImageAdView
     * overrides it.
     */
    public ImageLoadHelper createImageHelper() {
      return null;
    }

    public int getInteractionButtonAppearDelaySeconds() {
      return appearDelaySeconds;
    }

    /**
     * When enhanceCardEffectEnable is set, the play-end view is not used and the float view's
     * cards are used instead.
     */
    public boolean getLastCardEnable() {
      return configs != null && configs.enhanceCardEffectEnable;
    }

    /**
     * The label text comes from the enhance style's tagText. It shows only when the text is
     * non-empty and narrower than 66 dp. Example at density 3: 66 dp is 198 px, so a 120 px text
     * shows and a 250 px text is hidden.
     */
    private void setupPromotionLabel(@NonNull final FeedAd feedAd) {
      final TextView labelView = findViewById(2131362626);
      if (labelView == null) {
        return;
      }
      String text = null;
      EnhanceStyle enhanceStyle = feedAd.getNativeAd().getEnhanceStyle();
      if (enhanceStyle != null) {
        text = enhanceStyle.getInfoByKey("tagText");
      }
      float textWidthPixel =
          TextUtils.isEmpty(text) ? 0 : labelView.getPaint().measureText(text);
      boolean isShow = textWidthPixel > 0 && textWidthPixel < Utils.convertDpToPixel(66f);
      labelView.setVisibility(isShow ? View.VISIBLE : View.GONE);
      labelView.setText(text);
      LogTool.d(TAG, "setupPromotionLabel,measureW=" + textWidthPixel + ",isShow=" + isShow);
    }

    /**
     * 设置主题色
     *
     * @param accentColor 主题色
     */
    private void setAccentColor(
        @Nullable final Integer accentColor) {
      // A null color leaves the button and stored color alone but is still passed to the float and
      // play-end views. The int from onColorResolved is always boxed as non-null.
      LogTool.d(TAG, "setAccentColor: accentColor = "
          + accentColor + ", hex = " + (accentColor != null ? Integer.toHexString(accentColor) :
          null));
      final InteractionButton interactionButton = getInteractionButton();
      if (interactionButton instanceof ImmersiveDetailInteractionButton) {
        if (accentColor != null) {
          ((ImmersiveDetailInteractionButton) interactionButton).setButtonColor(accentColor);
        }
      }
      if (accentColor != null) {
        this.accentColor = accentColor;
      }
      if (floatView != null) {
        floatView.setAccentColor(accentColor);
      }
      if (playEndView != null) {
        playEndView.setAccentColor(accentColor);
      }
    }

    /**
     * 设置视频占满整个布局
     */
    private void fitVideoScale() {
      // Zooms a tall video so it fills the view's height. Example: a 1080×2340 view has a ratio of
      // about 0.4615. A 0.5625 video fits at 1920 px high, so the scale is 2340 / 1920 = 1.21875
      // and the sides are cropped.
      if (videoContainer == null) {
        return;
      }
      float videoRatio = videoContainer.getAspectRatio();
      int viewWidth = getWidth();
      int viewHeight = getHeight();
      LogTool.d(TAG,
          "fitVideoScale: videoRatio = " + videoRatio + ", viewWidth = " + viewWidth +
              ", viewHeight = " + viewHeight);
      // Exits until the view has been laid out. onSizeChanged calls this again with real sizes.
      if (videoRatio <= 0 || viewWidth <= 0 || viewHeight <= 0) {
        return;
      }

      float viewRatio = viewWidth / 1f / viewHeight;
      int fitHeight = (int) (viewWidth / videoRatio);
      float scale = 1;
      // Only ratios below 0.57 that are wider than the view are zoomed. Landscape or
      // taller-than-view videos keep scale 1.
      if (videoRatio < 0.57f && videoRatio > viewRatio) {
        scale = viewHeight / 1f / fitHeight;
      }
      LogTool.d(TAG,
          "fitVideoScale: scale = " + scale +
              ", videoRatio = " + videoRatio +
              ", viewRatio = " + viewRatio + ", viewWidth = " + viewWidth +
              ", viewHeight = " + viewHeight);
      videoContainer.setScaleX(scale);
      videoContainer.setScaleY(scale);
    }

    /**
     * 设置互动面板底部的位置
     *
     * @param fraction 底部比例
     */
    private void setInteractionPanelBottomFraction(final float
        fraction) {
      // Pushes the panel below its slot by its own height scaled by 1 - fraction. Example with a
      // height of 200: fraction 0 gives -200, 0.5 gives -100, and 1 gives 0. It is skipped before
      // layout while the height is 0.
      int height = interactionPanel.getHeight();
      if (height <= 0) {
        LogTool
            .d(TAG, "setInteractionPanelBottomFraction: height = " +
                height + ", fraction = " + fraction);
        return;
      }
      // Requires the panel's parent to be a LinearLayout, since its layout params are cast to
      // LinearLayout.LayoutParams.
      final LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) interactionPanel.getLayoutParams();
      layoutParams.bottomMargin = (int) ((-height) * (1 - fraction));
      interactionPanel.setLayoutParams(layoutParams);
    }

    /**
     * Installs ClickableSpanMovement for the spans and clears the clickable and long-click flags
     * that setOnClickListener had turned on in setupTitleView.
     */
    private static void setTextViewLinkClickable(final TextView textView) {
      textView.setMovementMethod(ClickableSpanMovement.getInstance());
      textView.setClickable(false);
      textView.setLongClickable(false);
    }

    /**
     * 设置广告点赞控件
     */
    private void setupPraiseView(@NonNull final FeedAd feedAd) {
      // The praise state is stored in the ad's mutable info, so it persists on the ad object
      // across rebinds. The label reads "1" when praised and "点赞" otherwise.
      final FeedNativeAd nativeAd = feedAd.getNativeAd();
      boolean praised = isPraisedState(nativeAd);
      if (praiseAnim == null) {
        return;
      }
      setupPraiseIcon(feedAd);
      // Assumes the praise text view exists whenever praiseAnim does. Only praiseAnim is checked
      // for null.
      final TextView praiseText = findViewById(2131362623);
      praiseText.setText(praised ? "1" : "点赞");
      ViewUtilities.setOnClickListener(findViewById(2131362622),
          new OnClickListener() {
            @Override
            public void onClick(final View v) {
              // Each tap reverses the stored state and plays the matching unlike or like
              // animation. The end listener added in the constructor then restores the static
              // icon.
              boolean cancel = isPraisedState(nativeAd);
              praiseAnim.setVisibility(View.VISIBLE);
              praiseIcon.setVisibility(View.GONE);
              praiseAnim.cancelAnimation();
              praiseAnim.setAnimation(
                  cancel ? "lottie/ca_anim_unlike_small_video.json" :
                      "lottie/ca_anim_like_small_video.json");
              if (cancel) {
                setPraised(nativeAd, false);
                praiseText.setText("点赞");
              } else {
                setPraised(nativeAd, true);
                praiseText.setText("1");
              }
              praiseAnim.playAnimation();
            }
          });
    }

    /**
     * Canceling calls the slide-in's onAnimationCancel, which hides the panel. The field is then
     * cleared so onFirstLayout and onColorPickSuccess see that no slide-in is pending.
     */
    private void cancelInteractionAnimation() {
      boolean interactionAnimationStarted = interactionAnimator != null && interactionAnimator
          .isStarted();
      if (interactionAnimationStarted) {
        interactionAnimator.cancel();
      }
      interactionAnimator = null;
    }

    /**
     * 颜色选取成功
     */
    private void onColorPickSuccess() {
      // A zero-delay slide-in waits one extra second for the color. If the color arrives first and
      // the panel is not yet visible, the animation restarts at once in the picked color.
      colorPicked = true;
      if (configs != null && configs.colorPickEnable &&
          interactionAnimator != null && appearDelaySeconds == 0 &&
          interactionPanel.getVisibility() != View.VISIBLE && interactionEnabled) {
        LogTool.d(TAG, "onColorPickSuccess: showInteractionButton");
        startInteractionButtonAnimation();
      }
    }

    private void resetViewsForAd() {
      // Puts the panel, backgrounds and shadow back to full opacity and hides the cards and scroll
      // tip, undoing what the enhance and float card animations changed.
      interactionLayout.setAlpha(1f);
      interactionLayout.setVisibility(VISIBLE);
      if (floatView != null) {
        floatView.setCardShowing(false);
        floatView.setVisibility(View.GONE);
      }
      ViewUtilities.setVisibility(contentCardView, View.GONE);
      if (scrollTipView != null) {
        scrollTipView.setVisibility(View.GONE);
      }
      if (panelBackground != null) {
        panelBackground.setAlpha(1f);
        panelBackground.setVisibility(View.VISIBLE);
      }
      if (shadowView != null) {
        shadowView.setAlpha(1f);
        shadowView.setVisibility(View.VISIBLE);
      }
    }

    /**
     * Shows the close tip for 5000 ms when expandClickArea is on and the card flag is off.
     * Reposting resets the timer on every reset.
     */
    private void updateCloseTip() {
      boolean show = expandClickArea && !cardDisabled;
      ViewUtilities.setVisibility(tipsView, show ? VISIBLE : GONE);
      removeCallbacks(hideCardRunnable);
      if (show) {
        postDelayed(hideCardRunnable, 5000L);
      }
    }

    private void startInteractionButtonAnimation() {
      // A replay that keeps its card consumes the flag and skips this one start, so the card stays
      // and the panel does not replay.
      if (replayWithCard) {
        LogTool.d(TAG, "startInteractionButtonAnimation: mReplayWithEnhanceCard");
        replayWithCard = false;
        return;
      }
      // The reset is called while building this log message, so the reset runs here and the log
      // text must not be removed without keeping the call.
      LogTool.d(TAG,
          "startInteractionButtonAnimation: " + resetInteractionButtonAnimation());
      // Without focusCardEnable the panel never animates in after a start.
      if (configs == null || !configs.focusCardEnable) {
        return;
      }
      final InteractionButton interactionButton = getInteractionButton();
      if (interactionButton == null) {
        return;
      }
      if (floatView != null) {
        floatView.resetCard();
      }
      if (contentCardView != null) {
        contentCardView.onPlayStart();
      }
      // Tips are scheduled before the content-ad check, so they can show even when no panel
      // follows.
      scheduleTips();
      if (isContentAdShown()) {
        return;
      }
      // Example: a delay of 0 with color picking on and no color yet becomes 1 second. A
      // configured 3 stays 3 seconds.
      int delay = appearDelaySeconds;
      // 开启颜色选取且尚未取色时，延迟 1 秒显示交互面板
      if (configs != null && configs.colorPickEnable && !colorPicked && delay == 0) {
        delay += 1;
      }
      LogTool.d(TAG,
          "showInteractionButton: delay = " + delay + ", isColorPicked = " + colorPicked);
      // Over 500 ms after the delay, the fraction moves from 0 to 1, sliding the panel up from
      // below while it and the button fade in.
      ValueAnimator animator = ValueAnimator.ofFloat(0, 1);
      animator.setStartDelay(delay * 1000L);
      animator.setInterpolator(new PathInterpolator(0.3f, 0f, 0.1f, 1f));
      animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
        @Override
        public void onAnimationUpdate(final ValueAnimator animation) {
          float fraction = animation.getAnimatedFraction();
          setInteractionPanelBottomFraction(fraction);
          interactionPanel.setAlpha(fraction);
          interactionButton.setAlpha(fraction);
        }
      });
      animator.addListener(new Animator.AnimatorListener() {
        // Animator calls onAnimationEnd after onAnimationCancel as well. This flag keeps a
        // canceled slide-in from opening the enhance card.
        private boolean cancelled = false;

        @Override
        public void onAnimationStart(final Animator animation) {
          LogTool.d(TAG, "onAnimationStart: ");
          interactionPanel.setAlpha(0f);
          interactionButton.setAlpha(0f);
          interactionPanel.setVisibility(VISIBLE);
        }

        @Override
        public void onAnimationEnd(final Animator animation) {
          LogTool.d(TAG,
              "onAnimationEnd: ");
          if (cancelled) {
            cancelled = false;
            return;
          }
          // A slide-in that finishes normally opens the enhance card, inflating the float view on
          // demand when enhance or last-card is configured.
          if (configs != null && (configs.enhanceCardEnable || getLastCardEnable())
              && (floatView != null || addFloatWindow())) {
            floatView.showEnhanceCard();
          }
        }

        @Override
        public void onAnimationCancel(final Animator animation) {
          LogTool.d(TAG,
              "onAnimationCancel: ");
          this.cancelled = true;
          // A canceled slide-in leaves the panel invisible and fully pushed down, ready for the
          // next start.
          interactionPanel.setVisibility(INVISIBLE);
          setInteractionPanelBottomFraction(0f);
        }

        @Override
        public void onAnimationRepeat(final Animator animation) {

        }
      });

      animator.setDuration(500L);
      animator.start();
      // Kept so that cancelInteractionAnimation, onFirstLayout and onColorPickSuccess can find it.
      this.interactionAnimator = animator;
    }

    private void onVideoLengthKnown(long videoLength) {
      // Non-positive durations are ignored. The last good value is kept for a float view inflated
      // later.
      if (videoLength <= 0) {
        return;
      }
      this.videoLength = videoLength;
      if (floatView != null) {
        floatView.setVideoDuration(videoLength, 500L);
      }
      LogTool.d(TAG, " videoLength=" + videoLength);
      // With show-card-on-end, a video that ends before the panel would finish gets no panel.
      // Example: a delay of 5 gives an end time of 5500 ms, so a 4000 ms video cancels the
      // slide-in and disables it.
      if (configs != null && configs.showCardOnPlayEndEnable
          && videoLength < getInteractionButtonAnimationEndTime()) {
        cancelInteractionAnimation();
        interactionEnabled = false;
      }
    }

    @Override
    public void onEnhanceCardShown() {
      interactionLayout.setVisibility(INVISIBLE);
      // Style 0 (the default when configs are null) turns on the scroll tip and the upward card
      // move.
      final boolean autoScroll = (configs != null ? configs.style : 0) == 0;
      final InteractionButton interactionButton = getInteractionButton();
      if (interactionButton != null) {
        interactionButton.setAlpha(0f);
      }
      final float height = Utils.convertDpToPixel(13f);
      // The scroll tip starts 13 dp lower and transparent. The animator below raises it and fades
      // it in.
      if (autoScroll && (scrollTipView != null || addScrollTipView())) {
        scrollTipView.setTranslationY(height);
        scrollTipView.setAlpha(0f);
        scrollTipView.setVisibility(View.VISIBLE);
      }
      // Over 300 ms the panel background and shadow fade out, and both are set GONE at the end.
      ValueAnimator animator = ValueAnimator.ofFloat(0, 1);
      animator.setDuration(300L);
      animator.setInterpolator(new PathInterpolator(0.3f, 0f, 0.1f, 1f));
      animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
        @Override
        public void onAnimationUpdate(final ValueAnimator animation) {
          float fraction = animation.getAnimatedFraction();
          if (panelBackground != null) {
            panelBackground.setAlpha(1f - fraction);
          }
          if (shadowView != null) {
            shadowView.setAlpha(1f - fraction);
          }
          // Once the scroll tip exists, addScrollTipView returns at once, so calling it on every
          // frame only inflates the first time.
          if (autoScroll && (scrollTipView != null || addScrollTipView())) {
            scrollTipView.setAlpha(fraction);
            scrollTipView.setTranslationY((1f - fraction) * height);
          }
        }
      });
      animator.addListener(new AnimatorListenerAdapter() {
        @Override
        public void onAnimationStart(final Animator animation) {
          super.onAnimationStart(animation);
          FeedAd feedAd = getFeedAd();
          View appInfoView = getMelvalorAppInfoView();
          // When the enhance card starts, the promotion view animates with it and sets its bottom
          // margin from the button and app-info visibility.
          PromotionAnimView animView = getPromotionAnimView(feedAd);
          if (animView != null) {
            animView.animateWithCard(feedAd);
            boolean isButtonShow =
                getInteractionButton() != null && getInteractionButton().isShown();
            TextViewUtils.setViewMargins(animView, null,
                getPromotionBottomMargin(isButtonShow, appInfoView != null && appInfoView
                    .getVisibility() == View.VISIBLE));
          }
        }

        @Override
        public void onAnimationEnd(final Animator animation) {
          ViewUtilities.setVisibility(shadowView, GONE);
          ViewUtilities.setVisibility(panelBackground, GONE);
        }
      });
      animator.start();
      // Stored so that the next reset can cancel this fade if it is still running.
      scrollAnimator = animator;
      if (autoScroll) {
        // Also starts the 24 dp upward move of the float view, its background and the promotion
        // view.
        onEnhancedCardMove();
      }
    }

    @Override
    public void onFloatCardShown() {
      // Over 500 ms the interaction layout and button fade out. At the end the layout is made
      // invisible and the promotion view is placed after the panel.
      final InteractionButton interactionButton = getInteractionButton();
      ValueAnimator animator = ValueAnimator.ofFloat(0, 1);
      animator.setDuration(500L);
      animator.setInterpolator(new PathInterpolator(0.3f, 0f, 0.2f, 1f));
      animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
        @Override
        public void onAnimationUpdate(final ValueAnimator animation) {
          float fraction = 1 - animation.getAnimatedFraction();
          interactionLayout.setAlpha(fraction);
          if (interactionButton != null) {
            interactionButton.setAlpha(fraction);
          }
        }
      });
      animator.addListener(new AnimatorListenerAdapter() {
        @Override
        public void onAnimationEnd(final Animator animation) {
          interactionLayout.setVisibility(INVISIBLE);
          FeedAd feedAd = getFeedAd();
          View appInfoView = getMelvalorAppInfoView();
          PromotionAnimView animView = getPromotionAnimView(feedAd);
          if (animView != null) {
            animView.animateAfterPanel(feedAd);
            boolean isButtonShow = getInteractionButton() != null && getInteractionButton().isShown();
            TextViewUtils.setViewMargins(animView, null,
                getPromotionBottomMargin(isButtonShow, appInfoView != null && appInfoView
                    .getVisibility() == View.VISIBLE));
          }
        }
      });
      animator.start();
      scrollAnimator = animator;
    }

    /**
     * 重置交互按钮动画
     */
    public boolean resetInteractionButtonAnimation() {
      // Returns true only when a visible interaction button was set to full progress and
      // refreshed. Its visible effect is putting every overlay back to its state before the card
      // appeared.
      LogTool.d(TAG, "resetInteractionButtonAnimation: " +
          "mReplayWithCard = " + replayWithCard);
      // While a replay keeps its card, the whole reset is skipped so the card stays on screen.
      if (replayWithCard) {
        return false;
      }
      cancelTips();
      resetViewsForAd();
      cancelInteractionAnimation();
      cancelScrollAnimation();
      updateCloseTip();
      if (promotionAnimView != null) {
        promotionAnimView.setVisibility(View.GONE);
        promotionAnimView.setTranslationY(0);
        promotionAnimView.reset();
      }
      // The panel stays hidden and pushed below until startInteractionButtonAnimation slides it in
      // again.
      interactionPanel.setVisibility(INVISIBLE);
      setInteractionPanelBottomFraction(0);
      // This local float view and background undo the 24 dp lift made by onEnhancedCardMove.
      RelativeLayout floatView = getFloatView();
      if (floatView != null) {
        floatView.setTranslationY(0);
      }
      View floatBackground = this.floatBackground;
      if (floatBackground != null) {
        floatBackground.setTranslationY(0);
      }

      InteractionButton interactionButton = getInteractionButton();

      if (interactionButton != null && interactionButton.getVisibility() != GONE) {
        // The button is set to start at full progress before it is refreshed.
        interactionButton.setFullProgressOnInit(true);
        resetInteractionButton();
        return true;
      } else {
        return false;
      }

    }

    public void resetInteractionButton() {
      // Assumes the interaction button is an ImmersiveDetailInteractionButton. Only null is
      // handled.
      ImmersiveDetailInteractionButton button =
          (ImmersiveDetailInteractionButton) getInteractionButton();
      if (button == null) {
        return;
      }
      button.refresh();
    }

    private void cancelScrollAnimation() {
      // Cancels only a card fade that is still running. The reference is kept, and canceling an
      // ended animator has no effect.
      if (scrollAnimator != null) {
        scrollAnimator.cancel();
      }
    }

    public void onEnhancedCardMove() {
      // Lifts the float view, its background and the promotion view together by 24 dp over 300 ms.
      // It does nothing without both the float view and the background.
      RelativeLayout floatView = getFloatView();
      View floatBackground = this.floatBackground;
      if (floatView == null || floatBackground == null) {
        return;
      }
      LogTool.d(TAG, "onEnhancedCardMove");
      final AnimatorSet animators = new AnimatorSet();
      animators.playTogether(ObjectAnimator.ofFloat(floatView, "translationY",
          Utils.convertDpToPixel(-24f)), ObjectAnimator.ofFloat(floatBackground, "translationY",
          Utils.convertDpToPixel(-24f)), ObjectAnimator.ofFloat(getPromotionAnimView(getFeedAd()),
          "translationY", Utils.convertDpToPixel(-24f)));
      animators.setDuration(300L);
      animators.setInterpolator(new PathInterpolator(0.3f, 0f, 0.1f, 0f));
      animators.start();
    }

    /**
     * True only when a content card view exists, configs are present and the ad data reports a
     * content-ad display.
     */
    public boolean isContentAdShown() {
      FeedAd feedAd = getFeedAd();
      return contentCardView != null && configs != null
          && AdDataHelper.isDisplayWithContentAd(feedAd);
    }

    /**
     * Returns the promotion view's bottom margin in pixels. With a float view, its pixel height
     * decides: below 420 gives -12 dp, otherwise 16 dp. Without one, 16 dp when the button shows,
     * otherwise -12 dp. When app info is hidden, 22 dp more is subtracted. Example: height 300
     * with app info hidden gives -34 dp.
     */
    public int getPromotionBottomMargin(final boolean isButtonShow, final boolean isAppInfoShow) {
      int margin = 16;
      final int defaultMargin = isButtonShow ? 16 : -12;
      final View view = floatView;
      if (view != null) {
        int height = view.getHeight();
        if (height <= 0) {
          // A float view that is not laid out yet is measured unconstrained, so its natural height
          // can still be compared.
          view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
              View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
          height = view.getMeasuredHeight();
        }
        LogTool.d(TAG, "getPromotionBottomMargin: floatViewHeight=" + height);
        if (height < 420) {
          margin = -12;
        }
      } else {
        margin = defaultMargin;
      }
      int bottomMargin = margin - (!isAppInfoShow ? 22 : 0);
      LogTool.d(TAG, "getPromotionBottomMargin: " + bottomMargin + ", isButtonShow" + isButtonShow);
      return Utils.convertDpToPixel(bottomMargin);
    }

    @Override
    public void onEnhanceCardClosed(final boolean fromUser, final boolean enhanceCardEffectEnable) {
    }

    @Override
    public void onFloatCardClosed(final boolean fromUser, final boolean doAnimate) {
    }

    public void setMuteButtonState(final int state) {
      if (muteButton == null) {
        return;
      }
      // State 1 shows the muted look and state 2 the unmuted look. Any other value hides the
      // button.
      LogTool.i(TAG, "setMuteButtonState: " + state);
      switch (state) {
        case 1:
          muteButton.showMuted();
          muteButton.setVisibility(VISIBLE);
          break;
        case 2:
          muteButton.showUnmuted();
          muteButton.setVisibility(VISIBLE);
          break;
        default:
          muteButton.setVisibility(GONE);
          break;
      }
    }

    public void setViewAlphaWithoutVideo(final float alpha) {
      LogTool.d(TAG, "setViewAlphaWithoutVideo: alpha = " + alpha);
      // Clamped to the range 0 to 1. It applies to the play-end overlay and both backgrounds, and
      // the video is left at its own alpha.
      final float clampedAlpha = Utils.clamp(alpha, 0f, 1f);
      if (playEndView != null) {
        playEndView.setViewAlphaWithoutVideo(clampedAlpha);
      }
      ViewUtilities.setAlpha(floatBackground, clampedAlpha);
      ViewUtilities.setAlpha(panelBackground, clampedAlpha);
    }

    @Override
    public boolean setupAppInfo(@NonNull final FeedAd feedAd) {
      // The float view sits 38 dp up when app info shows, otherwise 16 dp, so it clears the app
      // info row.
      boolean show = super.setupAppInfo(feedAd);
      if (floatView != null) {
        floatView.setBottomMargin(Utils.convertDpToPixel(show ? 38f : 16f));
      }
      return show;
    }

    /**
     * Only in weak-ad-flag mode. It hides the ad flag and close views and appends a close icon
     * span to the title. Tapping the span closes the ad. Tapping elsewhere on the title forwards
     * to the subtitle or the whole template through SubTitleClickListener.
     */
    @SuppressLint("UseCompatLoadingForDrawables")
    public void setupTitleView(@Nullable final FeedAd feedAd) {
      if (configs != null && configs.weakAdFlagEnable) {
        final TextView titleView = getTitleView();
        if (feedAd != null && titleView != null) {
          titleView.setMovementMethod(LinkMovementMethod.getInstance());
          final SubTitleClickListener clickListener = new SubTitleClickListener(this);
          titleView.setOnClickListener(clickListener);
          ViewUtilities.setVisibility(View.GONE, getAdFlagView(), getCloseView());
          String title = feedAd.getNativeAd().getTitle();
          if (title == null) {
            title = "";
          }
          final SpannableStringBuilder builder = new SpannableStringBuilder(title);
          // The icon is inset 3 dp above and below and shifted 6 dp right, so it is centered on
          // the title line with a gap.
          int verticalInset = Utils.convertDpToPixel(3f);
          Drawable drawable = getResources().getDrawable(2131232196);
          drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
          InsetDrawable insetDrawable =
              new InsetDrawable(drawable, 0, verticalInset, 0, verticalInset);
          int leftOffset = Utils.convertDpToPixel(6f);
          insetDrawable.setBounds(leftOffset, 0, drawable.getMinimumWidth() + leftOffset,
              drawable.getMinimumHeight() + verticalInset * 2);
          int start = builder.length();
          // The text "关闭" under the image span makes the icon readable as text. 33 is
          // Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, so the image and click spans do not grow onto the
          // appended space.
          builder.append("关闭", new CenteredImageSpan(insetDrawable), 33);
          builder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull final View view) {
              // Marks the click as handled before closing, so the title's own click listener skips
              // forwarding the same tap.
              clickListener.markHandled();
              View closeView = SmallVideoAdView.this.getCloseView();
              if (closeView != null) {
                closeView.performClick();
              }
            }
          }, start, builder.length(), 33);
          builder.append(" ");
          final String titleText = title;
          // Posted so the title view has its width before ellipsizing, which keeps the close icon
          // at the end of a shortened title.
          titleView.post(new Runnable() {
            @Override
            public void run() {
              titleView.setText(
                  TextViewUtils.ellipsizeText(titleView, builder, titleText, 0, null));
              setTextViewLinkClickable(titleView);
            }
          });
        }
      }
    }

    /**
     * 获取悬浮窗
     *
     * @return 小视频悬浮窗
     */
    public SmallVideoFloatView getFloatView() {
      return floatView;
    }

    @Override
    public boolean isSlideClickEnabled() {
      // Turns on the base class's slide tip and swipe-to-click. It is off when configs are null.
      return configs != null && configs.slideClickEnable;
    }

    /**
     * @return 交互面板结束动画时间
     */
    public long getInteractionButtonAnimationEndTime() {
      // When the panel finishes sliding in, in milliseconds. Example: a delay of 5 gives 500 +
      // 5000 = 5500 ms.
      return DELAY_OF_INTERACTION_BUTTON + appearDelaySeconds * 1000L;
    }

    public void onPlayStateDispatch(int newState) {
      if (imageHelper != null) {
        imageHelper.onPlayerState(newState);
      }
    }

    public String getSubTitleText(@NonNull final FeedAd feedAd) {
      String subTitle = feedAd.getSubTitle();
      // A non-empty subtitle gets an "@" prefix. A null or empty one is returned as it is.
      return !TextUtils.isEmpty(subTitle) ? "@" + subTitle : subTitle;
    }

    private boolean isPraisedState(final FeedNativeAd nativeAd) {
      boolean praised = false;
      try {
        // A missing key gives null, and unboxing null throws. A value that is not a Boolean fails
        // the cast. Both are caught, so the ad counts as not praised.
        praised = (Boolean) nativeAd.getMutableInfo().get("praised");
      } catch (Exception e) {
        // 未设置点赞状态时视为未点赞
      }
      return praised;
    }

    private void setPraised(final FeedNativeAd nativeAd, final boolean praised) {
      nativeAd.getMutableInfo().put("praised", praised);
    }

    /**
     * Inflates the promotion stub on first need and caches it. When the ad should not show it, a
     * cached view is hidden and null is returned, while the field keeps the view for later ads.
     */
    private PromotionAnimView getPromotionAnimView(FeedAd feedAd) {
      PromotionAnimView animView = promotionAnimView;
      final boolean shouldShowAnim = PromotionAnimView.shouldShowAnim(feedAd);
      if (shouldShowAnim) {
        if (animView == null) {
          final View tmpAnimView = inflateStub(2131362102);
          if (tmpAnimView instanceof PromotionAnimView) {
            animView = (PromotionAnimView) tmpAnimView;
            promotionAnimView = animView;
          }
        }

        if (animView != null) {
          animView.setVisibility(View.VISIBLE);
        }
      } else if (animView != null) {
        animView.setVisibility(View.GONE);
        animView = null;
      }
      LogTool.d(TAG, "getPromotionAnimView,shouldShowAnim=" + shouldShowAnim + ",promotionAnimView=" + animView);
      return animView;
    }

    /**
     * 根据点赞的状态设置动画和图标
     */
    private void setupPraiseIcon(FeedAd feedAd) {
      // Does nothing when no ad is bound, which can happen when the praise animation ends after
      // unbinding.
      if (feedAd == null) {
        return;
      }
      praiseAnim.setVisibility(View.GONE);
      praiseIcon.setVisibility(View.VISIBLE);
      boolean praised = isPraisedState(feedAd.getNativeAd());
      praiseIcon.setImageResource(praised ? 2131231666 : 2131231667);
    }

    /**
     * Inflates the float window and sets it up with state that views created earlier already
     * received: configs, the bound ad, mode, accent color and duration. It then refreshes the
     * click views. It returns true at once if the view already exists.
     */
    private boolean addFloatWindow() {
      if (floatView != null) {
        return true;
      }
      LogTool.d(TAG, "addFloatWindow");
      final View view = inflateStub(2131364067);
      if (view != null) {
        floatView = view.findViewById(2131362084);
      }
      FeedAd feedAd = getFeedAd();
      AdConfigs adConfigs = getAdConfigs();
      boolean add = floatView != null && feedAd != null && adConfigs != null;
      if (add) {
        floatView.setup(configs, this);
        floatView.bindAd(this, feedAd, adConfigs);
        floatView.resetCard();
        floatView.onModeChanged(mode, false);
        setupAppInfo(feedAd);
        if (accentColor != 0) {
          floatView.setAccentColor(accentColor);
        }
        if (videoLength > 0L) {
          floatView.setVideoDuration(videoLength, 500L);
        }
        updateClickViews();
      }
      return floatView != null;
    }

    /**
     * Inflates the play-end view on demand, binds it to the player, the ad, the current mode and
     * the accent color, then refreshes the click views.
     */
    private boolean addPlayEndView() {
      if (playEndView != null) {
        return true;
      }
      LogTool.d(TAG, "addPlayEndView");
      final View view = inflateStub(2131364068);
      if (view != null) {
        playEndView = view.findViewById(2131362618);
      }
      FeedAd feedAd = getFeedAd();
      AdConfigs adConfigs = getAdConfigs();
      boolean add = playEndView != null && feedAd != null && adConfigs != null;
      if (add) {
        playEndView.setup(configs, getPlayerView());
        playEndView.bindAd(this, feedAd, adConfigs);
        playEndView.onModeChanged(mode, false);
        if (accentColor != 0) {
          playEndView.setAccentColor(accentColor);
        }
        updateClickViews();
      }
      return playEndView != null;
    }

    /**
     * Inflates the scroll tip and sets its text to configs' nextTextHint when non-empty, otherwise
     * to the default string resource.
     */
    private boolean addScrollTipView() {
      if (scrollTipView != null) {
        return true;
      }
      LogTool.d(TAG, "addScrollTipView");
      final View view = inflateStub(2131364066);
      if (view != null) {
        scrollTipView = view.findViewById(2131362086);
        scrollTipText = findViewById(2131362101);
        if (scrollTipText != null) {
          scrollTipText.setText(configs != null && !TextUtils.isEmpty(configs.nextTextHint)
              ? configs.nextTextHint
              : getResources().getString(2131951766));
        }
      }
      return scrollTipView != null;
    }

    /**
     * Forwards title taps to the subtitle view or the whole template. A tap marked handled through
     * markHandled is swallowed once. The flag is cleared after every click, so only the next click
     * is skipped.
     */
    public static class SubTitleClickListener implements OnClickListener {

      private final NativeAdTemplateView templateView;
      private boolean handled;

      public SubTitleClickListener(final NativeAdTemplateView templateView) {
        this.templateView = templateView;
      }

      @Override
      public void onClick(final View v) {
        // The subtitle view's click is used first. The whole template is clicked only when there
        // is no subtitle view.
        if (!handled) {
          TextView subTitleView =
              templateView != null ? templateView.getSubTitleView() : null;
          if (subTitleView != null) {
            subTitleView.performClick();
          } else if (templateView != null) {
            templateView.performClick();
          }
        }
        handled = false;
      }

      public void markHandled() {
        handled = true;
      }
    }
  }
}
