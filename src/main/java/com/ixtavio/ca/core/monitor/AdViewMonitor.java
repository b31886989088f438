/*
 * Watches one bound ad view and turns what happens on it into reports and actions. A click is
 * first given a click position and an interactive mode. It then runs through an ordered list of
 * action interceptors: the ad's own interceptors, each wrapped in TypedInterceptor, followed by a
 * built-in handler that opens a web page, deeplink, installed app, instant app, mini program,
 * native page or live room. ExposeDetector is installed through a DetectorView child and writes
 * the shared exposed and playCycleReported fields, which PlayerProgressListener reads before it
 * reports video progress. bindView must run before clicks or exposure can find the ad view. The
 * view, the host listener and the interaction are held only through weak references, so every use
 * reads them again and handles null.
 */
package com.ixtavio.ca.core.monitor;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixtavio.ca.core.apiimpl.PlayerController;
import com.ixtavio.ca.core.innerapi.provider.ActionInterceptor;
import com.ixtavio.ca.core.innerapi.provider.FeedAdImpl;
import com.ixtavio.ca.core.innerapi.provider.InteractionImpl;
import com.ixtavio.ca.core.innerapi.provider.Providers;
import com.ixtavio.ca.core.innerapi.provider.RealActionInterceptorChain;
import com.ixtavio.ca.core.innerapi.utils.ActionUtilities;
import com.ixtavio.ca.core.innerapi.utils.AppContext;
import com.ixtavio.ca.core.innerapi.utils.FeedUtilities;
import com.ixtavio.ca.core.innerapi.utils.Stat;
import com.ixtavio.ca.core.innerapi.utils.WebStat;
import com.ixtavio.ca.core.innerapi.utils.obus.TecOBusStat;
import com.ixtavio.ca.core.innerapi.utils.obus.bean.DpOBusStatObject;
import com.ixtavio.ca.core.nativead.Interactive;
import com.ixtavio.ca.core.utils.FeedAsyncHandler;
import com.ixtavio.ca.core.utils.MainThreadHandler;
import com.ixtavio.ca.core.utils.StatMonitorUtilities;
import com.ixtavio.ca.core.utils.obus.corelink.AdOBusTrackUtils;
import com.ixtavio.ca.mediaplayer.api.view.AvpMediaPlayerView;
import com.ixtavio.ca.mediaplayer.api.view.MediaPlayerView;
import com.ixtavio.ca.mediaplayer.api.view.PlayerLifecycleListener;
import com.ixtavio.cmn.an.logan.LogTool;
import com.ixtavio.cmn.an.tp.ThreadPoolTool;
import com.ixtavio.cmn.biz.monitor.MonitorEvent;
import com.ixtavio.feed.api.AbsAdViewFactory;
import com.ixtavio.feed.api.PlayCast;
import com.ixtavio.feed.api.params.AdInteractionListener;
import com.ixtavio.feed.api.params.AdShownContext;
import com.ixtavio.feed.api.params.InitConfigs;
import com.ixtavio.feed.api.params.WebInteractionListener;
import com.ixtavio.feed.api.view.InteractionButton;
import com.ixtavio.feed.api.view.NativeAdTemplateView;
import com.ixtavio.feed.api.view.PlayerView;
import com.ixtavio.feed.nativead.Action;
import com.ixtavio.feed.nativead.Material;
import com.ixtavio.feed.nativead.impl.ActionImpl;
import com.ixtavio.feed.nativead.impl.AppInfoImpl;
import com.ixtavio.feed.nativead.impl.FeedNativeAdImpl;
import com.ixtavio.feed.nativead.impl.MutableInfoImpl;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements View.OnClickListener so the same instance can be set on the ad view or on any of its
 * children. One instance serves one FeedAdImpl, and bindView may be called again to move it to a
 * new view.
 */
public class AdViewMonitor implements View.OnClickListener {
    private static final String TAG = "AdViewMonitor";
    /**
     * Container-visible area copied in bindView and read directly by ExposeDetector. When it is
     * empty, detection uses the view's global visible rect and measured size. When it is set, the
     * view's local visible rect is intersected with it.
     */
    final Rect visibleRect = new Rect();
    /**
     * The ad this monitor reports on. It is final, so rebinding to new views never changes which
     * ad is reported.
     */
    final FeedAdImpl feedAd;
    private final PlayerController playerController;
    /**
     * A single listener instance is reused for every player view bound through bindPlayerView, so
     * its last reported position and its handler carry over from one player to the next.
     */
    private final PlayerProgressListener playerProgressListener = new PlayerProgressListener();
    final Context context;
    /**
     * Held weakly so the monitor does not keep the ad view alive. Any read may return null once
     * the view has been collected.
     */
    private WeakReference<View> adViewRef;
    /**
     * Written only by ExposeDetector.setExposeState. While it is false, reportPosition drops every
     * video progress report.
     */
    boolean exposed;
    /**
     * Number of complete start-to-end report runs. reportPosition stops reporting once it reaches
     * 3. bindView resets it, and so does every expose state change.
     */
    int playCycleReported;
    /**
     * Weak, like the view reference, so the host listener is not kept alive by the ad. A null
     * value simply skips the host callbacks.
     */
    private WeakReference<AdInteractionListener> listenerRef;
    private WeakReference<InteractionImpl> interactionRef;
    /**
     * Optional activity class taken from the template's ad filter and passed on to
     * ActionUtilities.startWebActivity. It is cleared on each bindView and set again only for
     * template views whose factory has a filter.
     */
    private Class<? extends Activity> webActivityClass = null;
    /**
     * Scratch rect shared by every level of pointToPosition so that a hit test does not allocate
     * one per child. It is created on the first hit test.
     */
    private Rect childHitRect;
    /**
     * Set by bindView when the template's factory is a splash factory. It turns off video hand-off
     * and advertorial routing on click, and makes getActivePlayerController return null.
     */
    private boolean splashAd = false;
    /**
     * Handed to the host in onAdRequestShownContext so the host can push content URLs into the
     * ad's mutable info. Any exception is caught here, so the host's call always returns normally.
     */
    private final AdShownContext adShownContext = new AdShownContext() {
        @Override
        public void setContentUrls(List<String> list) {
            try {
                LogTool.d(TAG, "setContentUrls.size: " + (list != null ? list.size() : 0));
                feedAd.getNativeAd().getMutableInfo().setContentUrls(list);
            } catch (Exception e) {
            }
        }
    };
    /**
     * Created once per monitor and set as the listener on whichever DetectorView bindView finds or
     * adds.
     */
    private final DetectorView.Listener exposeDetector = new ExposeDetector(this);

    /**
     * The context comes from AppContext, not from a view, so it stays usable after any bound
     * activity is gone.
     */
    public AdViewMonitor(FeedAdImpl fa) {
        feedAd = fa;
        playerController = new PlayerController(fa);
        context = AppContext.get();
    }

    @Override
    public void onClick(View view) {
        // Created per click so that the user tap is recorded before any interceptor runs. Every
        // WebInterceptor in this chain shares the same stat.
        WebStat webStat = new WebStat();
        webStat.onUserClick();
        // For a template view, the video position is saved and the template is told about the jump
        // before anything leaves the page.
        View adView = getAdViewRef();
        if (adView instanceof NativeAdTemplateView) {
            NativeAdTemplateView adTemplateView = (NativeAdTemplateView) adView;

            FeedUtilities.recordVideoPosition(feedAd.getNativeAd(), adTemplateView.getPlayerView());

            adTemplateView.onBeforeJump();
        }
        FeedNativeAdImpl fa = feedAd.getNativeAd();
        // The interaction button keeps the video out of any web page that the click opens.
        boolean isInteractionClicked = view instanceof InteractionButton;

        // Interactive type 2 is what this code calls a broken-window ad. Such ads,
        // interaction-button taps and splash ads never carry the video into the web page.
        boolean isBrokenWindowAd = fa.getInteractive() != null && fa.getInteractive().getType() == 2;
        // Only image modes 4, 17 and 15 are eligible. For example, a tap on a plain area of a
        // non-splash mode 4 ad starts out eligible, and the checks below may still switch it off.
        boolean webWithVideo = (feedAd.getImageMode() == 4 || feedAd.getImageMode() == 17 || feedAd.getImageMode() == 15) && !isInteractionClicked && !isBrokenWindowAd && !splashAd;

        PlayerView playcastView = playerController.getPlayerView();

        // The hand-off is cancelled only when a player is bound, extra info sets the
        // web-with-video flag to 1 and that player is playing. When the flag is not 1,
        // webWithVideo keeps its earlier value.
        if (webWithVideo && playcastView != null && fa.getExtraInfo().getWebWithVideo() == 1) {
            if (playcastView.isPlaying()) { // 正在播放时不带视频跳转
                LogTool.d(TAG, "onClick: no WebWithVideo in playing");
                webWithVideo = false;
            }
        }
        // The PlayCast source is set on every click. A null view means no video goes with the
        // click.
        if (webWithVideo) {
            PlayCast.getInstance().setSource(playcastView, feedAd);
        } else {
            PlayCast.getInstance().setSource(null, feedAd);
        }

        // The stat is marked as preloaded when either the web resource URL or the resource list
        // URL is non-empty.
        webStat.setResourcePreload(!TextUtils.isEmpty(fa.getExtraInfo().getWebResourceUrl())
                || !TextUtils.isEmpty(fa.getExtraInfo().getWebResourceListUrl()));

        ActionImpl action = fa.getAction();

        // Read here only for logging. Each handler reads the weak listener again when it runs.
        AdInteractionListener listener = getAdInteractionListener();


        // Splash ads are never routed as advertorials, even when the ad reports itself as one.
        boolean isAdvertorial = !splashAd && feedAd.isAdvertorial();
        // Both resolvers consume one-shot template flags, so they run once here, before the chain.
        // A later call would find the flags already cleared.
        final String positionTypeCopy = resolveClickPositionType(view);
        final String interactiveMode = resolveClickInteractiveMode(positionTypeCopy, view);
        // The click itself is reported as successful before any interceptor runs. Its outcome is
        // reported separately through reportClickStat once the chain finishes with a result type.
        AdOBusTrackUtils.reportAdClick(0, "success",
                positionTypeCopy, interactiveMode, false, null, fa);
        LogTool.i(TAG, "onClick: view = " + view
                + ", listener = " + listener
                + ", webWithVideo = " + webWithVideo
                + ", isAdvertorial = " + isAdvertorial
                + ", isInteractionClicked = " + isInteractionClicked
                + ", action = " + action
                + ", mFeedAd = " + feedAd
                + ", mIsSplashAd = " + splashAd);


        // List order is fallback order. Each built-in handler's ChainClickCallback moves on to the
        // next entry when it fails, and the ad's own interceptors for a type run just before that
        // type's built-in handler.
        final List<ActionInterceptor> interceptors = new ArrayList<>();

        // An advertorial forces type 1; otherwise the action's type chooses the branch. The type
        // given to the chain can differ from the case label: case 7 runs as 12, unknown types run
        // as 2, and type 1 becomes 7 when an installed app can be opened.
        int actionType;
        if (isAdvertorial) {
            actionType = 1;
        } else {
            actionType = action.getType();
        }
        switch (actionType) {
            case 1: {
                actionType = 1;
                if (isAdvertorial) { // 正文广告优先
                    interceptors.addAll(createInterceptors(1));
                    interceptors.add(new AdvertorialH5Interceptor());
                } else {
                    // If the installed app can be opened, that is tried first and the web page is
                    // the fallback. For example, an interaction type 3 ad whose package is
                    // installed starts its chain with type 7.
                    if (canOpenInstalledApp()) {
                        interceptors.addAll(createInterceptors(7));
                        interceptors.add(new InstalledAppInterceptor());
                        actionType = 7;
                    }
                    interceptors.addAll(createInterceptors(1));
                    interceptors.add(new WebInterceptor(webStat));
                }
                break;
            }
            case 3: {
                interceptors.addAll(createInterceptors(3));
                interceptors.add(new InstantAppInterceptor());
                interceptors.addAll(createInterceptors(1));
                interceptors.add(new WebInterceptor(webStat));
                actionType = 3;
                break;
            }
            // Apart from the advertorial branch, case 4 is the only branch with no WebInterceptor
            // after its handler.
            case 4: {
                interceptors.addAll(createInterceptors(4));
                interceptors.add(new ConversionInterceptor());
                actionType = 4;
                break;
            }
            case 5: {
                interceptors.addAll(createInterceptors(5));
                interceptors.add(new WxMiniProgramInterceptor());
                interceptors.addAll(createInterceptors(1));
                interceptors.add(new WebInterceptor(webStat));
                actionType = 5;
                break;
            }
            case 6: {
                interceptors.addAll(createInterceptors(6));
                interceptors.add(new TkLiveInterceptor());
                interceptors.addAll(createInterceptors(1));
                interceptors.add(new WebInterceptor(webStat));
                actionType = 6;
                break;
            }
            case 7: {
                interceptors.addAll(createInterceptors(12));
                interceptors.add(new WxNativePageInterceptor());
                interceptors.addAll(createInterceptors(1));
                interceptors.add(new WebInterceptor(webStat));
                actionType = 12;
                break;
            }
            // Any type not listed is handled as type 2: the deeplink is tried first, then the web
            // page.
            default: {
                interceptors.addAll(createInterceptors(2));
                interceptors.add(new DeeplinkInterceptor());
                interceptors.addAll(createInterceptors(1));
                interceptors.add(new WebInterceptor(webStat));
                actionType = 2;
            }
        }
        // The finish listener reports only when the result type is non-empty. A chain that ends
        // with a null or empty result adds no click-result stat.
        RealActionInterceptorChain.startAction(interceptors, actionType, action, view, new RealActionInterceptorChain.OnActionFinishListener() {
            @Override
            public void onActionFinish(String clickResultType) {
                if (!TextUtils.isEmpty(clickResultType)) {
                    reportClickStat(view, clickResultType, positionTypeCopy, interactiveMode);
                }
            }
        }, TAG, fa);
        // 点击通知
        notifyAdClick(view);
    }

    /**
     * Builds JSON share data from the ad's title, subtitle and action target URL. The image is the
     * video cover or, when there is none, the first material. Any exception returns an empty
     * string, so launchWebActivity still runs.
     */
    private String createShareData() {
        try {
            FeedNativeAdImpl nativeAd = feedAd.getNativeAd();
            Material material = nativeAd.getVideoCover();
            if (material == null && nativeAd.getMaterials() != null && !nativeAd.getMaterials().isEmpty()) {
                material = nativeAd.getMaterials().get(0);
            }
            String imageUrl = material != null ? material.getUrl() : null;

            WebInteractionListener.ShareData.Builder dataBuilder = new WebInteractionListener.ShareData.Builder();
            dataBuilder.setTitle(nativeAd.getTitle());
            dataBuilder.setDescription(nativeAd.getSubTitle());
            dataBuilder.setUrl(nativeAd.getAction().getTargetUrl());
            dataBuilder.setImageUrl(imageUrl);
            WebInteractionListener.ShareData data = dataBuilder.build();
            return data.toJson();
        } catch (Exception e) {
            LogTool.w(TAG, "createShareData", e);
            return "";
        }
    }

    /**
     * Null before the first bindView and after the view has been collected.
     */
    @Nullable
    View getAdViewRef() {
        return adViewRef != null ? adViewRef.get() : null;
    }

    @Nullable
    InteractionImpl getInteractionRef() {
        return interactionRef != null ? interactionRef.get() : null;
    }

    /**
     * True only when extra info allows opening installed apps, the interaction type is 3, app info
     * exists and its package is installed. Any missing piece gives false.
     */
    private boolean canOpenInstalledApp() {
        FeedNativeAdImpl fa = feedAd.getNativeAd();
        boolean openInstalledApp = false;
        if (fa.getExtraInfo().isOpenInstallApp() && fa.getInteractionType() == 3) {
            AppInfoImpl appInfo = fa.getAppInfo();
            if (appInfo != null && FeedUtilities.isAppExist(context, appInfo.getPackageName())) {
                openInstalledApp = true;
            }
        }
        return openInstalledApp;
    }

    /**
     * Returns the same detector object on every call, so every DetectorView set up by bindView
     * shares one exposure state.
     */
    @NonNull
    public DetectorView.Listener getDetectorListener() {
        return exposeDetector;
    }

    /**
     * Splash ads expose no player controller, so callers get null for them.
     */
    public PlayerController getActivePlayerController() {
        if (splashAd) {
            return null;
        }
        return playerController;
    }

    /**
     * Used when the host measures exposure itself. It starts the expose stat and reports the
     * external exposure. The show callbacks fire only when the ad view exists and is not attached
     * to a window; an attached view gets them from ExposeDetector instead.
     */
    public void onExternalExposed() {
        LogTool.i(TAG, "onExternalExposed: ");
        feedAd.getNativeAd().getMutableInfo().getExposeStat().onExposeStart();
        StatMonitorUtilities.reportExternalExpose(context, getAdViewRef(), feedAd.getNativeAd(), null);

        View adView = getAdViewRef();
        if (adView != null && !adView.isAttachedToWindow()) {
            notifyAdShowListener(adView);
        }
    }

    /**
     * Tells the shared PackageMonitor that the host opened a market detail page for this ad's
     * package name.
     */
    public void onExternalMarketDetailStarted() {
        String packageName = feedAd.getPackageName();
        LogTool.i(TAG, "onExternalMarketDetailStarted: " + packageName);
        PackageMonitor pm = PackageMonitor.getInstance(context);
        pm.onMarketDetailStarted(packageName, feedAd.getNativeAd());
    }

    /**
     * Result codes here are 1 for success, 2 for failure and 3 for not handled. Market deeplinks
     * go straight to PackageMonitor. Other deeplinks are first offered to the host listener and
     * are started internally only when it returns 3. For example, a listener that returns 2 skips
     * the internal start and leads to the failure path.
     */
    private void openDeeplink(final @NonNull Action action, final @NonNull View view, final ClickCallback callback) {
        int result = 3;
        AdInteractionListener listener = getAdInteractionListener();
        FeedNativeAdImpl fa = feedAd.getNativeAd();
        String deeplinkUrl = action.getDeeplinkUrl();
        boolean isMarketDp = action.isMarketDp();
        if (TextUtils.isEmpty(deeplinkUrl)) { // 深度链为空时应打开失败统计
            result = 2;
        } else {
            if (isMarketDp) {
                boolean startSuccess = PackageMonitor.getInstance(context).startMarketDeeplink(deeplinkUrl, fa);
                result = startSuccess ? 1 : 2;
            } else {
                if (listener != null) {
                    result = listener.openDeeplink(getEffectiveView(view), feedAd, deeplinkUrl, null);
                }
                if (result == 3) { // 外部未处理，内部处理
                    LogTool.d(TAG, "onClick: startActivity");
                    boolean startSuccess = ActionUtilities.startActivity(context, deeplinkUrl);
                    result = startSuccess ? 1 : 2;
                }
            }
        }

        // On success, the result type is the app-shop type for market deeplinks and the deeplink
        // type otherwise. Any other code records the failure in both stat pipelines with return
        // code 1001 and moves the chain on through onFail.
        if (result == 1) {
            if (callback != null) {
                callback.onResult(isMarketDp ?
                        toClickResultString(MonitorEvent.ClickResultType.APP_SHOP) : resultTypeName(2));
            }
        } else {
            // 统计深度链唤起失败
            Stat.newStat(context, 110)
                    .setFeedNativeAd(fa)
                    .putStatMsg(deeplinkUrl)
                    .setReportForce(true)
                    .fire();
            DpOBusStatObject dp = (DpOBusStatObject) new DpOBusStatObject.Builder().setIsMarketDp(isMarketDp).setUrl(deeplinkUrl)
                    .setFeedNativeAd(fa).setRetCode(1001).build();
            TecOBusStat.getInstance(context).track(dp);
            if (callback != null) {
                callback.onFail();
            }
        }
    }

    /**
     * Enters the live room through the provider's live manager using the action's position, room,
     * request and trans values and the bound ad view, which may be null. Success finishes the
     * chain with result "21"; failure passes control to the next interceptor.
     */
    private void startTkLiveRoom(@NonNull Action action, @NonNull View view, final ClickCallback callback) {
        int tkPosition = action.getTkPosition();
        String roomId = action.getTkRoomId();
        String requestId = action.getTkRequestId();
        String trans = action.getTkTrans();

        boolean started = Providers.getInstance(context).getTkLiveManager()
                .enterRoom(getAdViewRef(), tkPosition, roomId, requestId, trans);
        LogTool.d(TAG, "startTkLiveRoom, started = " + started);
        if (started) {
            if (callback != null) {
                callback.onResult("21");
            }
        } else {
            if (callback != null) {
                callback.onFail();
            }
        }
    }

    /**
     * Null when no listener was set or it has been collected. Every notifier checks for this
     * before posting.
     */
    @Nullable
    public AdInteractionListener getAdInteractionListener() {
        return listenerRef != null ? listenerRef.get() : null;
    }

    /**
     * Prefers the bound ad view so that host callbacks receive the whole ad rather than the tapped
     * child. Falls back to the tapped view once the weak reference is cleared.
     */
    @NonNull
    private View getEffectiveView(@NonNull View view) {
        View adView = getAdViewRef();
        return adView != null ? adView : view;
    }

    /**
     * The extra-info read and the start run on the IO pool, and the callback is posted back to the
     * main thread so the chain continues there. An empty ext info counts as a failure without
     * calling the provider. Success finishes with result "9".
     */
    private void launchWxNativePage(final @NonNull Action action, final @NonNull View view, final ClickCallback callback) {
        ThreadPoolTool.io().execute(new Runnable() {
            @Override
            public void run() {
                final String wxExtInfo = action.getWxExtInfo();
                boolean started = false;
                if (!TextUtils.isEmpty(wxExtInfo)) {
                    started = Providers.getInstance(context).getExternalFeature().startWxNativePage(wxExtInfo);
                }
                LogTool.i(TAG, "startWxNativePage: started = " + started);
                final boolean finalStarted = started;
                MainThreadHandler.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            if (finalStarted) {
                                callback.onResult("9");
                            } else {
                                callback.onFail();
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * Entry point for progress that is pushed from outside the bound player. It reports any
     * position the ratio reaches and arms the pause flag, so a later reportPlayEnd produces a
     * pause report.
     */
    public void onPlayProgress(long duration, long currentPosition) {
        playerProgressListener.reportProgress(duration, currentPosition);
        playerProgressListener.markNeedStatPause();
    }

    /**
     * Only the host listener can open an advertorial page; without a listener, clickResult stays
     * -1 and errMsg records why. A return of 1 finishes the chain with the web URL result. Any
     * other value is logged and sent as stat 17 with that code.
     */
    private void openAdvertorialH5(final @NonNull Action action, @NonNull final View view, final ClickCallback callback) {
        int clickResult = -1;
        AdInteractionListener listener = getAdInteractionListener();
        FeedNativeAdImpl fa = feedAd.getNativeAd();
        String errMsg = "";
        if (listener != null) {
            clickResult = listener.openAdvertorialH5(getEffectiveView(view), feedAd, action.getTargetUrl(), null);
        } else {
            errMsg = "listener is null";
        }
        if (clickResult == 1) {
            if (callback != null) {
                callback.onResult(resultTypeName(1));
            }
        } else {
            LogTool.w(TAG, "FeedWarn onClick: openAdvertorialH5 fail " + clickResult);
            Stat.newStat(context, 17)
                    .setFeedNativeAd(fa)
                    .putStatCode(String.valueOf(clickResult))
                    .putStatMsg(errMsg)
                    .setReportForce(true)
                    .fire();
        }
    }

    /**
     * Runs on the IO pool and needs a non-empty mini program id; the path may be empty. The chain
     * resumes on the main thread with the mini program result or onFail.
     */
    private void launchWxMiniProgram(final @NonNull Action action, final @NonNull View view, final ClickCallback callback) {
        ThreadPoolTool.io().execute(new Runnable() {
            @Override
            public void run() {
                String wxMiniProgramId = action.getWxMiniProgramId();
                boolean isStartSuccess = false;
                if (!TextUtils.isEmpty(wxMiniProgramId)) {
                    isStartSuccess = Providers.getInstance(context).getExternalFeature()
                            .startWxMiniProgram(wxMiniProgramId, action.getWxMiniProgramPath());
                }
                LogTool.d(TAG, "startWxMiniProgram: wxMiniProgramId = "
                        + wxMiniProgramId + ", started = " + isStartSuccess);
                final boolean finalStarted = isStartSuccess;
                MainThreadHandler.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            if (finalStarted) {
                                callback.onResult(resultTypeName(5));
                            } else {
                                callback.onFail();
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * Checked in priority order: template flag 1 gives "9", flag 2 gives "16", then a position
     * overlay tagged on the tapped view, then a type worked out from the view's class. Each
     * template flag is cleared when read, so it applies to one click only.
     */
    private String resolveClickPositionType(View view) {
        // 检查特定的广告标记
        View adView = getAdViewRef();
        if (adView instanceof NativeAdTemplateView) {
            NativeAdTemplateView templateView = (NativeAdTemplateView) adView;
            if (templateView.hasAdFlag(1)) {
                templateView.clearAdFlags(1);
                logDebugMessage("createClickPositionType by shake");
                return "9";
            } else if (templateView.hasAdFlag(2)) {
                templateView.clearAdFlags(2);
                logDebugMessage("createClickPositionType by swipe");
                return "16";
            }
        }

        String clickPositionOverlay = FeedUtilities.getClickPositionOverlay(view);
        if (!TextUtils.isEmpty(clickPositionOverlay)) {
            logDebugMessage("createClickPositionType clickPositionOverlay = " + clickPositionOverlay);
            return clickPositionOverlay;
        }
        // The enum is turned into its string form by building a MonitorEvent, the same way the
        // result types are converted.
        MonitorEvent.ClickPositionType t = resolveClickPosition(view);
        MonitorEvent event = new MonitorEvent.Builder()
                .setClickPosition(t)
                .build();
        return event.getClickPositionType();
    }

    /**
     * Stored weakly, and passing null clears it. The host must keep its own strong reference,
     * otherwise the callbacks stop once the listener is collected.
     */
    public void setAdInteractionListener(AdInteractionListener listener) {
        listenerRef = listener != null ? new WeakReference<>(listener) : null;
    }

    /**
     * Stored weakly, like the listener. ExposeDetector forwards attach, detach and focus events to
     * it while it is alive.
     */
    public void setInteraction(InteractionImpl interaction) {
        this.interactionRef = interaction != null ? new WeakReference<InteractionImpl>(interaction) : null;
    }

    /**
     * The tapped view is classified first: the template's interaction button, then any ImageView,
     * then any TextView. A tap on a container falls back to a hit test at the last recorded touch
     * point, and the type stays OTHER if that finds nothing.
     */
    private MonitorEvent.ClickPositionType resolveClickPosition(View view) {
        MonitorEvent.ClickPositionType type = MonitorEvent.ClickPositionType.OTHER;
        View adView = getAdViewRef();

        // 优先检查交互按钮
        NativeAdTemplateView templateView = null;
        if (adView instanceof NativeAdTemplateView) {
            templateView = (NativeAdTemplateView) adView;
        }
        if (templateView != null && view == templateView.getInteractionButton()) {
            type = MonitorEvent.ClickPositionType.CLICK_BUTTON;
        } else if (view instanceof ImageView) {
            // 根据直接点击的视图类型判断
            type = MonitorEvent.ClickPositionType.IMAGE;
        } else if (view instanceof TextView) {
            type = MonitorEvent.ClickPositionType.TEXT;
        } else {
            // 尝试重新识别
            View clickView = findClickView();
            if (clickView instanceof InteractionButton) {
                type = MonitorEvent.ClickPositionType.CLICK_BUTTON;
            } else if (clickView instanceof ImageView) {
                type = MonitorEvent.ClickPositionType.IMAGE;
            } else if (clickView instanceof TextView) {
                type = MonitorEvent.ClickPositionType.TEXT;
            }
        }
        return type;
    }

    /**
     * Rebinding replaces the weak view reference, resets the cycle count, installs the detector,
     * binds the player controller and the progress listener, and copies the container rect. The
     * splash flag and the web activity class are reset, then set again only for a
     * NativeAdTemplateView.
     */
    public void bindView(@NonNull ViewGroup adView, @Nullable Rect containerVisibleRect, @Nullable PlayerView playerView) {
        logInfoMessage("bindView adView = " + adView + ", playerView = " + playerView);
        adViewRef = new WeakReference<>(adView);
        playCycleReported = 0;
        attachDetectorView(adView);
        playerController.bindAdView(adView);
        bindPlayerView(playerView);
        // A null or empty container rect empties visibleRect, which switches ExposeDetector to the
        // global visible rect and the view's measured area.
        if (containerVisibleRect == null || containerVisibleRect.isEmpty()) {
            visibleRect.setEmpty();
        } else {
            visibleRect.set(containerVisibleRect);
        }

        splashAd = false;
        webActivityClass = null;
        if (adView instanceof NativeAdTemplateView) {
            NativeAdTemplateView templateView = (NativeAdTemplateView) adView;
            AbsAdViewFactory factory = templateView.getAdViewFactory();
            splashAd = FeedUtilities.isSplashAd(factory);
            if (factory != null && factory.getAdFilter() != null) {
                webActivityClass = factory.getAdFilter().getWebActivity();
            }
        }
    }

    /**
     * Posted to the main thread, and the ad view is read again when the runnable runs. Besides the
     * host callback, it marks the ad as visited and records the click in the expose stat, even
     * when no listener is set.
     */
    private void notifyAdClick(@NonNull final View clickedView) {
        MainThreadHandler.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                View adView = getAdViewRef();
                View targetView = adView != null ? adView : clickedView;
                AdInteractionListener listener = getAdInteractionListener();
                if (listener != null) {
                    listener.onAdClick(targetView, feedAd, null);
                }

                if (adView instanceof NativeAdTemplateView) {
                    ((NativeAdTemplateView) adView).onVisited();
                }

                MutableInfoImpl mi = feedAd.getNativeAd().getMutableInfo();
                mi.setVisited(true);
                mi.getExposeStat().onClicked();
            }
        });
    }

    /**
     * The listener is captured before posting, so the runnable holds it strongly until it runs.
     * With no listener, nothing is posted.
     */
    private void notifyReward(@NonNull final AdInteractionListener.RewardInfo reward) {
        final AdInteractionListener listener = getAdInteractionListener();
        if (listener == null) {
            return;
        }
        MainThreadHandler.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                listener.onRewardArrived(feedAd, reward);
            }
        });
    }

    /**
     * Needs both a listener and a bound view; if either is gone, the close is dropped.
     */
    private void notifyAdClose(final int reasonCode, final String reasonMsg) {
        final AdInteractionListener listener = getAdInteractionListener();
        final View adView = getAdViewRef();
        if (listener == null || adView == null) {
            return;
        }

        MainThreadHandler.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                listener.onAdClose(adView, feedAd, reasonCode, reasonMsg, null);
            }
        });
    }

    /**
     * Logs the message together with the ad and, when still bound, the ad view.
     */
    void logDebugMessage(String message) {
        LogTool.d(TAG, describeAd(message));
    }

    /**
     * Both callbacks are posted in one runnable, so the shown context always reaches the host
     * before onAdShow. Called from setExposeState and onExternalExposed.
     */
    void notifyAdShowListener(View adView) {
        final AdInteractionListener listener = getAdInteractionListener();
        final View realAdView = adView;
        if (listener == null || realAdView == null) {
            return;
        }

        MainThreadHandler.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // 广告进入可视区域，并展现的回调
                listener.onAdRequestShownContext(realAdView, feedAd, adShownContext, null);
                listener.onAdShow(realAdView, feedAd, null);
            }
        });
    }

    /**
     * The controller is updated even with null. Only a non-null view gets the shared progress
     * listener.
     */
    public void bindPlayerView(@Nullable PlayerView playerView) {
        playerController.bindPlayerView(playerView);
        if (playerView != null) {
            playerView.setPlayerLifecycleListener(playerProgressListener);
        }
    }

    /**
     * Searches the children from last to first for an existing DetectorView, so repeated binds
     * reuse it; otherwise it appends a new one with zero width and height. In both cases the
     * listener is set to this monitor's detector, so a reused view follows the newest binding.
     */
    private void attachDetectorView(@NonNull ViewGroup adView) {
        DetectorView detectorView = null;
        for (int i = adView.getChildCount() - 1; i >= 0; i--) {
            View v = adView.getChildAt(i);
            if (v instanceof DetectorView) {
                detectorView = (DetectorView) v;
                break;
            }
        }
        if (detectorView == null) {
            detectorView = new DetectorView(adView.getContext());
            adView.addView(detectorView, 0, 0);
        }
        detectorView.setListener(getDetectorListener());
    }

    /**
     * Maps local codes to click result strings through MonitorEvent: 1 is web URL, 2 is deeplink,
     * 3 is QA and 5 is mini program. Any other code leaves the result type unset on the builder.
     */
    private static String resultTypeName(int type) {
        MonitorEvent.Builder builder = new MonitorEvent.Builder();
        switch (type) {
            case 2:
                builder.setClickResultType(MonitorEvent.ClickResultType.DEEP_LINK);
                break;
            case 1:
                builder.setClickResultType(MonitorEvent.ClickResultType.WEB_URL);
                break;
            case 3:
                builder.setClickResultType(MonitorEvent.ClickResultType.QA);
                break;
            case 5:
                builder.setClickResultType(MonitorEvent.ClickResultType.MINI_PROGRAM);
                break;
        }
        MonitorEvent event = builder.build();
        return event.getClickResultType();
    }

    /**
     * Info-level counterpart of logDebugMessage. ExposeDetector uses it for state changes.
     */
    void logInfoMessage(String message) {
        LogTool.i(TAG, describeAd(message));
    }

    /**
     * Records the position reported from outside and, if the pause flag is armed, reports a pause
     * or stop at that position. The duration is not used.
     */
    public void onExternalProgress(long duration, long currentPosition) {
        FeedUtilities.recordVideoPosition(feedAd.getNativeAd(), currentPosition);
        playerProgressListener.reportPlayEnd(currentPosition);
    }

    /**
     * Handles a click the host has already acted on. A null view falls back to the bound ad view,
     * and the method stops if there is none. The click is reported as external with result OTHER
     * and listeners are notified. Then only the ad's own interceptors run, under type 10 and with
     * no finish listener.
     */
    public void onExternalClick(@Nullable View view) {
        LogTool.i(TAG, "onExternalClick: " + view);
        if (view == null) {
            view = getAdViewRef();
        }
        if (view == null) {
            return;
        }
        if (view instanceof NativeAdTemplateView) {
            NativeAdTemplateView adTemplateView = (NativeAdTemplateView) view;
            adTemplateView.onBeforeJump();
        }
        feedAd.getNativeAd().getMutableInfo().getExposeStat().onClicked();
        String clickPositionType = resolveClickPositionType(view);
        String interactiveMode = resolveClickInteractiveMode(clickPositionType, view);
        AdOBusTrackUtils.reportAdClick(0, "success",
                clickPositionType, interactiveMode, true, null, feedAd.getNativeAd());
        reportClickStat(view, ActionUtilities.getClickResultType(MonitorEvent.ClickResultType.OTHER), clickPositionType, interactiveMode);
        notifyAdClick(view);
        // 开始拦截器链执行
        final List<ActionInterceptor> interceptors = new ArrayList<>();
        interceptors.addAll(createInterceptors(10));
        RealActionInterceptorChain.startAction(interceptors, 10, feedAd.getAction(), view, null, TAG, feedAd.getNativeAd());
    }

    /**
     * Forwards to notifyReward, which posts to the main thread only when a listener is set.
     */
    public void onExternalRewardArrived(@NonNull AdInteractionListener.RewardInfo rewardInfo) {
        LogTool.i(TAG, "onExternalRewardArrived: ");
        notifyReward(rewardInfo);
    }

    /**
     * Forwards to notifyAdClose, which needs both a live listener and a bound view.
     */
    public void onExternalClose(int reasonCode, String reasonMsg) {
        LogTool.i(TAG, "onExternalClose: reasonCode = " + reasonCode + ", reasonMsg = " + reasonMsg);
        notifyAdClose(reasonCode, reasonMsg);
    }

    /**
     * canOpenInstalledApp is checked again when the interceptor runs, not only when the chain is
     * built. A non-empty result type from the launch counts as success and becomes the chain's
     * result.
     */
    private void launchInstalledApp(final @NonNull Action action, final @NonNull View view, final ClickCallback callback) {
        FeedNativeAdImpl fa = feedAd.getNativeAd();
        AppInfoImpl appInfo = fa.getAppInfo();
        boolean launchAppSuccess = false;
        String resultType = null;
        if (canOpenInstalledApp() && appInfo != null) {
            resultType = ActionUtilities.launchAppWithResultType(context, appInfo.getPackageName(), fa);
            launchAppSuccess = !TextUtils.isEmpty(resultType);
        }
        if (callback != null) {
            if (launchAppSuccess) {
                callback.onResult(resultType);
            } else {
                callback.onFail();
            }
        }
    }

    /**
     * Launches the package named in app info, passing null when app info is missing. On failure
     * the template hears about it through onConversionFail before the chain moves on.
     */
    private void launchAppConversion(final @NonNull View view, final ClickCallback callback) {
        FeedNativeAdImpl fa = feedAd.getNativeAd();
        View adView = getAdViewRef();
        AppInfoImpl appInfo = fa.getAppInfo();
        String pkgName = appInfo != null ? appInfo.getPackageName() : null;
        String resultType = ActionUtilities.launchAppWithResultType(context, pkgName, fa);
        boolean launchAppSuccess = !TextUtils.isEmpty(resultType);
        if (!launchAppSuccess) {
            if (adView instanceof NativeAdTemplateView) {
                NativeAdTemplateView adTemplateView = (NativeAdTemplateView) adView;
                adTemplateView.onConversionFail();
            }
        }
        if (callback != null) {
            if (launchAppSuccess) {
                callback.onResult(resultType);
            } else {
                callback.onFail();
            }
        }
    }

    /**
     * When the interaction button or the icon text was tapped and both the URL and the create-icon
     * parameter are non-empty, the parameter is appended as a query. For example, "a?x=1" plus "p"
     * gives "a?x=1&p", and "a" plus "p" gives "a?p". Success reports "18" when an icon was
     * requested and the QA type otherwise.
     */
    private void launchInstantApp(final @NonNull Action action, final @NonNull View view, final boolean instantIconButtonClicked, final ClickCallback callback) {
        LogTool.d(TAG, "onClick: startInstantApp createInstantIcon = " + instantIconButtonClicked);
        FeedNativeAdImpl fa = feedAd.getNativeAd();
        String instantAppUrl = action.getInstantAppUrl();
        // 加桌
        boolean createInstantIcon = false;
        if (instantIconButtonClicked) {
            String instantCreateIcon = action.getInstantCreateIcon();
            if (!TextUtils.isEmpty(instantCreateIcon) && !TextUtils.isEmpty(instantAppUrl)) {
                createInstantIcon = true;
                if (instantAppUrl.indexOf('?') > 0) {
                    instantAppUrl += "&" + instantCreateIcon;
                } else {
                    instantAppUrl += "?" + instantCreateIcon;
                }
                LogTool.dArray(TAG, "startInstantApp createInstantIcon instantAppUrl = " + instantAppUrl);
            }
        }
        
        final boolean finalCreateInstantIcon = createInstantIcon;

        // Origin, secret and the by-platform flag come from the provider's init configs, and the
        // trace id comes from the ad's extra info.
        InitConfigs configs = Providers.getInstance(context).getInitConfigs();

        ActionUtilities.startInstantApp(context, instantAppUrl,
                configs.instantOrigin,
                configs.instantSecret,
                fa.getExtraInfo().getTraceId(),
                configs.instantByPlatform,
                new Runnable() { // success
                    @Override
                    public void run() {
                        LogTool.d(TAG, "onClick: startInstantApp success");
                        if (callback != null) {
                            callback.onResult(finalCreateInstantIcon ?
                                    "18" : resultTypeName(3));
                        }
                    }
                }, new Runnable() { // fail
                    @Override
                    public void run() {
                        LogTool.d(TAG, "onClick: startInstantApp fail");
                        if (callback != null) {
                            callback.onFail();
                        }
                    }
                });
    }

    /**
     * Reports against the bound ad view, using the position and mode resolved before the chain
     * ran.
     */
    private void reportClickStat(@NonNull View view, String clickResultType, String clickPositionType, String interactiveMode) {
        StatMonitorUtilities.reportClickWithResult(context, getAdViewRef(), feedAd.getNativeAd(),
                clickPositionType, clickResultType, interactiveMode, null, null);
    }

    /**
     * Template flag 4 gives mode "3" and flag 8 gives mode "7", and each flag is cleared when
     * read. Otherwise the mode is derived from the click position type.
     */
    private String resolveClickInteractiveMode(String clickPositionType, View view) {
        View adView = getAdViewRef();
        if (adView instanceof NativeAdTemplateView) {
            NativeAdTemplateView templateView = (NativeAdTemplateView) adView;
            if (templateView.hasAdFlag(4)) {
                templateView.clearAdFlags(4);
                logDebugMessage("createClickInteractiveModeType by slide");
                return "3";
            } else if (templateView.hasAdFlag(8)) {
                templateView.clearAdFlags(8);
                logDebugMessage("createClickInteractiveModeType by wipe");
                return "7";
            }
        }
        return ActionUtilities.getClickInteractiveModeFromClickPosition(clickPositionType);
    }

    /**
     * Converts an enum result type to its string form by building a MonitorEvent.
     */
    private static String toClickResultString(@NonNull MonitorEvent.ClickResultType clickResultType) {
        MonitorEvent.Builder builder = new MonitorEvent.Builder();
        builder.setClickResultType(clickResultType);
        MonitorEvent event = builder.build();
        return event.getClickResultType();
    }

    /**
     * Works only when the ad view is both a MonitorableView and a ViewGroup, and uses the touch
     * coordinates it recorded. Any throwable during the hit test returns null.
     */
    @Nullable
    public View findClickView() {
        View adView = getAdViewRef();
        if (!(adView instanceof MonitorableView)) {
            return null;
        }
        View v = null;
        if (adView instanceof ViewGroup) {
            MonitorableView ic = (MonitorableView) adView;
            int clickX = (int) ic.getClickX();
            int clickY = (int) ic.getClickY();
            try {
                v = pointToPosition((ViewGroup) adView, clickX, clickY, 0, 0, 0);
                LogTool.d(TAG, "findClickView pointToPosition: x = " + clickX + ", y = " + clickY + ", positionView = " + v);
            } catch (Throwable t) {
            }
        }
        return v;
    }

    /**
     * Hit test from the topmost child down. The offsets carry each parent's left and top, so rects
     * are compared in the ad view's coordinates. Only a visible TextView or ImageView counts as a
     * hit, a group returns the first hit inside it, and depth 6 or more returns null. Example: a
     * child with hit rect (10,20,50,60) inside a group whose hit rect starts at (100,0) is tested
     * as (110,20,150,60).
     */
    private View pointToPosition(ViewGroup vg, int x, int y, int offsetX, int offsetY, int recursion) {
        final int count = vg.getChildCount();

        final Rect childRect = childHitRect != null ? childHitRect : (childHitRect = new Rect());

        View hitView = null;
        if (recursion >= 6) {
            LogTool.d(TAG, "pointToPosition: too deep : " + recursion);
            return null;
        }
        for (int index = count - 1; index >= 0; index--) {
            final View child = vg.getChildAt(index);
            if (child.getVisibility() == View.VISIBLE) {
                child.getHitRect(childRect);
                childRect.offset(offsetX, offsetY);
                if (childRect.contains(x, y)) {
                    if (child instanceof ViewGroup) {
                        hitView = pointToPosition((ViewGroup) child, x, y, childRect.left, childRect.top, recursion + 1);
                    } else {
                        if (child instanceof TextView || child instanceof ImageView) {
                            hitView = child;
                        }
                    }
                    if (hitView != null) {
                        return hitView;
                    }
                }
            }
        }
        return hitView;
    }

    /**
     * Prefers the activity hosting the tapped view and otherwise uses the application context. The
     * stat records the start and the URL before the launch, and the chain then finishes with the
     * web URL result.
     */
    private void launchWebActivity(String url, @NonNull View view, WebStat stat, final ClickCallback callback) {
        Context activity = FeedUtilities.scanForActivity(view.getContext());
        Context c = activity != null ? activity : context;
        LogTool.d(TAG, "onClick: startWebActivity");
        if (stat != null) {
            stat.onStartActivity();
            stat.attachHttpUrl(url);
        }

        ActionUtilities.startWebActivity(c, url, createShareData(), false, stat, null, webActivityClass,
                FeedUtilities.isShowWhenLocked(feedAd.getNativeAd()));
        if (callback != null) {
            callback.onResult(resultTypeName(1));
        }
    }

    /**
     * Shared by both log helpers so every line names the ad and, while bound, its view.
     */
    private String describeAd(String message) {
        String log = message + ", mFeedAd = " + feedAd;
        View adView = getAdViewRef();
        if (adView != null) {
            log += ", adView = " + adView;
        }
        return log;
    }

    /**
     * Wraps each of the ad's interceptors in a TypedInterceptor for the given type, and returns an
     * empty list when there are none. Every call builds new wrappers, so one interceptor can
     * appear several times in a chain under different types.
     */
    public List<ActionInterceptor> createInterceptors(int actionType) {
        List<ActionInterceptor> list = new ArrayList<>();
        List<ActionInterceptor> feedAdList = feedAd.getActionInterceptors();
        if (feedAdList != null && feedAdList.size() > 0) {
            for (ActionInterceptor ai : feedAdList) {
                list.add(new TypedInterceptor(actionType, ai));
            }
        }

        return list;
    }

    /**
     * Outcome of one built-in handler: onResult ends the chain with a click result type, and
     * onFail passes control on.
     */
    public interface ClickCallback {
        void onResult(String clickResultType);

        void onFail();
    }

    /**
     * Connects a handler to the chain. onFail calls proceed with the chain's current action so
     * that later interceptors can try.
     */
    public static class ChainClickCallback implements ClickCallback {
        private final ActionInterceptor.ActionChain chain;

        public ChainClickCallback(ActionInterceptor.ActionChain chain) {
            this.chain = chain;
        }

        @Override
        public void onResult(String clickResultType) {
            chain.onActionFinish(clickResultType);
        }

        @Override
        public void onFail() {
            chain.proceed(chain.getAction());
        }
    }

    /**
     * Turns player lifecycle events and progress into one-shot position reports (1 start, 2 to 4
     * the quarters, 5 end) plus a pause or stop report. While playing, a ticker polls progress
     * every second.
     */
    public class PlayerProgressListener extends PlayerLifecycleListener {
        /**
         * Last position reported. reportPosition skips a repeat of it, so each position fires once
         * until a different one has been reached.
         */
        private int playPosition = 0;
        /**
         * Length of the current run of positions that advanced one step at a time. Reaching 5
         * completes a cycle.
         */
        private int positionReported;
        /**
         * Chosen on first use and then kept, even if a player of a different type is bound later.
         */
        private Handler handler;
        /**
         * Reschedules itself every 1000 ms for as long as a bound player reports a positive
         * duration.
         */
        private final Runnable progressTicker = new Runnable() {
            @Override
            public void run() {
                if (reportProgressIfNeeded()) {
                    resolveHandler().postDelayed(this, 1000L);
                }
            }
        };

        private PlayerProgressListener() {
        }

        /**
         * Ratio of the current position to the duration, or -1 when there is no player or the
         * duration is not positive.
         */
        private float getPlayRatio() {
            MediaPlayerView mpv = playerController.getPlayerView();
            if (mpv == null) {
                return -1f;
            }
            long duration = mpv.getDuration();
            if (duration <= 0L) {
                return -1f;
            }
            long current = mpv.getCurrentPosition();

            return computeProgressRatio(duration, current);
        }

        private long getCurrentPosition() {
            MediaPlayerView mpv = playerController.getPlayerView();
            return mpv != null ? mpv.getCurrentPosition() : -1L;
        }

        /**
         * Returns false when there is no player or no duration, which stops the ticker.
         */
        private boolean reportProgressIfNeeded() {
            MediaPlayerView mpv = playerController.getPlayerView();
            if (mpv == null) {
                return false;
            }
            long duration = mpv.getDuration();
            if (duration <= 0) {
                return false;
            }
            long current = mpv.getCurrentPosition();
            return reportProgress(duration, current);
        }

        /**
         * If the bound player is already playing, ticking starts without waiting for onPlay.
         */
        @Override
        public void onBind() {
            logDebugMessage("player onBind: ");
            MediaPlayerView mpv = playerController.getPlayerView();
            if (mpv != null && mpv.isPlaying()) {
                setTicking(true);
            }
        }

        /**
         * Reports position 5, then clears the pause flag so that the end of play is not also
         * reported as a pause.
         */
        @Override
        public void onEnd() {
            logDebugMessage("onEnd: ");
            reportPosition(5);
            setTicking(false);
            playerController.getVideoListener().onVideoEnd();
            setNeedStatPause(false);
        }

        @Override
        public void onError(int what, int extra, @Nullable Bundle extras, @Nullable Throwable throwable) {
            logDebugMessage("onError: type = " + what + ", extra = " + extra
                    + ", extras = " + extras
                    + ", error = " + throwable);
            playerController.getVideoListener().onVideoError(what, extra, extras, throwable);
        }

        @Override
        public void onMute(boolean mute) {
            logDebugMessage("onMute: " + mute);
            playerController.getVideoListener().onVideoMute(mute);
        }

        /**
         * Ticking stops before the pause report, which fires only if the flag was armed after the
         * last such report.
         */
        @Override
        public void onPause() {
            logDebugMessage("onPause: ");
            setTicking(false);
            playerController.getVideoListener().onVideoPause();
            reportPlayEnd(getCurrentPosition());
        }

        /**
         * Start is reported here only inside the early window from getMaxReportRatio; a resume
         * further in leaves positions to the ticker. The pause flag is then armed so the next
         * pause or stop is reported.
         */
        @Override
        public void onPlay() {
            logDebugMessage("onPlay: ");
            float ratio = getPlayRatio();
            if (ratio >= 0f && ratio < getMaxReportRatio(-1L)) {
                reportPosition(1);
            }
            setTicking(true);
            playerController.getVideoListener().onVideoPlay();
            markNeedStatPause();
        }

        /**
         * Setting up a video stops any ticker left running from earlier playback.
         */
        @Override
        public void onSetUp() {
            logDebugMessage("onSetUp: ");
            setTicking(false);
            playerController.getVideoListener().onVideoSetUp();
        }

        /**
         * Same order as onPause: stop ticking, tell the controller, then report the stop if the
         * flag is armed.
         */
        @Override
        public void onStop() {
            logDebugMessage("onStop: ");
            setTicking(false);
            playerController.getVideoListener().onVideoStop();
            reportPlayEnd(getCurrentPosition());
        }

        /**
         * Only ticking stops; positions and the pause flag are left as they are.
         */
        @Override
        public void onUnbind() {
            logDebugMessage("player onUnbind: ");
            setTicking(false);
        }

        /**
         * The exposure and repeat check and the update of playPosition happen under the listener
         * lock, so two concurrent calls cannot both report the same position.
         */
        private void reportPosition(int newPosition) {
            int oldPosition;
            synchronized (this) {
                oldPosition = playPosition;
                if (!exposed || oldPosition == newPosition) {
                    return;
                }
                logDebugMessage("onPosition: mPlayPosition = " + playPosition
                        + ", newPlayPosition = " + newPosition
                        + ", mPlayCycleReported = " + playCycleReported
                        + ", mPlayPositionReported = " + positionReported);
                playPosition = newPosition;
            }
            MediaPlayerView mpv = playerController.getPlayerView();
            final long position = mpv != null ? mpv.getCurrentPosition() : -1L;
            Interactive interactive = feedAd.getNativeAd().getInteractive();
            boolean isBrokenWindowAd = interactive != null && interactive.getType() == 2;
            long countDown = 0;
            long realPlayerPosition = -1;
            // For type 2 interactive ads, the countdown and the AVP player's position are
            // collected for the extra stats sent below.
            if (isBrokenWindowAd) {
                countDown = interactive.getBrokenWindowAppearCountDown();
                View adView = getAdViewRef();
                AvpMediaPlayerView avpMediaPlayerView = null;
                if (adView instanceof NativeAdTemplateView) {
                    avpMediaPlayerView = ((NativeAdTemplateView) adView).getAvpPlayerView();
                }
                if (avpMediaPlayerView != null) {
                    realPlayerPosition = avpMediaPlayerView.getCurrentPosition();
                }
            }
            // After three complete cycles nothing more is sent until an expose state change or a
            // rebind resets the count. playPosition has already been updated at this point.
            if (playCycleReported >= 3) {
                logDebugMessage("onPosition: max reported already " + playCycleReported);
                return;
            }
            switch (newPosition) {
                case 1: // 开始播放上报
                    StatMonitorUtilities.reportVideoPlayStart(context, getAdViewRef(), feedAd.getNativeAd(), position, null);
                    break;
                case 2: // 25% 进度上报
                    StatMonitorUtilities.reportVideoPlay25Percent(context, getAdViewRef(), feedAd.getNativeAd(), position, null);
                    if (isBrokenWindowAd) {
                        statPlayEvent(116, realPlayerPosition, position, countDown);
                    }
                    break;
                case 3: // 50% 进度上报
                    StatMonitorUtilities.reportVideoPlay50Percent(context, getAdViewRef(), feedAd.getNativeAd(), position, null);
                    if (isBrokenWindowAd) {
                        statPlayEvent(117, realPlayerPosition, position, countDown);
                    }
                    break;
                case 4: // 75% 进度上报
                    StatMonitorUtilities.reportVideoPlay75Percent(context, getAdViewRef(), feedAd.getNativeAd(), position, null);
                    if (isBrokenWindowAd) {
                        statPlayEvent(118, realPlayerPosition, position, countDown);
                    }
                    break;
                case 5: // 播放完成上报
                    StatMonitorUtilities.reportVideoPlayEnd(context, getAdViewRef(), feedAd.getNativeAd(), position, null);
                    if (isBrokenWindowAd) {
                        statPlayEvent(119, realPlayerPosition, position, countDown);
                    }
                    break;
            }
            // Position 1 restarts the run at 1, and each one-step advance adds one. For example,
            // 1,2,3,4,5 reaches 5 and increments playCycleReported, while 1,3,4,5 ends the run at
            // 3.
            if (newPosition == 1) {
                positionReported = 1;
            } else if (newPosition - oldPosition == 1) { // 进行了递增的上报
                positionReported += 1;
            }
            if (positionReported == 5) { // 一共上报的5次
                positionReported = 0;
                playCycleReported++;
            }
        }

        /**
         * Player type 4 is driven through the main thread handler; any other type, or no player at
         * all, uses the feed async handler.
         */
        private Handler resolveHandler() {
            if (handler == null) {
                MediaPlayerView mpv = playerController.getPlayerView();
                if (mpv != null && mpv.getPlayerType(context) == 4) {
                    handler = MainThreadHandler.getHandler();
                } else {
                    handler = FeedAsyncHandler.getHandler();
                }
            }
            return handler;
        }

        /**
         * Window in which a start report is sent: 10% by default, or one second's share of a clip
         * shorter than 10 s, capped at 25%. For example, 5000 ms gives 1000/5000 = 0.2, 3000 ms
         * gives 0.333 capped to 0.25, and 20000 ms keeps 0.10.
         */
        private float getMaxReportRatio(long duration) {
            if (duration <= 0) {
                MediaPlayerView mpv = playerController.getPlayerView();
                if (mpv != null) {
                    duration = mpv.getDuration();
                }
            }
            float maxReportRatio = 0.10f;
            if (duration > 0 && duration < 10000L) {
                maxReportRatio = 1000f / duration;
            }
            if (maxReportRatio > 0.25f) {
                maxReportRatio = 0.25f;
            }
            return maxReportRatio;
        }

        /**
         * Stored in the ad's mutable info, so every path that reads that ad's info sees the same
         * flag.
         */
        private void setNeedStatPause(boolean needStatPause) {
            MutableInfoImpl mutableInfo = feedAd.getNativeAd().getMutableInfo();
            mutableInfo.put("needStatPause", needStatPause);
        }

        /**
         * The stat message carries the countdown, the bound player's position and the AVP player's
         * position.
         */
        private void statPlayEvent(int code, long realPlayerPosition, long position, long countDown) {
            Stat.newStat(context, code)
                    .putStatMsg(Stat.newStatMsgObject().
                            put("appearCountdown", countDown).
                            put("backgroundPlayerTime", position).
                            put("foregroundPlayerTime", realPlayerPosition).
                            getStatMsg())
                    .setFeedNativeAd(feedAd.getNativeAd())
                    .fire();
        }

        /**
         * Maps the ratio to a position. Below the start window it reports 1, from there up to 0.25
         * nothing, then 2, 3 and 4 by quarters, and 5 at 1.0 or more. For example, 12000 of 40000
         * ms is 0.3 and reports 2. Returns false only for a non-positive duration.
         */
        public boolean reportProgress(long duration, long current) {
            float ratio = computeProgressRatio(duration, current);
            if (ratio < 0) {
                return false;
            }
            FeedUtilities.recordVideoPosition(feedAd.getNativeAd(), current);
            if (ratio < getMaxReportRatio(duration)) {
                reportPosition(1);
            } else if (ratio < 0.25f) { // 未到 25%，不上报
                // break
            } else if (ratio < 0.5f) { // 25% 进度上报
                reportPosition(2);
            } else if (ratio < 0.75f) { // 50% 进度上报
                reportPosition(3);
            } else if (ratio < 1.0f) { // 75% 进度上报
                reportPosition(4);
            } else { // 播放完成上报
                reportPosition(5);
            }
            return true;
        }

        /**
         * Any pending tick is removed first, so passing true restarts a single ticker instead of
         * adding a second one.
         */
        private void setTicking(boolean playing) {
            Handler h = resolveHandler();
            h.removeCallbacks(progressTicker);
            if (playing) {
                h.post(progressTicker);
            }
        }

        public void markNeedStatPause() {
            setNeedStatPause(true);
        }

        /**
         * Fires at most once per arming, because the flag is cleared before the report is sent.
         */
        public void reportPlayEnd(long currentPosition) {
            if (needsStatPause()) {
                setNeedStatPause(false);
                StatMonitorUtilities.reportVideoPlayPauseOrStop(context, getAdViewRef(), feedAd.getNativeAd(), currentPosition, null);
            }
        }

        /**
         * Float division; a position past the duration gives a ratio above 1.0, which
         * reportProgress treats as the end.
         */
        private float computeProgressRatio(long duration, long current) {
            if (duration <= 0L) {
                return -1f;
            }
            return (current / 1.0f / duration);
        }

        private boolean needsStatPause() {
            MutableInfoImpl mutableInfo = feedAd.getNativeAd().getMutableInfo();
            return mutableInfo.getBoolean("needStatPause", false);
        }
    }

    /**
     * Runs the wrapped interceptor on a chain carrying this step's type. A null wrapped
     * interceptor simply passes the action on.
     */
    public class TypedInterceptor extends ActionInterceptor {
        private final ActionInterceptor interceptor;
        private final int actionType;

        public TypedInterceptor(int actionType, ActionInterceptor interceptor) {
            this.actionType = actionType;
            this.interceptor = interceptor;
        }

        @Override
        public final void intercept(@NonNull ActionChain actionChain) {
            if (interceptor != null) {
                interceptor.intercept(actionChain.withActionType(actionType));
            } else {
                actionChain.proceed(actionChain.getAction());
            }
        }

        /**
         * Shows the wrapped interceptor in chain logs instead of the wrapper.
         */
        @Override
        @NonNull
        public String toString() {
            return interceptor != null ? interceptor.toString() : super.toString();
        }
    }

    /**
     * Last step in its group. It holds the per-click WebStat and opens the action's target URL.
     */
    public class WebInterceptor extends ActionInterceptor {
        private final WebStat stat;

        public WebInterceptor(WebStat stat) {
            this.stat = stat;
        }

        @Override
        public void intercept(@NonNull ActionChain actionChain) {
            launchWebActivity(actionChain.getAction().getTargetUrl(), actionChain.getView(), stat, new ChainClickCallback(actionChain));
        }
    }

    public class DeeplinkInterceptor extends ActionInterceptor {
        @Override
        public void intercept(@NonNull ActionChain actionChain) {
            openDeeplink(actionChain.getAction(), actionChain.getView(), new ChainClickCallback(actionChain));
        }
    }

    public class ConversionInterceptor extends ActionInterceptor {
        @Override
        public void intercept(@NonNull ActionChain actionChain) {
            launchAppConversion(actionChain.getView(), new ChainClickCallback(actionChain));
        }
    }

    /**
     * Opens the instant app, and also asks for a desktop icon when the interaction button or the
     * matching text was tapped.
     */
    public class InstantAppInterceptor extends ActionInterceptor {
        @Override
        public void intercept(ActionChain actionChain) {
            // 点击交互按钮或“加桌并打开”文字时做加桌并打开
            View view = actionChain.getView();
            // The text must match exactly; any other TextView opens the app without the icon
            // parameter.
            boolean instantIconButtonClicked = view instanceof InteractionButton || (view instanceof TextView && TextUtils.equals("加桌并打开", ((TextView) view).getText()));
            launchInstantApp(actionChain.getAction(), view, instantIconButtonClicked, new ChainClickCallback(actionChain));
        }
    }

    /**
     * Hands the native page start to the IO pool, and the chain resumes on the main thread.
     */
    public class WxNativePageInterceptor extends ActionInterceptor {
        @Override
        public void intercept(@NonNull ActionChain actionChain) {
            launchWxNativePage(actionChain.getAction(), actionChain.getView(), new ChainClickCallback(actionChain));
        }
    }

    public class TkLiveInterceptor extends ActionInterceptor {
        @Override
        public void intercept(@NonNull ActionChain actionChain) {
            startTkLiveRoom(actionChain.getAction(), actionChain.getView(), new ChainClickCallback(actionChain));
        }
    }

    public class WxMiniProgramInterceptor extends ActionInterceptor {
        @Override
        public void intercept(@NonNull ActionChain actionChain) {
            launchWxMiniProgram(actionChain.getAction(), actionChain.getView(), new ChainClickCallback(actionChain));
        }
    }

    /**
     * Needs the host listener, because this class has no internal way to open an advertorial page.
     */
    public class AdvertorialH5Interceptor extends ActionInterceptor {
        @Override
        public void intercept(@NonNull ActionChain actionChain) {
            openAdvertorialH5(actionChain.getAction(), actionChain.getView(), new ChainClickCallback(actionChain));
        }
    }

    /**
     * Checked again at run time through launchInstalledApp, so the chain moves on if the app is no
     * longer installed.
     */
    public class InstalledAppInterceptor extends ActionInterceptor {
        @Override
        public void intercept(@NonNull ActionChain actionChain) {
            launchInstalledApp(actionChain.getAction(), actionChain.getView(), new ChainClickCallback(actionChain));
        }
    }

}
