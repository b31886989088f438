/*
 * Turns player lifecycle callbacks and generic player events into playback statistics, kept in one
 * process-wide instance. onPrepare2 records the newly prepared video and its URL, shifting the
 * previous ones into lastVideo and previousOriginUrl. onPlay opens a play session by stamping
 * playStartTime. onPause, onStop, onComplete and onError compute elapsed time, clear timers and
 * hand end-of-play records to PlayRecorder. onPlayerEvent first forwards every event to the
 * registered secondary listeners, then routes it by code to seek, speed, fullscreen or redirect
 * handling, building report maps from video metadata plus page fields. Page info must be set
 * before play, pause, seek or fullscreen reporting runs, because those paths read its fields
 * directly.
 */
package com.dalreren.perftest;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.heytap.mid_kit.common.player.playreport.PlayRecorder;
import com.heytap.mid_kit.common.utils.VideoPlayTimeHelper;
import com.heytap.player.PlayerStore;
import com.heytap.player.feature.tracker.PauseReason;
import com.heytap.video.unified.biz.entity.UnifiedFeedsContentEntity;
import com.heytap.video.unified.biz.entity.UnifiedVideoArticleEntity;
import com.heytap.yoli.axelladapter.playable.constants.PlayMode;
import com.heytap.yoli.axelladapter.playable.constants.StopMode;
import com.heytap.yoli.commoninterface.shortvideo.viewmodel.bean.PublisherInfo;
import com.heytap.yoli.component.stat.bean.SourcePageInfo;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Receives both player-event and playback-state callbacks, so timestamps written by one kind of
 * callback are read by the other.
 */
public class PlayReporter implements PlayerEventListener2, PlayerListener2, PlayableListener {
    /**
     * Read only by notifyUniqueListeners, which calls each distinct entry once with event 1.
     */
    private List<PlayerEventListener2> listeners;
    /**
     * Created lazily by addListener; every event reaching onPlayerEvent is passed to these before
     * it is routed.
     */
    private List<PlayerEventListener2> secondaryListeners;
    private static final String LOG_TAG = "xb3";
    /**
     * Attached to redirect requests so the response callback can recognise and cancel its own
     * call.
     */
    private static final String ONE_WAY_302_TAG = "one-way-302";
    public static final String VIDEO_TAG_KEY = "videoTag";

    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built instance.
     */
    private volatile static PlayReporter instance;

    /**
     * Held weakly so the singleton does not keep the activity alive; getContext falls back to the
     * application-level context once it is cleared.
     */
    private WeakReference<Activity> activityRef;
    /**
     * Holds the last isFullScreen value accepted by setCurrentActivity; onPlay reports it as
     * screenStatus.
     */
    private boolean landscape;
    /**
     * Mirrors the landscape argument of setCurrentActivity; while true, fillPageParams reports the
     * list position as -1.
     */
    private boolean activityResumed;
    /**
     * Set by onPause and cleared by onPrepare2 and onPlay, so onPlay can tell a resume from a
     * first play.
     */
    private boolean paused;
    private int position;
    /**
     * A value of -1 means no pending position; consumePendingPosition compares against it once and
     * then clears it.
     */
    private int pendingPosition = -1;
    private String refPageId;
    private String refDocId;
    private String originUrl;
    /**
     * URL of the video prepared before the current one; resolveVideo matches event URLs against
     * it.
     */
    private String previousOriginUrl;
    private Playable currentVideo;
    private Playable lastVideo;

    /**
     * Stamped by onPlay. Zero means no open session, and the end paths only compute playDuration
     * while it is positive.
     */
    private long playStartTime;
    private long loadDuration;
    private long playDuration;
    private long startPosition;
    private long duration;
    private SourcePageInfo pageInfo;
    /**
     * Stamped by onPrepare2; on a first play onPlay measures loadDuration from it.
     */
    private long prepareTime;
    private long seekStartTime;
    private long bufferStartTime;
    //全屏开始时间
    private long fullscreenStartTime;
    /**
     * Access-ordered map (third constructor argument true) keyed by URL. onPrepare2 drops the
     * least recently accessed entry once the size exceeds 5, and all access synchronizes on the
     * map itself.
     */
    private final LinkedHashMap<String, Playable> videoCache = new LinkedHashMap<>(9, 0.75f, true);

    private PlayMode playMode = PlayMode.CLICK_TO_PLAY;
    private StopMode stopMode = StopMode.TODO;

    private PauseReason pauseReason = PauseReason.UNKNOWN;

    /**
     * Re-measured on every onPrepare2, including when the prepared video is null.
     */
    public ViewSize viewSize;

    private OkHttpClient httpClient;
    /**
     * Source page IDs for which a pending-position match makes the reported page ID "1000".
     */
    private final List<String> validPageIds = Arrays.asList("video", "1000", "7005", "7004");

    /**
     * Set by onVideoSizeChanged and reported as verticalResolution and horizontalResolution.
     */
    private int videoHeight, videoWidth;

    /**
     * Position at the end of a session; onComplete sets it to the full duration.
     */
    private long lastPosition;
    /**
     * Zeroed on each first frame; accumulatePlayTime adds speed-scaled position gaps to it.
     */
    private long accumulatedPlayTime = 0;
    /**
     * Updated by speed events and onPlay; used as the divisor in accumulatePlayTime.
     */
    private float playbackSpeed = 1;

    private PlayReporter() {
    }

    public long getAccumulatedPlayTime() {
        return accumulatedPlayTime;
    }

    public long getLoadDuration() {
        return loadDuration;
    }

    /**
     * Returns true only when the position equals the pending one and the page ID is in
     * validPageIds. It clears the pending value either way, so a pending position can match at
     * most once. Example: after setPosition(3, 3), a call with (3, "7005") returns true and a
     * second identical call returns false.
     */
    private boolean consumePendingPosition(int position, String pageId) {
        boolean hit = position == pendingPosition && validPageIds.contains(pageId);
        pendingPosition = -1;
        return hit;
    }

    /**
     * Falls back to "1000" when there is no page info or no source page ID. Because it consumes
     * the pending position, calling it changes what later calls return.
     */
    private String currentPageId() {
        if (pageInfo != null && pageInfo.getSPageID() != null) {
            return consumePendingPosition(position, pageInfo.getSPageID()) ? "1000" : pageInfo.getPageID();
        }
        return "1000";
    }

    /**
     * When the event's URL equals the previously prepared URL and that video is a feeds entity,
     * the event is attributed to lastVideo instead of the newly prepared video. A null URL only
     * matches when previousOriginUrl is also null.
     */
    private Playable resolveVideo(String originUrl) {
        if (TextUtils.equals(previousOriginUrl, originUrl)
                && lastVideo instanceof UnifiedFeedsContentEntity) {
            return lastVideo;
        }
        return currentVideo;
    }

    /**
     * Writes the current list position into the shared pageInfo object before returning it, so
     * every report carries the latest position.
     */
    private SourcePageInfo getPageInfoWithPosition() {
        if (pageInfo != null) {
            pageInfo.setPosition(position);
        }
        return pageInfo;
    }

    /**
     * Switching to CONTINUE through setPlayMode leaves PlayRecorder's last play mode untouched,
     * since setPlayMode skips CONTINUE.
     */
    private void jumpToDetail() {
        Logger3.info(LOG_TAG, "jumpToDetail");
        setPlayMode(PlayMode.CONTINUE);
    }

    private void jumpBack() {
        Logger3.info(LOG_TAG, "jumpBack");
    }

    /**
     * Only stamps fullscreenStartTime; exitFullscreen and onScreenStateChange(false) clear it back
     * to 0.
     */
    private void jumpToFullscreen() {
        Logger3.debug(LOG_TAG, "jumpToFullscreen");
        fullscreenStartTime = System.currentTimeMillis();
    }

    private void exitFullscreen() {
        Logger3.debug(LOG_TAG, "exitFullscreen");
        fullscreenStartTime = 0;
    }

    /**
     * Compares against getContext, which may be the fallback context, so it returns false whenever
     * the stored activity is gone.
     */
    private boolean isSameActivity(Activity activity) {
        return getContext() != null && getContext().equals(activity);
    }


    /**
     * Double-checked locking: the lock is taken only while the instance is still null.
     */
    public static PlayReporter getInstance() {
        if (instance == null) {
            synchronized (PlayReporter.class) {
                if (instance == null) {
                    instance = new PlayReporter();
                }
            }
        }
        return instance;
    }

    /**
     * Tracks two flags that are compared against the arguments. Going from not-landscape to
     * landscape enters fullscreen or detail. Going from landscape to not-landscape exits
     * fullscreen or goes back. Staying landscape only updates the screen state. The activity
     * reference is replaced whenever it differs from the current context.
     */
    public void setCurrentActivity(Activity activity, boolean landscape, boolean isFullScreen) {
        if (!isSameActivity(activity)) {
            activityRef = new WeakReference<>(activity);
        }
        // Example: stored (false, false) and a call with landscape=true and isFullScreen=true
        // gives shouldAdjust true; the first branch then sets both flags and calls
        // jumpToFullscreen. With stored false and landscape=false but a different isFullScreen, no
        // branch matches and nothing changes.
        boolean shouldAdjust = (this.activityResumed != landscape || this.landscape != isFullScreen);
        if (shouldAdjust) {
            Logger3.info(LOG_TAG, "setCurrentActivity isdo:%b, islo:%b, dn:%b, ln:%b", activityResumed, this.landscape, landscape, isFullScreen);
            if (!activityResumed && landscape) {
                this.activityResumed = true;
                this.landscape = isFullScreen;
                // The flags are updated before this check, so state is tracked even when no player
                // exists; only the fullscreen or detail transition is skipped.
                if (!PlayerStore.getCommonStrategy().containsPlayer(null)) return;
                if (isFullScreen) {
                    jumpToFullscreen();
                } else {
                    jumpToDetail();
                }
            } else if (activityResumed && !landscape) {
                this.activityResumed = false;
                // Returning here leaves this.landscape at its old value, because the assignment
                // below runs only when a player exists.
                if (!PlayerStore.getCommonStrategy().containsPlayer(null)) return;
                if (this.landscape) {
                    exitFullscreen();
                } else {
                    jumpBack();
                }
                this.landscape = isFullScreen;
            } else if (activityResumed && landscape) {
                this.landscape = isFullScreen;
                onScreenStateChange(isFullScreen);
            }
        }
    }

    /**
     * Same effect on fullscreenStartTime as jumpToFullscreen and exitFullscreen, but used while
     * staying in the landscape state.
     */
    private void onScreenStateChange(boolean isFullScreen) {
        Logger3.info(LOG_TAG, "detailScreenStateChange land:%b", isFullScreen);
        long time = System.currentTimeMillis();
        if (isFullScreen) {
            fullscreenStartTime = time;
        } else {
            fullscreenStartTime = 0;
        }
    }

    /**
     * Runs for every event code, including codes the switch in onPlayerEvent ignores.
     */
    private void notifyListeners(int event, Map<String, String> params) {
        if (secondaryListeners == null) {
            return;
        }
        for (PlayerEventListener2 listener : secondaryListeners) {
            listener.onPlayerEvent(event, params);
        }
    }

    /**
     * Removes duplicates by equals, so a listener present twice is called once. The incoming event
     * code is replaced by 1.
     */
    private void notifyUniqueListeners(Map<String, String> params) {
        if (listeners == null) {
            return;
        }
        List<PlayerEventListener2> targets = new ArrayList<>();
        for (PlayerEventListener2 listener : listeners) {
            if (targets.contains(listener)) {
                continue;
            }
            targets.add(listener);
            listener.onPlayerEvent(1, params);
        }
    }

    /**
     * Treats a current-player volume of 0 or less as muted; callers turn this into the 1/0 flag
     * passed to reportEndPlay.
     */
    private boolean isMuted() {
        float volume = PlayerStore.getCommonStrategy().getCurrentPlayer().getVolume();
        return volume <= 0;
    }

    /**
     * Reporting requires a current video and a context that can still be resolved.
     */
    private boolean canReport() {
        return currentVideo != null && getContext() != null;
    }

    private boolean hasValidParams(Map<String, String> params) {
        return canReport() && params != null && !params.isEmpty();
    }

    /**
     * Both a never-set reference and a cleared one fall back to the context held by
     * ContextListenerHub.
     */
    private Context getContext() {
        if (activityRef == null) {
            return ContextListenerHub.getInstance().getContext();
        }
        if (activityRef.get() == null) {
            return ContextListenerHub.getInstance().getContext();
        }
        return activityRef.get();
    }

    /**
     * 播放速度改变时调用
     *
     * @param params 包含参数
     */
    private void updatePlaybackSpeed(Map<String, String> params) {
        if (params != null) {
            // A map without endSpeed makes Float.parseFloat throw instead of leaving the speed
            // unchanged.
            playbackSpeed = Float.parseFloat(params.get("endSpeed"));
        }
    }

    /**
     * Per their log lines, 104 is a seek and 101 a speed change. 1 goes to dispatchPlayEvent, 105
     * to fullscreen reporting and 5 may trigger a redirect request. Listeners are always notified
     * before routing.
     */
    @Override
    public void onPlayerEvent(int event, Map<String, String> params) {
        //notify listener
        notifyListeners(event, params);
        switch (event) {
            case 1:
                dispatchPlayEvent(params);
                break;
            case 104:
                Logger3.warn(LOG_TAG, "EVENT_SEEK: pageID: " + currentPageDetail() + " Current Position: " + getPlaybackPosition());
                reportSeek(params);
                break;
            case 101:
                Logger3.warn(LOG_TAG, "EVENT_SPEED: pageID: " + currentPageDetail() + " Current Position: " + getPlaybackPosition());
                updatePlaybackSpeed(params);
                break;
            case 105:
                reportFullscreenEvent(params);
                break;
            case 5:
                if (params == null) {
                    break;
                }
                // The redirect request is sent only when redirect_first_play equals "true"
                // ignoring case; it targets origin_url, or the current originUrl when that key is
                // empty.
                String shouldFollow = params.get("redirect_first_play");
                if (!Boolean.TRUE.toString().equalsIgnoreCase(shouldFollow)) {
                    break;
                }
                String redirectUrl = params.get("origin_url");
                followOneWayRedirect(TextUtils.isEmpty(redirectUrl) ? originUrl : redirectUrl);
                break;
            default:
                break;
        }
    }

    /**
     * Adds 1000 ms to any positive position and caps the result at the duration. Example: 59500
     * with duration 60000 becomes 60500 and is then capped to 60000. A position of 0 stays 0.
     */
    private long getPlaybackPosition() {
        PlayerController3 controller = PlayerStore.getCommonStrategy().getCurrentPlayer();
        long position = controller.getCurrentPosition();
        long duration = controller.getDuration();
        //加上1秒补偿播放进度
        if (position > 0) position += 1000;
        return position > duration ? duration : position;
    }

    private OkHttpClient getHttpClient() {
        // Built once on first use with the shared configurator and reused for all later redirect
        // requests.
        if (httpClient != null) return httpClient;
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        OkHttpConfigurator.configure(builder, ContextListenerHub.getInstance().getContext());
        httpClient = builder.build();
        return httpClient;
    }

    /**
     * Sends a GET to the URL asynchronously. Failures are ignored; on a response the call is
     * cancelled when it carries the redirect tag and the response is closed without reading its
     * body.
     */
    private void followOneWayRedirect(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Request request = new Request.Builder()
                .url(url)
                .tag(ONE_WAY_302_TAG)
                .build();
        getHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (call != null && call.request() != null && ONE_WAY_302_TAG.equals(call.request().tag())) {
                    call.cancel();
                }
                response.close();
            }
        });
    }

    @Override
    public void onPlayRetry(Playable video, int retryCount, String error, Object extra) {
        // Only video article entities are reported, and their params consist solely of the merged
        // track params.
        if (!(video instanceof UnifiedVideoArticleEntity)) return;
        UnifiedVideoArticleEntity videoArticleEntity = (UnifiedVideoArticleEntity) video;
        Map<String, String> reportParams = new HashMap<>();
        reportParams = TrackParamUtils.mergeTrackParams(videoArticleEntity.getVideoArticle().getTrackParam(), reportParams);
        VideoStatReporter.reportPlayRetry(getContext(), null, reportParams);
    }

    /**
     * Creates a map when params is null; otherwise it fills the caller's map in place, video
     * fields first and then page fields.
     */
    private Map<String, String> buildParams(Map<String, String> params) {
        if (params == null) {
            params = new HashMap<>();
        }
        fillVideoParams(params);
        fillPageParams(params);
        return params;
    }

    /**
     * Resolves the video from the raw origin_url before falling back to this.originUrl, so a
     * missing URL is compared as null in resolveVideo.
     */
    private void fillVideoParams(@NonNull Map<String, String> params) {
        String originUrl = params.get("origin_url");
        Playable video = resolveVideo(originUrl);
        if (TextUtils.isEmpty(originUrl)) {
            originUrl = this.originUrl;
        }
        // Videos that are not feeds entities get no video fields at all, not even videoUrl.
        if (!(video instanceof UnifiedFeedsContentEntity)) return;
        UnifiedFeedsContentEntity entity = (UnifiedFeedsContentEntity) video;
        if (entity instanceof UnifiedVideoArticleEntity) {
            UnifiedVideoArticleEntity videoArticle = (UnifiedVideoArticleEntity) entity;
            // 有埋点参数时直接合并，不再单独填充字段
            if (TextUtils.isEmpty(videoArticle.getVideoArticle().getTrackParam())) {
                params.put("docID", videoArticle.getArticleId());
                params.put("contentProvider", videoArticle.getVideoArticle().getSourceName());
                params.put("category", videoArticle.getReportInfo().getCategory());
                params.put("title", videoArticle.getTitle());
                params.put("totalTime", String.valueOf(videoArticle.getVideoArticle().getVideo().getLength()));
                params.put(VIDEO_TAG_KEY, videoArticle.getCategory0());
                PublisherInfo publisherInfo = videoArticle.getPublisherInfo();
                if (publisherInfo != null) {
                    String id = publisherInfo.getId();
                    if (!TextUtils.isEmpty(id)) {
                        // An empty publisher ID is reported as an empty mediaID rather than left
                        // out.
                        params.put("mediaID", publisherInfo.getId());
                    } else {
                        params.put("mediaID", "");
                    }
                    params.put("mediaName", publisherInfo.getName());
                }
                params.put("issuedReason", videoArticle.getIssuedReason());
            } else {
                // Merging replaces the field-by-field fill; double quotes are then stripped from
                // videoTag.
                params = TrackParamUtils.mergeTrackParams(videoArticle.getVideoArticle().getTrackParam(), params);
                String tags = params.get(VIDEO_TAG_KEY);
                if (tags != null) {
                    params.put(VIDEO_TAG_KEY, tags.replace("\"", ""));
                }
            }
        }
        UnifiedVideoArticleEntity feedsEntity = FeedsEntityUtils.asVideoArticle(entity);
        if (feedsEntity != null) {
            List<String> outSids = feedsEntity.getVideoArticle().getOutSids();
            if (outSids != null) {
                String alg = "";
                // Example: an outSids list ["a","b"] is reported as the JSON text ["a","b"], while
                // an empty list is reported as "" and a null list omits AlgStrategyID.
                if (!outSids.isEmpty()) {//无值也要上报
                    alg = new Gson().toJson(outSids);
                }
                params.put("AlgStrategyID", alg);
            }

            params.put("codec_type", feedsEntity.getVideoCodecType());
            // Reports 1 only when publisher info exists and is subscribed; otherwise 0.
            params.put("mediaFollowing", feedsEntity.getPublisherInfo() != null && feedsEntity.getPublisherInfo().getHasSubscribed() ? "1" : "0");
            params.put("publishTime", String.valueOf(feedsEntity.getVideoArticle().getPublishTime()));
        }
        params.put("videoUrl", originUrl);
        // videoTrackFormat comes from the resolved video and videoFormat from currentVideo; they
        // differ when resolveVideo returned lastVideo.
        params.put("videoTrackFormat", video.getType());
        params.put("verticalResolution", String.valueOf(videoHeight));
        params.put("horizontalResolution", String.valueOf(videoWidth));
        params.put("videoFormat", currentVideo.getType());
        if (!TextUtils.isEmpty(entity.getRecType()))
            params.put("recType", entity.getRecType());
    }

    private void fillPageParams(@NonNull Map<String, String> params) {
        // Needs pageInfo to be non-null. Reference IDs are added only when non-empty, so
        // setPageInfo's empty strings leave them out.
        params.put("position", activityResumed ? "-1" : String.valueOf(position));
        params.put("playMode", playMode.getValue());
        params.put("pageID", pageInfo.getPageID());
        params.put("pageDetail", pageInfo.getPageDetail());
        params.put("spageID", pageInfo.getSPageID());
        params.put("spageDetail", pageInfo.getSPageDetail());
        if (!TextUtils.isEmpty(refPageId)) {
            params.put("rpageID", refPageId);
        }
        if (!TextUtils.isEmpty(refDocId)) {
            params.put("rDocID", refDocId);
        }
    }

    private void dispatchPlayEvent(Map<String, String> params) {
        // Events that cannot be reported (no video, no context, or empty params) go to
        // notifyUniqueListeners instead.
        if (!hasValidParams(params)) {
            notifyUniqueListeners(params);
            return;
        }
        reportRedirect(params);
    }

    private void reportRedirect(Map<String, String> params) {
        // Only feeds entities get past this point; other playables end the call without further
        // work.
        Playable playable = resolveVideo(params.get("origin_url"));
        if (!(playable instanceof UnifiedFeedsContentEntity)) {
            return;
        }
        UnifiedFeedsContentEntity entity = (UnifiedFeedsContentEntity) playable;
        FeedEntityUtilKt.getPublisherInfo2(entity);
    }

    private void reportSeek(Map<String, String> params) {
        if (!canReport()) {
            return;
        }
        if (params != null) {
            // Both startPos and endPos must be present and numeric, or parseLong throws. The
            // larger of the two raises longestPlayDuration. Example: start 30000, end 12000 and a
            // stored 20000 give 30000.
            long startPos = Long.parseLong(params.get("startPos"));
            long endPos = Long.parseLong(params.get("endPos"));
            long max = Math.max(startPos, endPos);
            if (currentVideo instanceof UnifiedFeedsContentEntity) {
                UnifiedFeedsContentEntity entity = (UnifiedFeedsContentEntity) currentVideo;
                if (entity.getReportInfo().getLongestPlayDuration() < max) {
                    entity.getReportInfo().setLongestPlayDuration(max);
                }
            }
        }
        // Adds video and page fields to the same map the player passed in.
        Map<String, String> reportParams = buildParams(params);
        VideoStatReporter.reportEvent(getContext(), "20180154",
                "10002",
                getPageInfoWithPosition(), reportParams);
    }

    private void reportFullscreenEvent(Map<String, String> params) {
        if (!canReport()) {
            return;
        }
        // Reports the event's own params enriched with video and page fields; no report is sent
        // without a current video and context.
        Map<String, String> reportParams = buildParams(params);
        VideoStatReporter.reportEvent(getContext(), "20220010",
                "10001", getPageInfoWithPosition(), reportParams);
    }

    @Override
    public void onSeekStart() {
        // Clears to 0 only through resetSeekTimers and onPrepare2.
        bufferStartTime = System.currentTimeMillis();
    }

    @Override
    public void onPositionChanged(long positionMs) {
        if (currentVideo != null) {
            // 更新实际播放时长
            long time = VideoPlayTimeHelper.INSTANCE.calculateTimeByPosition(positionMs);
            if (time != -1) {
                PlayRecorder.getInstance().positionUpdatePlay(currentVideo, time);
            }
        }
    }

    @Override
    public void onBufferStart() {
        seekStartTime = System.currentTimeMillis();
    }

    @Override
    public void onFirstFrame() {
        ListenerRegistry.onFirstFrame(this);
        // Accumulated play time starts from zero at every first frame.
        resetAccumulatedTime();
        PlayRecorder.getInstance().onRenderStart(currentVideo);
    }

    @Override
    public void onVideoChanged(Playable video) {

    }

    @Override
    public void onPrepared() {
        ListenerRegistry.onPrepared(this);
        PlayRecorder.getInstance().onPrepared(currentVideo);
    }

    @Override
    public void onSurfaceDestroyed() {
        ListenerRegistry.onSurfaceDestroyed(this);
    }

    @Override
    public void onLoadingChanged(boolean isLoading) {
        ListenerRegistry.onLoadingChanged(this, isLoading);
    }

    @Override
    public void onInfo(int what, Object... extras) {
        ListenerRegistry.onInfo(this, what, extras);
    }

    @Override
    public void onPreparing(Playable video, String url) {
        ListenerRegistry.onPreparing(this, video, url);
    }

    @Override
    public void onError(int what, String msg, Object extra) {
        Logger3.info(LOG_TAG, "onError pageID:%s, videoID:%s, liveId:%s, startPlayTime:%d, context:%s",
                currentPageDetail(), DebugFormat.videoId(currentVideo), DebugFormat.liveId(currentVideo), playStartTime, DebugFormat.contextName(getContext()));
        PlayerController3 controller = PlayerStore.getCommonStrategy().getCurrentPlayer();
        Exception exception = null;
        if (extra instanceof Exception) {
            exception = (Exception) extra;
        }
        // Takes the exception from extra only when extra is an Exception; otherwise null goes to
        // the builder.
        Map<String, String> error = ErrorParamsBuilder.build(what, msg, exception);
        error.put("errorPos", String.valueOf(controller.getCurrentPosition()));

        // Only the listed error codes get h265Error set to 1; any other code leaves the key
        // absent.
        if (21000 == what
                || 20000 == what
                || 201000 == what
                || 301000 == what
                || 202000 == what
                || 302000 == what) {
            error.put("h265Error", "1");
        }
        // A session is closed only if one is open. playDuration and lastPosition must be read
        // before resetPlayTimers zeroes playStartTime. The end record carries reason code 11.
        if (playStartTime > 0) {
            long time = System.currentTimeMillis();
            playDuration = time - playStartTime;
            lastPosition = getPlaybackPosition();
            resetTimers();
            resetPlayTimers();
            if (currentVideo != null) {
                if (currentVideo instanceof UnifiedFeedsContentEntity) {
                    ((UnifiedFeedsContentEntity) currentVideo).setContinuePosition(controller.getCurrentPosition());
                }
                PlayRecorder.getInstance().reportEndPlay(currentVideo, pageInfo.getRootGid(), stopMode.getValue(),
                        controller.getCurrentPosition(), lastPosition, duration, pageInfo.getPageID()
                        , String.valueOf(controller.getSpeed()), !isMuted() ? 1 : 0, refPageId, 11);
                PlayRecorder.getInstance().endPlay(currentVideo, null, null);
            }
        }

    }

    private long getPercentPlayed() {
        // Integer percentage of the compensated position. Example: 29000 ms becomes 30000 after
        // compensation, and with a duration of 60000 the result is 50. A duration of 0 makes the
        // long division throw ArithmeticException.
        return getPlaybackPosition() * 100 / duration;
    }

    @Override
    public void onComplete() {
        // Completion reports the full duration as the last position regardless of the player's
        // actual position.
        lastPosition = duration;

        if (currentVideo instanceof UnifiedFeedsContentEntity) {
            ((UnifiedFeedsContentEntity) currentVideo).getReportInfo().setLongestPlayDuration(0);
        }
        long endTime = System.currentTimeMillis();
        if (playStartTime > 0) {
            playDuration = endTime - playStartTime;
            resetPlayTimers();
        }
        resetTimers();
        // Must run before reportEndPlay so that stopMode.getValue() already reads FINISH.
        setStopMode2(StopMode.FINISH);
        PlayerController3 controller = PlayerStore.getCommonStrategy().getCurrentPlayer();
        // Unlike the other end paths, this one tolerates null page info, and currentPageId
        // consumes any pending position. Reason code 8.
        PlayRecorder.getInstance().reportEndPlay(currentVideo,
                pageInfo == null ? null : pageInfo.getRootGid(), stopMode.getValue(),
                controller.getCurrentPosition(), lastPosition,
                duration, currentPageId(), String.valueOf(controller.getSpeed()), !isMuted() ? 1 : 0,
                refPageId, 8);
        PlayRecorder.getInstance().endPlay(currentVideo, null, null);
        PlayRecorder.getInstance().completePlay(currentVideo);
        // Pushes the helper's real play time after the end and complete records.
        PlayRecorder.getInstance().positionUpdatePlay(currentVideo, VideoPlayTimeHelper.INSTANCE.getRealPlayTime());
    }

    @Override
    public void onBufferEnd() {
        ListenerRegistry.onBufferEnd(this);
    }

    @Override
    public void onStall() {
        ListenerRegistry.onStall(this);
    }

    @Override
    public void onPlaybackStateChanged(int playWhenReady) {
        ListenerRegistry.onPlaybackStateChanged(this, playWhenReady);
    }

    @Override
    public void onPrepare2(Playable video, String url) {
        // A video prepared earlier and not yet closed has its load time measured here.
        // resetPlayTimers then clears it together with the prepare and play stamps.
        if (currentVideo != null && prepareTime > 0) {
            long time = System.currentTimeMillis();
            loadDuration = time - prepareTime;
            playDuration = 0;
            resetPlayTimers();
        }

        // A null video clears the current video and URL but keeps lastVideo and previousOriginUrl
        // unchanged.
        if (video == null) {
            currentVideo = null;
            originUrl = null;
        } else {
            Logger3.info(LOG_TAG, "onPrepare videoID:%s, context:%s", DebugFormat.videoId(video), DebugFormat.contextName(getContext()));
            paused = false;
            duration = 0;
            // Current must move to last before it is replaced, and previousOriginUrl must shift
            // before originUrl is overwritten, so resolveVideo can still match events from the old
            // stream.
            lastVideo = currentVideo;
            currentVideo = video;
            synchronized (videoCache) {
                // Example: putting a sixth distinct URL makes the size 6, so the first entry in
                // iteration order, the least recently accessed, is removed. Re-putting an existing
                // URL only moves it to the end.
                videoCache.put(url, currentVideo);
                if (videoCache.size() > 5) {
                    Iterator<Map.Entry<String, Playable>> it = videoCache.entrySet().iterator();
                    if (it.hasNext()) {
                        it.next();
                        it.remove();
                    }
                }
            }

            previousOriginUrl = originUrl;
            originUrl = url;
            playDuration = 0;
            playStartTime = 0;
            // Starting a fresh prepare stamp after zeroing the play and seek stamps means onPlay
            // measures load time from this point.
            prepareTime = System.currentTimeMillis();
            seekStartTime = 0;
            bufferStartTime = 0;
            PlayRecorder.getInstance().onPrepare(currentVideo);
        }
        viewSize = new ViewSize().measureViewHeights();
    }

    @Override
    public void onBufferProgress(long bufferedDurationUs) {
        ListenerRegistry.onBufferProgress(this, bufferedDurationUs);
    }

    @Override
    public void onVideoSizeChanged(int width, int height, int unAppliedRotationDegrees, float pixelWidthHeightRatio) {
        // Rotation and pixel ratio are not kept; only the raw width and height are reported.
        this.videoWidth = width;
        this.videoHeight = height;
    }

    @Override
    public void onVideoStop() {
        ListenerRegistry.onVideoStop(this);
    }

    @Override
    public void onProgress(Playable video, long bufferdPos, long pos, long duration, long updateTime) {
    }


    @Override
    public void onPause() {
        // Without a current video and context, the pause is not recorded and paused stays
        // unchanged.
        if (!canReport()) {
            return;
        }
        Logger3.info(LOG_TAG, "onPause pageID:%s ,pageDetail:%s, videoID:%s, context:%s", pageInfo.getPageID(), pageInfo.getPageDetail(),
                DebugFormat.videoId(currentVideo), DebugFormat.contextName(getContext()));
        // Marks the next onPlay as a resume rather than a first play.
        paused = true;

        // Elapsed time and position are taken only for an open session, before resetPlayTimers
        // closes it.
        if (playStartTime > 0) {
            long time = System.currentTimeMillis();
            lastPosition = getPlaybackPosition();
            playDuration = time - playStartTime;
            resetPlayTimers();
        }

        PlayerController3 controller = PlayerStore.getCommonStrategy().getCurrentPlayer();
        Map<String, String> params = buildDefaultParams();
        // resumePos is the raw player position, without the 1000 ms compensation. resumeReason
        // comes from setPauseReason and is reset to UNKNOWN by onPlay.
        params.put("resumePos", String.valueOf(controller.getCurrentPosition()));
        params.put("resumeReason", pauseReason.getValue());

        /*上报播放器播放类型*/
        params.put("playerType", String.valueOf(controller.getPlayerType()));
        params.put("configPlayerType", PlayerTypeConfigManager.INSTANCE.getPlayerTypeString());

        VideoStatReporter.reportPause(getContext(), getPageInfoWithPosition(), params);
        // Reason code 7; unlike completion, the pause path does not call endPlay.
        PlayRecorder.getInstance().reportEndPlay(currentVideo, pageInfo.getRootGid(), stopMode.getValue(),
                controller.getCurrentPosition(), playDuration, duration, pageInfo.getPageID(),
                String.valueOf(controller.getSpeed()), !isMuted() ? 1 : 0, refPageId,
                7);
    }

    @Override
    public void onStop() {
        // The local copy is used for the null check; without page info nothing is reported.
        SourcePageInfo pageInfo = this.pageInfo;
        if (pageInfo == null) {
            return;
        }
        Logger3.info(LOG_TAG, "onStop pageID:%s, videoID:%s, context:%s", pageInfo.getPageDetail(), DebugFormat.videoId(currentVideo), DebugFormat.contextName(getContext()));
        long time = System.currentTimeMillis();
        lastPosition = getPlaybackPosition();
        // Local value that shadows the field. It stays 0 when no session was open, and the field
        // this.duration is passed separately as the total length.
        long duration = 0;
        if (playStartTime > 0) {
            duration = time - playStartTime;
            playDuration = duration;
            resetPlayTimers();
        }
        resetTimers();
        PlayerController3 controller = PlayerStore.getCommonStrategy().getCurrentPlayer();
        PlayRecorder.getInstance().reportEndPlay(currentVideo, this.pageInfo.getRootGid(), stopMode.getValue(),
                controller.getCurrentPosition(), duration,
                this.duration,
                consumePendingPosition(position, this.pageInfo.getSPageID()) ? "1000" : this.pageInfo.getPageID()
                , String.valueOf(controller.getSpeed()), !isMuted() ? 1 : 0,
                refPageId, 10);
        PlayRecorder.getInstance().endPlay(currentVideo, null, null);
        PlayRecorder.getInstance().positionUpdatePlay(currentVideo, VideoPlayTimeHelper.INSTANCE.getRealPlayTime());

    }

    @Override
    public void onPlay() {
        if (!canReport()) {
            return;
        }
        if(null != currentVideo) {
            // Resets the helper's time map for this video, keyed by its hashCode.
            VideoPlayTimeHelper.INSTANCE.resetTimeMap(currentVideo.hashCode());
        }
        pauseReason = PauseReason.UNKNOWN;
        Logger3.info(LOG_TAG, "onPlay pageID:%s, videoID:%s, context:%s", pageInfo.getPageDetail(), DebugFormat.videoId(currentVideo), DebugFormat.contextName(getContext()));
        PlayerController3 controller = PlayerStore.getCommonStrategy().getCurrentPlayer();
        // Speed and start position are captured from the player at the moment play begins.
        playbackSpeed = controller.getSpeed();
        startPosition = controller.getCurrentPosition();
        if (currentVideo instanceof UnifiedFeedsContentEntity) {
            UnifiedFeedsContentEntity entity = (UnifiedFeedsContentEntity) currentVideo;
            // Only a nonzero longest value is moved to the start position; after completion reset
            // it to 0, it stays 0.
            if (entity.getReportInfo().getLongestPlayDuration() != 0) {
                entity.getReportInfo().setLongestPlayDuration(startPosition);
            }
        }
        long playTime = System.currentTimeMillis();
        playStartTime = playTime;

        boolean isFirst = true;
        // On a resume the mode becomes CONTINUE, or VANGUARD_FIRST when the player's own playable
        // is a cached feeds entity. It is assigned directly, bypassing setPlayMode and its
        // PlayRecorder update.
        if (paused) {
            isFirst = false;
            playMode = PlayMode.CONTINUE;
            if (isFeedVideoCached()) {
                playMode = PlayMode.VANGUARD_FIRST;
            }
            paused = false;
        } else if (prepareTime > 0) {
            loadDuration = playTime - prepareTime;
        }
        duration = controller.getDuration();
        Map<String, String> params = buildDefaultParams();
        params.put("screenStatus", landscape ? "landscape" : "portrait");
        params.put("isFirstPlay", isFirst ? "1" : "0");

        /*上报播放器播放类型*/
        params.put("playerType", String.valueOf(controller.getPlayerType()));
        params.put("configPlayerType", PlayerTypeConfigManager.INSTANCE.getPlayerTypeString());

        // The session start is recorded with the current list position and the page and source
        // page IDs.
        PlayRecorder.getInstance().startPlay(currentVideo, position, pageInfo.getSPageID(), playMode.getValue(), pageInfo.getPageID());
    }

    private String currentPageDetail() {
        return pageInfo == null ? "" : pageInfo.getPageDetail();
    }

    private boolean isFeedVideoCached() {
        PlayerController3 controller = PlayerStore.getCommonStrategy().getCurrentPlayer();
        // Checks the playable held by the current player, which may differ from currentVideo.
        if (controller.getPlayable() instanceof UnifiedFeedsContentEntity) {
            return controller.getPlayable().isCached();
        }
        return false;
    }

    public boolean isAutoPlayMode() {
        // Only these three modes count as automatic; CLICK_TO_PLAY and CONTINUE do not.
        return playMode == PlayMode.AUTO_NEXT
                || playMode == PlayMode.VANGUARD_FIRST
                || playMode == PlayMode.VANGUARD_ALL;
    }

    private Map<String, String> buildDefaultParams() {
        return buildParams(null);
    }

    private void resetSeekTimers() {
        seekStartTime = 0;
        bufferStartTime = 0;
    }


    private void resetPlayTimers() {
        // Zeroing playStartTime is what marks the session as closed for every end path.
        playStartTime = 0;
        prepareTime = 0;
        loadDuration = 0;
    }

    // 按播放速度折算两次进度之间的播放时长并累加
    private void accumulatePlayTime(long position, long previousPosition) {
        // A nonzero previous position gets the same 1000 ms compensation as getPlaybackPosition.
        // The gap is taken as an absolute value, divided by speed and truncated to long. Example:
        // previous 5000 becomes 6000; with position 10000 at speed 2 the total grows by 2000.
        long compensated = previousPosition != 0 ? previousPosition + 1000 : previousPosition;
        accumulatedPlayTime = (long) (accumulatedPlayTime + Math.abs(position - compensated) / playbackSpeed);
    }

    private void resetAccumulatedTime() {
        accumulatedPlayTime = 0;
    }

    private void resetTimers() {
        // Clears only the seek and buffer stamps; play stamps are handled separately by
        // resetPlayTimers.
        resetSeekTimers();
    }

    public void setPageInfo(@NonNull SourcePageInfo pageInfo) {
        // Empty reference IDs mean fillPageParams omits rpageID and rDocID.
        setPageInfoWithIds(pageInfo, "", "");
    }

    public void setPageInfoWithIds(@NonNull SourcePageInfo pageInfo, String rpageId, String rDocId) {
        setPageInfoWithRefs(pageInfo, rpageId, rDocId, null, false, null);
    }

    public void setPageInfoWithRefs(@NonNull SourcePageInfo pageInfo, String rpageId, String rDocId, String recFrom, boolean isVangurdType, String strategyId) {
        // Only the page info and the two reference IDs are stored.
        this.pageInfo = pageInfo;
        this.refPageId = rpageId;
        this.refDocId = rDocId;
    }

    /**
     * pendingPosition is matched once against the next reported position; see consumePendingPosition.
     */
    public void setPosition(int position, int pendingPosition) {
        this.position = position;
        this.pendingPosition = pendingPosition;
    }

    public void setPosition(int position) {
        // Leaves any pending position untouched.
        this.position = position;
    }

    public void setStopMode2(StopMode stopMode) {
        if (DebugConfig.DEBUG) {
            Logger3.info(LOG_TAG, "setStopMode: preStopMode:%s, setStopMode:%s", this.stopMode.getDescribe(), stopMode.getDescribe());
        }
        this.stopMode = stopMode;
        // Keeps PlayRecorder's stop mode in step with the one reported here.
        PlayRecorder.getInstance().setStopMode(this.stopMode.getValue());
    }

    public void setPlayMode(PlayMode playMode) {
        this.playMode = playMode;
        // Compared by value; CONTINUE is never recorded as PlayRecorder's last play mode.
        if (!PlayMode.CONTINUE.getValue().equals(playMode.getValue())) {
            PlayRecorder.getInstance().setLastPlayMode(this.playMode.getValue());
        }
    }

    public StopMode getStopMode() {
        return stopMode;
    }

    public PlayMode getPlayMode() {
        return playMode;
    }

    public void addListener(PlayerEventListener2 listener) {
        if (listener == null) {
            return;
        }
        // Created lazily. Duplicates are allowed, so a listener added twice receives each event
        // twice through notifyListeners.
        if (secondaryListeners == null) {
            secondaryListeners = new ArrayList<>();
        }
        secondaryListeners.add(listener);
    }

    public void removeListener(PlayerEventListener2 listener) {
        if (listener == null) {
            return;
        }

        if (secondaryListeners == null) {
            return;
        }

        if (!secondaryListeners.contains(listener)) {
            return;
        }

        // Removes one occurrence; a listener added twice needs two removals.
        secondaryListeners.remove(listener);

    }

    public void onActivityStop() {
        PlayRecorder.getInstance().doReportActivityStop();
    }

    public long getPlayDuration() {
        return playDuration;
    }

    public void setCurrentVideo(Playable currentVideo) {
        // Replaces the video directly, without shifting lastVideo or touching the URL cache.
        this.currentVideo = currentVideo;
    }

    public void setPauseReason(PauseReason pauseReason) {
        this.pauseReason = pauseReason;
    }

    public PauseReason getPauseReason() {
        return this.pauseReason;
    }

    /**
     * Snapshot of the player view's measured height and its parent's height, taken on each
     * prepare.
     */
    public static class ViewSize {
        public int viewHeight;
        public int parentHeight;

        public ViewSize measureViewHeights() {
            // Zeroed first so a player view that is not a View, or a parent that is not a View,
            // reports 0. Heights come from the last layout pass.
            viewHeight = 0;
            parentHeight = 0;
            PlayerView3 playerView = PlayerStore.getCommonStrategy().getCurrentPlayer().getPlayerView();
            if (playerView instanceof View) {
                View view = (View) playerView;
                viewHeight = view.getMeasuredHeight();
                if (view.getParent() != null && view.getParent() instanceof View) {
                    View parent = (View) view.getParent();
                    parentHeight = parent.getMeasuredHeight();
                }
            }
            return this;
        }
    }
}
