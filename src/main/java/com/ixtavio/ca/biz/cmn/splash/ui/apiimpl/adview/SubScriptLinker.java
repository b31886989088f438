/*
 * Hands the splash over to a linked ad by closing the splash view with a circular reveal that
 * shrinks to the center of the linked ad. Once the reveal ends, it grows the linked ad from 0.6 to
 * full scale while fading it in. It keeps the base measurement and readiness checks, so only
 * linkAdRect and the linked view's size feed the geometry, and splashWindowRect stays empty. The
 * second animation is chained through the onLinkAnimationEnd hook, which notifyLinkEnded calls
 * after closing the splash.
 */
package com.ixtavio.ca.biz.cmn.splash.ui.apiimpl.adview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.ViewAnimationUtils;
import android.view.animation.LinearInterpolator;

import androidx.annotation.NonNull;

import com.ixtavio.cmn.an.logan.LogTool;
import com.ixtavio.cmn.an.syssvc.win.WinMgrTool;

import java.util.ArrayList;
import java.util.List;

public class SubScriptLinker extends LinkerView {

  private static final String TAG = "SubScriptLinker";

  /**
   * Built again on each run of startScaleAnimation; release cancels only animatorSet, not this
   * set.
   */
  public AnimatorSet scaleAnimatorSet;
  /**
   * Used here only to read the screen size for the reveal radius.
   */
  private final Context context;

  public SubScriptLinker(Context context) {
    super(context);
    this.context = context;
  }

  @Override
  public boolean startLinkAnimation(final int closeAction, final String appendDesc) {
    LogTool.d(TAG, "showAnimator: " + splashAdView + "  " + linkAdView);

    // The center is in window coordinates: with left 40, top 900 and a 300x200 view, it is (190,
    // 1000).
    int centerX = linkAdRect.left + linkAdView.getWidth() / 2;
    int centerY = linkAdRect.top + linkAdView.getHeight() / 2;
    LogTool.d(TAG, "mLinkAdView left:" + linkAdRect.left + " top:" + linkAdRect.top
        + " width:" + linkAdView.getWidth() + " height:" + linkAdView.getHeight());

    int screenWidth = WinMgrTool.getScreenWidth(context);
    int screenHeight = WinMgrTool.getScreenHeight(context);
    // The start radius is the screen diagonal divided by the square root of 2. On a 1080x2340
    // screen that is sqrt((1166400 + 5475600) / 2) ≈ 1822 px.
    float radius = (float) Math.sqrt((screenWidth * screenWidth + screenHeight * screenHeight) / 2f);

    // circular reveal closing the splash view onto the linked ad's center
    final Animator animator = ViewAnimationUtils.createCircularReveal(
        splashAdView, centerX, centerY, radius, 0f);
    animator.setDuration(800L);
    animator.setInterpolator(new LinearInterpolator());
    animatorSet.playTogether(animator);
    // The listener is added before start, so every callback of this run is received; both end and
    // cancel hand off to notifyLinkEnded.
    animatorSet.addListener(new Animator.AnimatorListener() {
      @Override
      public void onAnimationStart(@NonNull Animator animation) {
        LogTool.d(TAG, "showAnimator: onAnimationStart");
      }

      @Override
      public void onAnimationEnd(@NonNull Animator animation) {
        LogTool.d(TAG, "showAnimator: onAnimationEnd");
        notifyLinkEnded(closeAction, appendDesc);
      }

      @Override
      public void onAnimationCancel(@NonNull Animator animation) {
        LogTool.d(TAG, "showAnimator: onAnimationCancel");
        notifyLinkEnded(closeAction, appendDesc);
      }

      @Override
      public void onAnimationRepeat(@NonNull Animator animation) {

      }


    });
    animatorSet.start();

    splashAdView.disableClick();
    if (adLinkListener != null) {
      adLinkListener.onAdLinkAnimationStart(feedAd, linkAdUid);
    }
    LogTool.i(TAG, "startLinkAnimation");
    return true;
  }

  @Override
  public void onLinkAnimationEnd() {
    startScaleAnimation();
  }

  private void startScaleAnimation() {
    scaleAnimatorSet = new AnimatorSet();
    ObjectAnimator scaleXAnimation = ObjectAnimator.ofFloat(linkAdView, "scaleX", 0.6f, 1f);
    scaleXAnimation.setDuration(350L);
    scaleXAnimation.setInterpolator(new LinearInterpolator());

    ObjectAnimator scaleYAnimation = ObjectAnimator.ofFloat(linkAdView, "scaleY", 0.6f, 1f);
    scaleYAnimation.setDuration(350L);
    scaleYAnimation.setInterpolator(new LinearInterpolator());

    // The fade completes at 167 ms, while both scales continue to 350 ms.
    ObjectAnimator alphaAnimation = ObjectAnimator.ofFloat(linkAdView, "alpha", 0f, 1f);
    alphaAnimation.setDuration(167L);
    alphaAnimation.setInterpolator(new LinearInterpolator());

    List<Animator> animatorList = new ArrayList<>();
    animatorList.add(alphaAnimation);
    animatorList.add(scaleXAnimation);
    animatorList.add(scaleYAnimation);

    scaleAnimatorSet.playTogether(animatorList);
    scaleAnimatorSet.addListener(new AnimatorListenerAdapter() {
      @Override
      public void onAnimationCancel(Animator animation) {
        LogTool.d(TAG, "startSubScriptAnimation: onAnimationCancel");
      }

      @Override
      public void onAnimationEnd(Animator animation) {
        LogTool.d(TAG, "startSubScriptAnimation: onAnimationEnd");
      }

      @Override
      public void onAnimationStart(Animator animation) {
        LogTool.d(TAG, "startSubScriptAnimation: onAnimationStart");
      }

    });
    scaleAnimatorSet.start();
  }
}
