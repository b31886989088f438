/*
 * Runs the handover animation for sky-full video splashes: in one AnimatorSet it shrinks the clip
 * rect of the splash content onto the bounds of the linked ad's player view. At the same time it
 * can grow rounded corners, fades out the splash root view and fades out the bottom view. Both
 * rects are in window coordinates, measured by the base class for the linked view and by
 * getSplashWindowRect for the splash root. The end or cancel of the set calls notifyLinkEnded,
 * which closes the splash.
 */
package com.ixtavio.ca.biz.cmn.splash.ui.apiimpl.adview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.View;
import android.view.animation.PathInterpolator;

import androidx.annotation.NonNull;

import com.ixtavio.ca.biz.cmn.splash.ui.apiimpl.manager.SplashLinkManager;
import com.ixtavio.ca.core.innerapi.provider.params.RoundCornerParams;
import com.ixtavio.cmn.an.logan.LogTool;

import java.util.ArrayList;
import java.util.List;

public class SkyFullLinker extends LinkerView {

  private static final String TAG = "SkyFullLinker";

  public SkyFullLinker(Context context) {
    super(context);
  }

  @Override
  public View getLinkAdView2() {
    return linkAdView != null ? linkAdView.getPlayerView() : null;
  }

  @Override
  public boolean startLinkAnimation(final int closeAction, final String appendDesc) {
    List<Animator> animatorList = new ArrayList<>();

    // Insets of the link rect inside the splash rect. For splash (0, 0, 1080, 2340) and link (40,
    // 900, 1040, 1500), the insets are left 40, top 900, right 40 and bottom 840.
    int leftChange = linkAdRect.left - splashWindowRect.left;
    int topChange = linkAdRect.top - splashWindowRect.top;
    int rightChange = splashWindowRect.right - linkAdRect.right;
    int bottomChange = splashWindowRect.bottom - linkAdRect.bottom;
    LogTool.i(TAG, "leftChange:" + leftChange + " topChange:" + topChange + " rightChange:"
        + rightChange + " bottomChange:" + bottomChange);
    // A negative inset means the linked view extends past the splash view; the method returns
    // false before any animator is added, and the set is never started.
    if (leftChange < 0 || topChange < 0 || rightChange < 0 || bottomChange < 0) {
      LogTool.i(TAG, "clipAnimation change value error!");
      return false;
    }

    // shrink the splash content's clip area down onto the linked ad's bounds
    ValueAnimator clipAnimation = ValueAnimator.ofFloat(0, 1);
    clipAnimation.setDuration(400L);
    PathInterpolator clipAniInt = new PathInterpolator(0.3f, 0f, 0.1f, 1f);
    clipAnimation.setInterpolator(clipAniInt);
    clipAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
      @Override
      public void onAnimationUpdate(@NonNull ValueAnimator animation) {
        float value = (float) animation.getAnimatedValue();
        // The clip rect is relative to the origin of the splash rect. At value 0 it is the full
        // (0, 0, 1080, 2340); at value 1 it is (40, 900, 1040, 1500) in the example above, which
        // is the link rect expressed in splash-local coordinates.
        contentView.setClipRect(
            new Rect((int) (leftChange * value), (int) (topChange * value),
                (int) (splashWindowRect.width() - rightChange * value),
                (int) (splashWindowRect.height() - bottomChange * value)));
      }
    });
    animatorList.add(clipAnimation);

    final RoundCornerParams roundCornerParams = SplashLinkManager.getInstance().getLinkAniRoundCorner();
    // Corners animate only when the manager holds round-corner params. Each frame scales every
    // radius, so a 24 px radius is 12 px at value 0.5. At 50 ms, the corners finish long before
    // the 400 ms clip does.
    if (roundCornerParams != null) {
      ValueAnimator cornerClipAnimation = ValueAnimator.ofFloat(0, 1);
      cornerClipAnimation.setDuration(50L);
      PathInterpolator cornerClipAniInt = new PathInterpolator(0.3f, 0f, 0.1f, 1f);
      cornerClipAnimation.setInterpolator(cornerClipAniInt);
      cornerClipAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
        @Override
        public void onAnimationUpdate(@NonNull ValueAnimator animation) {
          float value = (float) animation.getAnimatedValue();
          RoundCornerParams params = new RoundCornerParams.Builder()
              .setTopLeft((int) (roundCornerParams.topLeft * value))
              .setBottomLeft((int) (roundCornerParams.bottomLeft * value))
              .setTopRight((int) (roundCornerParams.topRight * value))
              .setBottomRight((int) (roundCornerParams.bottomRight * value))
              .build();
          contentView.setRoundCorner(params);
        }
      });
      animatorList.add(cornerClipAnimation);
    }

    ObjectAnimator splashViewAnimation = ObjectAnimator.ofFloat(splashRootView, "alpha", 1f, 0f);
    splashViewAnimation.setDuration(250L);
    PathInterpolator splashAlphaAniInt = new PathInterpolator(0.33f, 0f, 0.67f, 1f);
    splashViewAnimation.setInterpolator(splashAlphaAniInt);
    // With the delay, the root fade runs from 250 to 500 ms, so the whole set ends at 500 ms.
    splashViewAnimation.setStartDelay(250L);
    animatorList.add(splashViewAnimation);

    ObjectAnimator hotAdAlphaAnimation = ObjectAnimator.ofFloat(adBottomView, "alpha", 1f, 0f);
    // The bottom view is gone after the first 150 ms, well before the clip finishes.
    hotAdAlphaAnimation.setDuration(150L);
    PathInterpolator hotAdAlphaAniInt = new PathInterpolator(0.3f, 0f, 0.1f, 1f);
    hotAdAlphaAnimation.setInterpolator(hotAdAlphaAniInt);
    animatorList.add(hotAdAlphaAnimation);

    animatorSet.playTogether(animatorList);

    animatorSet.start();
    // Both callbacks call notifyLinkEnded; its once-only flag keeps the end that follows a cancel
    // from closing the splash twice.
    animatorSet.addListener(new AnimatorListenerAdapter() {
      @Override
      public void onAnimationCancel(Animator animation) {
        notifyLinkEnded(closeAction, appendDesc);

      }

      @Override
      public void onAnimationEnd(Animator animation) {
        notifyLinkEnded(closeAction, appendDesc);
      }
    });

    // A transparent container background lets whatever lies behind show through the area being
    // uncovered.
    linkAdContainer.setBackgroundColor(Color.TRANSPARENT);
    splashAdView.disableClick();
    if (adLinkListener != null) {
      adLinkListener.onAdLinkAnimationStart(feedAd, linkAdUid);
    }
    LogTool.i(TAG, "startLinkAnimation");
    return true;
  }

  @Override
  public boolean fillSplashWindowRect() {
    return getSplashWindowRect(splashWindowRect);
  }

  /**
   * Measures the splash root the same way the base class measures the linked view; a root with
   * zero width or height fails, and tryStartLinkAnimation then stops.
   */
  private boolean getSplashWindowRect(Rect rect) {
    if (splashRootView == null) {
      return false;
    }
    rect.left = 0;
    rect.top = 0;
    rect.right = rect.left + splashRootView.getWidth();
    rect.bottom = rect.top + splashRootView.getHeight();
    if (rect.width() <= 0 || rect.height() <= 0) {
      return false;
    }
    int[] location = new int[2];
    splashRootView.getLocationInWindow(location);
    rect.offset(location[0], location[1]);
    LogTool.i(TAG, "getSplashWindowRect:" + rect);
    return true;
  }

  @Override
  public boolean isSplashViewReady() {
    // Each of these views is dereferenced in startLinkAnimation, so all five must be set before
    // the handover may start.
    return splashRootView != null && splashAdView != null
        && contentView != null && adBottomView != null && linkAdContainer != null;
  }
}
