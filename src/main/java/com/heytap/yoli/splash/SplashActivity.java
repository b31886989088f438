/*
 * Runs the deprecated splash page that decides where a launch goes next and then finishes itself.
 * onCreate calls prepareWindow (font scale, orientation) before super.onCreate, then setupContent:
 * it records the launch source from the intent in mEnterMode, may consume a repeated launcher
 * intent, inflates the layout, clears the first-use flag and calls enterMainTab. enterMainTab
 * either routes the MCS bridge deep link or starts the tracked current page, then finishes this
 * page 500 ms later on the main thread. The splash ad callbacks feed the same path: a failed or
 * unshowable ad enters at once, a click sets mIsPendingEnterMain for onResume, and dismissal
 * finishes or enters depending on whether the launch was a hot splash.
 */
package com.heytap.yoli.splash;

import android.content.ComponentName;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.window.SplashScreenView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.alibaba.android.arouter.exception.HandlerException;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.heytap.common.ad.scene.splash.bean.YoliSplashAd;
import com.heytap.common.ad.scene.splash.interf.ISplashAdEventListener;
import com.heytap.common.ad.scene.splash.interf.ISplashAdListener;
import com.heytap.mid_kit.common.base.BaseActivity;
import com.heytap.mid_kit.common.route.ARouterOpenHelper;
import com.heytap.struct.webservice.executor.AppExecutors;
import com.heytap.yoli.component.app.TempPageStatisticsActivity;
import com.heytap.yoli.component.font.FontScaleProxy;
import com.heytap.yoli.component.jump.deeplink.CommonDeeplink;
import com.heytap.yoli.component.sp.SpManager;
import com.heytap.yoli.component.stat.bean.PageParams;
import com.heytap.yoli.component.utils.ResponsiveUtilsKt;
import com.heytap.yoli.push.reddot.RedDotUtil;
import com.dalreren.perftest.AppInitiator;
import com.dalreren.perftest.AppSpStore;
import com.dalreren.perftest.ActivityTracker;
import com.dalreren.perftest.BootTimer;
import com.dalreren.perftest.ContextListenerHub;
import com.dalreren.perftest.DeeplinkNavigator;
import com.dalreren.perftest.Logger3;
import com.dalreren.perftest.PageParamsUtils;
import com.dalreren.perftest.FontScaleUtils;
import com.dalreren.perftest.ShowWhenLockedHelper;
import com.dalreren.perftest.SplashWindowHelper;

import org.jetbrains.annotations.NotNull;

@Deprecated
@Route(path = "/yoliStartUp/splash")
public class SplashActivity extends TempPageStatisticsActivity implements ISplashAdListener, ISplashAdEventListener {

    private static final String TAG = "SplashActivity";
    /**
     * Intent extra read by parseEnterSource; the value FROM_ACS or FROM_MOB makes the launch a hot
     * splash, and any other value or no value leaves ENTER_NONE.
     */
    public static final String EXTRA_FROM = "from";
    public static final String FROM_MOB = "mob";
    public static final String FROM_ACS = "acs";

    /**
     * Launch sources kept in mEnterMode: ACS and MOB count as hot splash, MCS makes enterMainTab
     * route the intent's deep link, and NONE takes the plain launch path.
     */
    private static final int ENTER_NONE = 0;
    private static final int ENTER_ACS = 1;
    private static final int ENTER_MOB = 2;
    private static final int ENTER_MCS = 3;

    private int mEnterMode = ENTER_NONE;
    private FrameLayout mRootView;
    private FrameLayout mAdContainerView;

    //是否点击开屏，返回后在onResume继续跳转
    private boolean mIsPendingEnterMain = false;

    /**
     * Delay used both to finish the page after entering and to hide the ad container after a
     * clicked ad is dismissed.
     */
    private static final long ENTER_MAIN_APP_TIME = 500L;
    /**
     * Held as one field so onDestroy can remove the same runnable that onSplashAdDismiss queued.
     */
    private final Runnable mNeedEnterMainApp = this::hideAdContainer;

    private final FontScaleProxy mFontScaleProxy = new FontScaleProxy(this);

    {
        // Instance initializer, so the "privacy" preferences are preloaded when the activity
        // object is built, before onCreate runs.
        SpManager.preload("privacy");
    }

    /**
     * 更新首次使用标记后进入主页
     */
    private void checkPrivacyThenEnter() {
        // On first use or on a special-shaped device, clear the first-use flag before entering.
        if (!AppSpStore.isFirstUse() && !ResponsiveUtilsKt.isSpecialShapedDevice()) {
            enterMainTab();
            return;
        }
        // Reached on first use or on a special-shaped device; the flag is cleared so later normal
        // devices take the early branch.
        AppSpStore.setFirstUse(false);
        enterMainTab();
    }

    /**
     * 进入MainTab
     */
    private void enterMainTab() {
        AppInitiator.getInstance().markEnterMain();
        // 检查是否可以跳转到amcs dp页
        if (isMcsEnter()) {
            try {
                Logger3.info(TAG, "checkPicAndGo2MainTabAct: go to dp target");
                // Decides whether the deep link is passed on to the current page through
                // launchDeepLinkTarget or routed directly here.
                boolean isNeedPrivacyDeepLink = getIntent().getBooleanExtra("is_need_privacy_deep_link", false);
                String dpUrl = getIntent().getData().toString();
                // The deep link counts as from app push only when its openFrom query parameter is
                // exactly notification_push, e.g. ...?openFrom=notification_push gives true and a
                // missing parameter gives false.
                boolean isFromAppPush = "notification_push".equals(Uri.parse(dpUrl).getQueryParameter("openFrom"));
                if (isNeedPrivacyDeepLink) {
                    launchDeepLinkTarget(true, isFromAppPush);
                } else {
                    CommonDeeplink.DeeplinkStrategy builder = new CommonDeeplink.DeeplinkStrategy();
                    builder.setFromAppPush(isFromAppPush);
                    // Routing uses the context held by ContextListenerHub rather than this
                    // activity.
                    DeeplinkNavigator.tryRouteDeeplink(dpUrl, ContextListenerHub.getInstance().getContext(), null, builder);
                }
                // Finishing is deferred by ENTER_MAIN_APP_TIME on the main thread instead of
                // happening at once.
                AppExecutors.runOnMainThread(this::finishFromAd, ENTER_MAIN_APP_TIME);
            } catch (HandlerException e) {
                // A HandlerException from routing falls back to starting the current page with
                // both flags false.
                Logger3.info(TAG, "checkPicAndGo2MainTabAct: dp error, go to main tab act");
                launchDeepLinkTarget(false, false);
                AppExecutors.runOnMainThread(this::finishAfterDeeplink, ENTER_MAIN_APP_TIME);
            }
            return;
        }
        // Non-MCS launches always take this path: start the current page with this intent's data,
        // then finish after the delay.
        Logger3.info(TAG, "checkPicAndGo2MainTabAct: dp error, go to main tab act");
        launchDeepLinkTarget(false, false);
        AppExecutors.runOnMainThread(this::finishAfterFailure, ENTER_MAIN_APP_TIME);
    }

    /**
     * Also swaps the window background to white; does nothing when initViews has not inflated the
     * layout.
     */
    private void hideAdContainer() {
        if (mAdContainerView != null) {
            mAdContainerView.setVisibility(View.GONE);
            getWindow().setBackgroundDrawableResource(R.color.common_ui_white_color);
        }
    }

    /**
     * Returns true when the launch has been handled here; this only happens when the activity is
     * not its task's root and the intent is a launcher launch or carries isFromDesktop.
     */
    private boolean handleLauncherIntent(Intent intent) {
        if (isTaskRoot() || intent == null) {
            return false;
        }
        String action = intent.getAction();
        // && binds tighter than ||, so this reads (launcher category and MAIN action) or the
        // isFromDesktop extra.
        if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN.equals(action) || intent.hasExtra("isFromDesktop")) {
            if (isMcsEnter()) {
                enterMainTab();
            } else {
                finish();
            }
            return true;
        }
        return false;
    }

    /**
     * Resets the pending flag and mode on each call; the MCS bridge check wins over any from
     * extra.
     */
    private void parseEnterSource(Bundle savedInstanceState, Intent intent) {
        mIsPendingEnterMain = false;
        mEnterMode = ENTER_NONE;
        if (ARouterOpenHelper.isFromMCSBridge(intent)) {
            mEnterMode = ENTER_MCS;
            return;
        }
        if (intent != null) {
            String from = intent.getStringExtra(EXTRA_FROM);
            if (TextUtils.equals(FROM_ACS, from)) {
                mEnterMode = ENTER_ACS;
            } else if (TextUtils.equals(FROM_MOB, from)) {
                mEnterMode = ENTER_MOB;
            }
        }
    }

    private boolean isHotSplash() {
        return (ENTER_ACS == mEnterMode || ENTER_MOB == mEnterMode);
    }

    private boolean isMcsEnter() {
        return (ENTER_MCS == mEnterMode);
    }

    private void beginEnterFlow() {
        checkPrivacyThenEnter();
    }

    private void setExitAnimation() {
        // The exit listener is only installed on S_V2 and later; onSplashExit leaves the splash
        // view untouched.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S_V2) {
            getSplashScreen().setOnExitAnimationListener(SplashActivity::onSplashExit);
        }
    }

    @RequiresApi(Build.VERSION_CODES.S)
    private static void onSplashExit(SplashScreenView splashScreenView){
        // No custom exit animation
    }

    private void initViews() {
        // Guard so the layout is inflated and the views are looked up only once.
        if (mRootView == null) {
            setExitAnimation();
            setContentView(R.layout.activity_splash);
            mRootView = findViewById(R.id.splash_root);
            mAdContainerView = findViewById(R.id.splash_fl_ad_container);
        }
    }

    /**
     * Returns true only when a mob ad with a non-null hot splash ad was shown; CA ads and invalid
     * ads return false, and the caller then enters main.
     */
    private boolean showMobAdIfAvailable(YoliSplashAd mTgAd) {
        if (mTgAd.isMobAd() && mTgAd.getMobHotSplashAd() != null) {
            Logger3.info(TAG, "setSplashAdView: mob ad show");
            mTgAd.getMobHotSplashAd().showAd(this);
            return true;
        }
        if (mTgAd.isCaAd()) {
            return false;
        }
        Logger3.info(TAG, "setSplashAdView: ad is invalid");
        return false;
    }

    private void launchDeepLinkTarget(boolean isNeedPrivacyDeepLink, boolean isFromAppPush) {
        // The hub's context is cast to ActivityTracker; its current page name must be a class name
        // usable in a ComponentName.
        String currentPageName = ((ActivityTracker) (ContextListenerHub.getInstance().getContext())).getCurrentPageName();
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(this, currentPageName));
        intent.putExtra("is_need_privacy_deep_link", isNeedPrivacyDeepLink);
        intent.putExtra("from_app_push", isFromAppPush);
        // Forwards this intent's data so the started page gets the same deep link.
        intent.setData(this.getIntent().getData());
        startActivity(intent);
    }

    private void clearRedDot() {
        //消除本地红点
        RedDotUtil.clearNormalCount();
    }

    /**
     * Order matters: the source must be parsed before handleLauncherIntent, because that method
     * and enterMainTab read mEnterMode.
     */
    public void setupContent(@Nullable final Bundle savedInstanceState) {
        SplashWindowHelper.setupDefaultWindow(this);

        Intent intent = getIntent();
        AppInitiator.getInstance().markSetupContent();

        parseEnterSource(savedInstanceState, intent);

        // An early return skips the layout, the enter flow and clearing the red dot.
        if (handleLauncherIntent(intent)) {
            return;
        }
        initViews();
        beginEnterFlow();
        clearRedDot();
    }

    /**
     * Called from onCreate before super.onCreate; the MCS subclass overrides it and calls this
     * version last.
     */
    public void prepareWindow(@Nullable Bundle savedInstanceState) {
        mFontScaleProxy.initFontScale();
        BaseActivity.changeOrientationInAndoridO(this);
    }

    @Override
    public void finish() {
        Logger3.debug(TAG, "do finish");
        super.finish();
        // Cancels the window transition right after finishing.
        overridePendingTransition(0, 0);
    }

    @Override
    public Resources getResources() {
        // Every resource lookup passes through FontScaleUtils.
        return FontScaleUtils.getResources(super.getResources());
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        // The font proxy sees the new configuration before the superclass handles it.
        mFontScaleProxy.onConfigurationChanged(newConfig);
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // prepareWindow must run before super.onCreate, and setupContent after it.
        BootTimer.INSTANCE.beginSectionAlways("SplashActivity.onCreate", true);
        prepareWindow(savedInstanceState);
        super.onCreate(savedInstanceState);
        setupContent(savedInstanceState);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        BootTimer.INSTANCE.endSectionAlways("SplashActivity.onCreate", null, true);
    }

    @Override
    public void onDestroy() {
        BootTimer.INSTANCE.beginSectionAlways("SplashActivity.onDestroy", true);
        super.onDestroy();
        if (mRootView != null) {
            mRootView.removeAllViews();
        }
        // Drops a container-hide still queued from onSplashAdDismiss so it cannot run after
        // destruction.
        AppExecutors.removeMainRunnable(mNeedEnterMainApp);
        BootTimer.INSTANCE.endSectionAlways("SplashActivity.onDestroy", null, true);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Swallow back and home keys on the splash screen
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            // Returning true consumes the key, so these keys do nothing on this page.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        BootTimer.INSTANCE.beginSectionAlways("SplashActivity.onPause", true);
        super.onPause();
        BootTimer.INSTANCE.endSectionAlways("SplashActivity.onPause", null, true);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        // Exceptions while restoring state are logged and swallowed; the page goes on without the
        // restored state.
        try {
            super.onRestoreInstanceState(savedInstanceState);
        } catch (Exception e) {
            Logger3.error(TAG, e.getMessage());
        }
    }

    @Override
    public void onResume() {
        BootTimer.INSTANCE.beginSectionAlways("SplashActivity.onResume", true);
        super.onResume();
        Logger3.debug(TAG, "onResume: pendingEnter: %d", mIsPendingEnterMain ? 1 : 0);
        ShowWhenLockedHelper.refreshOnResume(this);

        // Set by onSplashAdClick, so coming back from a clicked ad continues to finish or enter
        // main here.
        if (mIsPendingEnterMain) {
            finishOrEnterMain();
        }
        BootTimer.INSTANCE.endSectionAlways("SplashActivity.onResume", null, true);
    }

    @Override
    @org.jetbrains.annotations.Nullable
    public PageParams pageParams() {
        return PageParamsUtils.withPageName(super.pageParams(), "闪屏页");
    }

    @Override
    @NotNull
    public String trackPageID() {
        return "page_splash";
    }

    /**
     * A hot splash only finishes; other launches go through enterMainTab.
     */
    private void finishOrEnterMain() {
        // 热启直接退出
        if (isHotSplash()) {
            Logger3.info(TAG, "finishOrEnterMainAct: finish");
            finish();
        } else {
            Logger3.info(TAG, "finishOrEnterMainAct: checkPicAndGo2MainTabAct");
            enterMainTab();
        }
    }

    private void finishFromAd() {
        finish();
    }

    private void finishAfterDeeplink() {
        finish();
    }

    private void finishAfterFailure() {
        finish();
    }

    @Override
    public void onSplashAdLoadFail(int type, String msg, int outAreaWhenFailure) {
        Logger3.info(TAG, "onSplashAdLoadFail: %s", msg);
        // Enters only while the page is neither finishing nor destroyed.
        if (!isFinishing() && !isDestroyed()) {
            enterMainTab();
        }
    }

    @Override
    public void onSplashAdLoad(@NonNull YoliSplashAd mTgAd) {
        Logger3.info(TAG, "onSplashAdLoad: %d", mTgAd.getAdSource());
        // The load is marked before the finishing check, so it is recorded even when the ad is
        // then ignored.
        AppInitiator.getInstance().markAdLoaded();
        if (isFinishing() || isDestroyed()) return;
        if (!showMobAdIfAvailable(mTgAd)) {
            Logger3.info(TAG, "onSplashAdLoad: %d, ad view add failed, go to main tab", mTgAd.getAdSource());
            enterMainTab();
        }
    }

    @Override
    public void onSplashAdShow(@NonNull YoliSplashAd mTgAd) {
        Logger3.info(TAG, "onSplashAdShow: %d", mTgAd.getAdSource());
        AppInitiator.getInstance().markAdShown();
    }

    @Override
    public void onSplashAdDismiss(@NonNull YoliSplashAd mTgAd) {
        Logger3.info(TAG, "onSplashAdDismiss: " +
                "isHotSplashAd: %d, isPendingEnter: %d", isHotSplash() ? 1 : 0, mIsPendingEnterMain ? 1 : 0);
        AppInitiator.getInstance().markAdDismissed();
        // Without a click the flow continues at once; after a click onResume does the entering,
        // and only the container is hidden after the delay.
        if (!mIsPendingEnterMain) {
            finishOrEnterMain();
        } else {
            AppExecutors.runOnMainThread(mNeedEnterMainApp, ENTER_MAIN_APP_TIME);
        }
    }

    @Override
    public void onSplashAdClick(@NonNull YoliSplashAd mTgAd) {
        Logger3.info(TAG, "onSplashAdClick: mark pendingEnter");
        // Read by onResume and onSplashAdDismiss; reset by parseEnterSource.
        mIsPendingEnterMain = true;
    }

}
