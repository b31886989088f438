/*
 * Decides whether a closing splash ad may hand over to a linked ad through a transition animation,
 * and reports that handover's start and end to an AdLinkListener. The setters must be called
 * first; tryStartLinkAnimation then runs a chain of guards over those views, the linked view and
 * uid from the SplashLinkManager singleton, app foreground state and on-screen geometry. If every
 * guard passes, it creates animatorSet and calls startLinkAnimation, which subclasses supply
 * together with getLinkAdView2, fillSplashWindowRect and isSplashViewReady. Subclasses call
 * notifyLinkEnded when their animation ends or is cancelled. Three AtomicBoolean flags let the
 * start attempt, the end handling and the link-ad removal each run at most once per instance.
 */
package com.ixtavio.ca.biz.cmn.splash.ui.apiimpl.adview;

import android.animation.AnimatorSet;
import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;

import com.ixtavio.ca.biz.cmn.splash.ui.api.params.AdLinkListener;
import com.ixtavio.ca.biz.cmn.splash.ui.api.params.LinkConfigParams;
import com.ixtavio.ca.biz.cmn.splash.ui.apiimpl.manager.SplashLinkManager;
import com.ixtavio.ca.biz.cmn.splash.ui.apiimpl.widget.ClipShape;
import com.ixtavio.ca.core.innerapi.provider.Providers;
import com.ixtavio.cmn.an.logan.LogTool;
import com.ixtavio.cmn.an.syssvc.win.WinMgrTool;
import com.ixtavio.feed.api.ad.FeedAd;
import com.ixtavio.feed.api.view.NativeAdTemplateView;

import java.util.concurrent.atomic.AtomicBoolean;

public class LinkerView {
  protected static final String TAG = "LinkerView";
  public AnimatorSet animatorSet;
  public ClipShape contentView;
  public View adBottomView;
  public View splashRootView;
  public View linkAdContainer;
  public FeedAd feedAd;
  public SplashBaseAdViewImpl splashAdView;
  public AdLinkListener adLinkListener;
  public Rect splashWindowRect;
  public Rect linkAdRect;
  public NativeAdTemplateView linkAdView;
  public String linkAdUid;
  /**
   * Set by the first call that gets past the release and close-action checks, whether or not the
   * handover then succeeds.
   */
  private final AtomicBoolean tryStarted = new AtomicBoolean(false);
  /**
   * Guards notifyLinkEnded, so the splash view is closed only once even when both cancel and end
   * callbacks fire.
   */
  private final AtomicBoolean animationEnded = new AtomicBoolean(false);
  private final AtomicBoolean linkAdRemoved = new AtomicBoolean(false);
  private Context context;
  /**
   * Plain flag set by release and read at the top of tryStartLinkAnimation.
   */
  private boolean released = false;

  public LinkerView(Context context) {
    this.context = context;
    // The uid is read once here, so later changes in SplashLinkManager, including the clearing
    // done by release, do not reach this instance.
    this.linkAdUid = SplashLinkManager.getInstance().getLinkAdUid();
  }

  public void setContentView(ClipShape clipShape) {
    this.contentView = clipShape;
  }

  public void setAdBottomView(View view) {
    this.adBottomView = view;
  }

  public void release() {
    try {
      released = true;
      // Cancelling a running set makes the subclass listeners call notifyLinkEnded, so the splash
      // still closes through the normal path.
      if (animatorSet != null) {
        animatorSet.cancel();
      }
      // Clears the uid and view held by the shared SplashLinkManager; this instance keeps its own
      // copies in linkAdUid and linkAdView.
      SplashLinkManager.getInstance().setLinkAdUid("");
      SplashLinkManager.getInstance().setLinkAdView(null);
    } catch (Throwable e) {
      LogTool.w(TAG, "release", e);
    }
  }

  public void removeLinkAd() {
    try {
      // Only the first call notifies the listener; later calls do nothing.
      if (linkAdRemoved.compareAndSet(false, true)) {
        if (adLinkListener != null) {
          adLinkListener.onRemoveLinkAd(feedAd, linkAdUid);
        }
      }
    } catch (Throwable e) {
      LogTool.w(TAG, "removeLinkAd", e);
    }
  }

  public void setLinkAdContainer(View view) {
    this.linkAdContainer = view;
  }

  public boolean tryStartLinkAnimation(final int closeAction, final String appendDesc) {
    LogTool.d(TAG, "tryStartLinkAnimation: " + appendDesc + "  code " + closeAction);
    // These two checks run before the flag is set, so a rejected close action does not use up the
    // single start attempt.
    if (released) {
      return false;
    }
    // only these close actions may hand over to the linked ad
    if (!(closeAction == 3
        || closeAction == 6)) {
      return false;
    }
    // Any later call returns true at once without running the remaining checks again.
    if (!tryStarted.compareAndSet(false, true)) {
      LogTool.i(TAG, "already tryStartLinkAnimation!");
      return true;
    }
    try {
      if (splashAdView == null) {
        LogTool.i(TAG, "splash view is null!");
        return false;
      }
      if (feedAd == null) {
        LogTool.i(TAG, "mFeedAd is null");
        return false;
      }
      if (!isSplashViewReady()) {
        LogTool.i(TAG, "sky full feed splash view is null!");
        return false;
      }
      linkAdView = SplashLinkManager.getInstance().getLinkAdView();
      if (linkAdView == null) {
        LogTool.i(TAG, "linAdView is null");
        return false;
      }
      if (TextUtils.isEmpty(linkAdUid)) {
        LogTool.i(TAG, "linkAdUid is null");
        return false;
      }
      if (!Providers.getInstance(context).isForeground()) {
        LogTool.i(TAG, "app not in foreground");
        return false;
      }
      // Fresh rects on each attempt: getLinkViewWindowRect fills linkAdRect, and
      // fillSplashWindowRect fills splashWindowRect in subclasses that need it.
      linkAdRect = new Rect();
      splashWindowRect = new Rect();
      if (!getLinkViewWindowRect(linkAdRect)) {
        LogTool.i(TAG, "getSplashLinkViewWindowRect false");
        return false;
      }
      if (!fillSplashWindowRect()) {
        LogTool.i(TAG, "getSplashViewWindowRect false");
        return false;
      }

      // With no listener or no params, safeRect stays null and isLinkViewInSafeRect falls back to
      // the full screen.
      LinkConfigParams params =
          adLinkListener != null ? adLinkListener.getAdLinkAnimationParams(feedAd, linkAdUid) : null;
      Rect safeRect = params != null ? params.safeRect : null;
      if (!isLinkViewInSafeRect(linkAdRect, safeRect)) {
        LogTool.i(TAG, "isLinkViewInSafeRect false");
        return false;
      }

      // Subclasses add their animators to this set and start it inside startLinkAnimation.
      animatorSet = new AnimatorSet();
      LogTool.d(TAG, "tryStartLinkAnimation: start animator");
      return startLinkAnimation(closeAction, appendDesc);
    } catch (Throwable e) {
      LogTool.e(TAG, "startLinkAnimation", e);
      return false;
    }
  }

  public void setAdLinkListener(AdLinkListener adLinkListener) {
    this.adLinkListener = adLinkListener;
  }

  public void setFeedAd(FeedAd mFeedAd) {
    this.feedAd = mFeedAd;
  }

  public void setSplashAdView(SplashBaseAdViewImpl splashAdView) {
    this.splashAdView = splashAdView;
  }

  /**
   * Builds a rect of the view's size at the origin, then shifts it by the view's window position.
   * A 300x200 view at window position (40, 900) gives Rect(40, 900, 340, 1100). A view that has
   * zero width or height, such as one not yet laid out, returns false.
   */
  public boolean getLinkViewWindowRect(Rect rect) {
    View view = getLinkAdView2();
    if (view == null) {
      return false;
    }

    rect.left = 0;
    rect.top = 0;
    rect.right = rect.left + view.getWidth();
    rect.bottom = rect.top + view.getHeight();
    if (rect.width() <= 0 || rect.height() <= 0) {
      return false;
    }
    int[] location = new int[2];
    view.getLocationInWindow(location);
    rect.offset(location[0], location[1]);
    LogTool.i(TAG, "getSplashLinkViewWindowRect" + rect);
    return true;
  }

  /**
   * The base leaves splashWindowRect empty (all zeros) and reports success; SkyFullLinker
   * overrides this to measure the splash root.
   */
  public boolean fillSplashWindowRect() {
    return true;
  }

  public View getLinkAdView2() {
    return linkAdView;
  }

  public boolean isSplashViewReady() {
    return true;
  }

  public boolean startLinkAnimation(int closeAction, String appendDesc) {
    throw null;
  }

  public void onLinkAnimationEnd() {
    // do nothing
  }

  /**
   * The linked view must lie fully inside the safe rect. The safe rect is used only if it fits
   * inside the screen rect; otherwise the whole screen is used. On a 1080x2340 screen with
   * safeRect (0, 200, 1080, 2000), a link rect of (40, 900, 340, 1100) passes. A safeRect starting
   * at x = -10 is ignored and the screen rect is used instead.
   */
  private boolean isLinkViewInSafeRect(Rect linkViewRect, Rect safeRect) {
    LogTool.iArray(TAG, "safeRect:", safeRect, "linkAdRect:", linkViewRect);
    if (linkViewRect == null) {
      return false;
    }
    int screenWidth = WinMgrTool.getScreenWidth(context);
    int screenHeight = WinMgrTool.getScreenHeight(context);
    Rect screenRect = new Rect(0, 0, screenWidth, screenHeight);
    Rect finalSafeRect = screenRect;
    if (safeRect != null && screenRect.contains(safeRect)) {
      finalSafeRect = safeRect;
    }
    boolean rst = finalSafeRect.contains(linkViewRect);
    LogTool.i(TAG, "isLinkAdInSafeRect:" + rst);
    return rst;
  }

  /**
   * The splash view is closed first with the original close action, then the listener is told,
   * then the subclass hook runs. If closeInternal throws, the last two steps are skipped and the
   * error is only logged.
   */
  public void notifyLinkEnded(final int closeAction, final String appendDesc) {
    if (animationEnded.compareAndSet(false, true)) {
      LogTool.d(TAG, "linkAnimatorEnd");
      try {
        splashAdView.closeInternal(closeAction, appendDesc);
        if (adLinkListener != null) {
          adLinkListener.onAdLinkAnimationEnd(feedAd, linkAdUid);
        }
        onLinkAnimationEnd();
      } catch (Throwable e) {
        LogTool.w(TAG, "linkAnimatorEnd", e);
      }
    }
  }

  public void setSplashRootView(View splashRootView) {
    this.splashRootView = splashRootView;
  }
}
