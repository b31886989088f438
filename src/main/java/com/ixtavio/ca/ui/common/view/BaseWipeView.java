/*
 * Shows a wipe-to-open overlay above a native ad template view when the bound ad's interactive
 * config has type 4113, and keeps it hidden once dismissed. bindData() resets the overlay, then
 * wires a WipeMaskView listener whose wipe start, end and jump callbacks drive the mIsWiping flag,
 * dismissal and a click on the template. onVisibleRectChanged() enables wiping only when enough of
 * the template is on screen, and this also starts a delayed dismissal; if that delay ends
 * mid-wipe, dismissal waits for onWipeEnd(). Dismissal is recorded in the ad's mutable info so
 * later binds of the same ad skip the overlay.
 */
package com.ixtavio.ca.ui.common.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieAnimationView;
import com.ixtavio.ca.core.nativead.Interactive;
import com.ixtavio.ca.ui.common.R;
import com.ixtavio.ca.ui.common.util.FastBlurUtils;
import com.ixtavio.ca.ui.common.util.Utils;
import com.ixtavio.ca.ui.common.util.ViewUtilities;
import com.ixtavio.cmn.an.logan.LogTool;
import com.ixtavio.cmn.an.tp.ThreadPoolTool;
import com.ixtavio.feed.api.ad.FeedAd;
import com.ixtavio.feed.api.view.NativeAdTemplateView;
import com.ixtavio.feed.nativead.FeedNativeAd;

/**
 * Child views are looked up in onFinishInflate(), so the view must be inflated from a layout
 * holding those ids; each one is null-checked before use.
 */
public class BaseWipeView extends FrameLayout {

  private static final String TAG = "WipeView";

  private LottieAnimationView mIconView;
  private TextView mTitle;
  private TextView mSubTitle;
  private WipeMaskView mWipeMask;
  private View mGuideContainer;

  /**
   * The ad's mutable info stores true under this key once the overlay is dismissed; bindData()
   * reads it to avoid showing the overlay again.
   */
  private final String KEY_ALREADY_DISMISS_LAYER = "wipe_already_dismiss_layer";
  private Interactive mInteractive;
  private NativeAdTemplateView mAdTemplateView;
  private FeedAd mFeedAd;

  /**
   * Starts true so the reset() at the start of the first bindData() does nothing; reset() tears
   * down only while this is false, so repeated dismissals run it once.
   */
  private boolean mIsDismissed = true;
  private boolean mIsWiping;
  /**
   * Set when the hover-fade countdown fires; if a wipe is in progress at that moment, onWipeEnd()
   * performs the dismissal instead.
   */
  private boolean mDismissCountEnd;

  private final Runnable mDismissLayerRunnable = new Runnable() {
    @Override
    public void run() {
      mDismissCountEnd = true;
      if (!mIsWiping) {
        dismissLayer();
      }
    }
  };

  public BaseWipeView(@NonNull Context context) {
    super(context);
  }

  public BaseWipeView(@NonNull Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
  }

  /**
   * Marks the ad as dismissed, when a native ad is bound, before reset() hides the overlay.
   */
  private void dismissLayer() {
    LogTool.d(TAG, "dismissLayer: ");
    FeedNativeAd feedAd = getFeedNativeAd();
    if (feedAd != null) {
      feedAd.getMutableInfo().put(KEY_ALREADY_DISMISS_LAYER, true);
      LogTool.d(TAG, "set dismissLayer");
    }
    reset();
  }

  private FeedNativeAd getFeedNativeAd() {
    return mFeedAd != null ? mFeedAd.getNativeAd() : null;
  }

  /**
   * Returns the bound interactive only when its type is 4113, otherwise null; the public callbacks
   * use this as a guard so they do nothing for other ads.
   */
  private Interactive geInteractive() {
    Interactive interactive = mInteractive;
    if (interactive != null && interactive.getType() == 4113) {
      return interactive;
    }
    return null;
  }

  /**
   * A tap (isClick true) forwards the click to the template at once; a finished wipe adds flag 8
   * to the template, dismisses the overlay, then clicks the template 200 ms later.
   */
  private void jump(boolean isClick) {
    final NativeAdTemplateView adTemplateView = mAdTemplateView;
    LogTool.d(TAG, "jump = " + "isClick" + isClick + ", adTemplateView = " + adTemplateView);
    if (adTemplateView == null) {
      return;
    }
    if (!isClick) {
      adTemplateView.addAdFlags(8);
      dismissLayer();
      postDelayed(new Runnable() {
        @Override
        public void run() {
          // Uses the captured view because bindData() may have swapped or the view been rebound
          // during the delay.
          adTemplateView.performClick();
        }
      }, 200);
    } else {
      adTemplateView.performClick();
    }
  }

  /**
   * Restores the initial state: hidden view, stopped icon animation, cleared mask, guide shown
   * again, both flags cleared and the pending countdown cancelled.
   */
  private void reset() {
    LogTool.d(TAG, "reset: " + this);
    if (!mIsDismissed) {
      mIsDismissed = true;
      setVisibility(GONE);
      if (mIconView != null) {
        mIconView.cancelAnimation();
      }
      if (mWipeMask != null) {
        mWipeMask.reset();
      }
      if (mGuideContainer != null) {
        mGuideContainer.setVisibility(VISIBLE);
      }
      mIsWiping = false;
      mDismissCountEnd = false;
      removeCallbacks(mDismissLayerRunnable);
    }
  }

  private void setCanWipe(boolean canWipe) {
    LogTool.d(TAG, "setCanWipe canWipe:" + canWipe);
    Interactive interactive = geInteractive();
    if (interactive == null) {
      return;
    }
    // Starts the countdown only when the mask changes from not wipeable to wipeable, so repeated
    // visible reports do not restart it; e.g. with a countdown of 3000 the overlay dismisses 3000
    // ms after first becoming visible enough, unless a wipe is under way then.
    if (canWipe) {
      if (mWipeMask != null && !mWipeMask.getCanWipe()) {
        removeCallbacks(mDismissLayerRunnable);
        postDelayed(mDismissLayerRunnable, interactive.getHoverFadeCountDown());
      }
    }
    if (mWipeMask != null) {
      mWipeMask.setCanWipe(canWipe);
    }
  }

  public void bindData(@NonNull FeedAd feedAd,
      @NonNull NativeAdTemplateView adTemplateView) {
    mFeedAd = feedAd;
    mAdTemplateView = adTemplateView;
    // Resets before anything else so state left by a previously bound ad is cleared; the overlay
    // is then shown only if the template is non-null, the interactive has type 4113 and this ad
    // was not dismissed before.
    reset();
    mInteractive = feedAd.getNativeAd().getInteractive();
    LogTool.i(TAG, "bindData: interactive = " + mInteractive);
    if (mAdTemplateView == null) {
      return;
    }
    if (mInteractive == null || mInteractive.getType() != 4113) {
      return;
    }
    if (getFeedNativeAd().getMutableInfo().getBoolean(KEY_ALREADY_DISMISS_LAYER, false)) {
      return;
    }
    LogTool.i(TAG, "bindData show wipe");
    mIsDismissed = false;
    setVisibility(VISIBLE);

    ViewUtilities.setText(mTitle, mInteractive.getMainTitle());
    ViewUtilities.setText(mSubTitle, mInteractive.getSubTitle());

    if (mIconView != null) {
      mIconView.playAnimation();
    }
    if (mWipeMask != null) {
      // The wipe path length comes from the config in dp and is converted to pixels for the mask.
      mWipeMask.setWipePathLength(Utils.convertDpToPixel(mInteractive.getWipePathLength()));
      mWipeMask.setClickable(true);
      mWipeMask.setOnWipeListener(new WipeMaskView.OnWipeListener() {
        @Override
        public void onJump(boolean isClick) {
          LogTool.i(TAG, "onJump: isClick:" + isClick);
          jump(isClick);
        }

        @Override
        public void onWipeEnd(boolean isJump) {
          mIsWiping = false;
          LogTool.i(TAG, "onWipeEnd isJump:" + isJump);
          // A wipe that ended without a jump dismisses only if the countdown already ran out
          // during the wipe; a wipe that jumped was already handled by jump().
          if (!isJump && mDismissCountEnd) {
            dismissLayer();
          }
        }

        @Override
        public void onWipeStart() {
          mIsWiping = true;
          LogTool.i(TAG, "onWipeStart");
          if (mGuideContainer != null) {
            mGuideContainer.setVisibility(GONE);
          }
        }
      });
    }
  }

  /**
   * 处理跳转
   */
  public void onBeforeJump() {
    Interactive interactive = geInteractive();
    if (interactive == null) {
      return;
    }
    dismissLayer();
  }

  @Override
  public void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    LogTool.d(TAG, "onDetachedFromWindow: ");
    // Cancels the countdown so it cannot fire after detach; the flags are left unchanged.
    removeCallbacks(mDismissLayerRunnable);
  }

  /**
   * 处理广告可见性
   */
  public void onExposeChanged(boolean expose) {
    Interactive interactive = geInteractive();
    if (interactive == null) {
      return;
    }
    LogTool.d(TAG, "onExposeChanged: expose = " + expose);
  }

  @Override
  public void onFinishInflate() {
    super.onFinishInflate();
    mIconView = findViewById(R.id.iv_wipe_wiper);
    mTitle = findViewById(R.id.tv_wipe_title);
    mSubTitle = findViewById(R.id.tv_wipe_title_sub);
    mWipeMask = findViewById(R.id.wv_wipe_mask);
    mGuideContainer = findViewById(R.id.rl_wipe_container);
    if (mIconView != null) {
      mIconView.setAnimation("lottie/ca_ui_common_wipe.json");
    }
  }

  /**
   * 处理夜间模式变化
   */
  public void onModeChanged(boolean isNightMode) {
    Interactive interactive = geInteractive();
    if (interactive == null) {
      return;
    }
    if (mWipeMask != null) {
      mWipeMask.onModeChanged(isNightMode);
    }
  }

  public void onVisibleRectChanged() {
    Interactive interactive = geInteractive();
    if (interactive == null) {
      return;
    }
    final NativeAdTemplateView adTemplateView = mAdTemplateView;
    if (adTemplateView == null) {
      return;
    }
    if (getVisibility() != VISIBLE) {
      return;
    }
    Rect visibleRect = adTemplateView.getVisibleRect();
    // Visible means the on-screen area is at least getAdExposeMeasure() percent of the measured
    // area; e.g. a 1000x500 template with a measure of 50 needs a visible rect of at least 250000
    // square pixels.
    boolean isVisible =
        ((visibleRect.width() * visibleRect.height()) >= (adTemplateView.getMeasuredWidth()
            * adTemplateView.getMeasuredHeight()) * (interactive.getAdExposeMeasure()
            / 100F));
    LogTool.d(TAG, "onVisibleRectChanged: isVisible = " + isVisible);
    setCanWipe(isVisible);
  }

  public void setImageBitmap(final Bitmap imageBitmap) {
    if (geInteractive() == null) {
      return;
    }
    if (mWipeMask != null) {
      // Blurring runs on the computation pool; the bitmap is checked again inside the task because
      // it may be recycled before the task runs.
      ThreadPoolTool.computation().execute(new Runnable() {
        @Override
        public void run() {
          long t1 = System.currentTimeMillis();
          if (imageBitmap != null && !imageBitmap.isRecycled() && mWipeMask != null) {
            Bitmap bitmap = imageBitmap;
            Bitmap blurBitmap = generateBlurBitmap(bitmap);
            if (blurBitmap != null && !blurBitmap.isRecycled()) {
              mWipeMask.setBlurBitmap(blurBitmap);
            }
          }
          LogTool.d(TAG, "createBlurBitmap imageBitmap:" + imageBitmap
              + " costTime:" + (System.currentTimeMillis() - t1));
        }
      });
    }
  }

  public Bitmap generateBlurBitmap(Bitmap bitmap) {
    return FastBlurUtils.blur(bitmap, 25, false);
  }

  public FeedAd getFeedAd() {
    return mFeedAd;
  }
}
