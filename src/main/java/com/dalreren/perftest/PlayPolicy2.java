/*
 * Decides whether a playable may start, which URL and codec parameters it plays with, and how
 * playback reacts to network changes, through one lazily created instance. canPlay and
 * onNetworkChanged defer to a policy registered for the bizId. Otherwise canPlay checks for an
 * empty URL, a local URL, no network and mobile data, in that order. Live items and video article
 * entities get a non-expired main URL or a fallback URL with "ttdirect" or H.264 parameters; other
 * playables go to DefaultEngine. playState and shouldShowDataTip, shared by canPlay and
 * onNetworkChanged, limit the mobile-data notice.
 */
package com.dalreren.perftest;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.heytap.common.utils.NetworkObserver;
import com.heytap.common.utils.TimeUtils;
import com.heytap.common.utils.toast.ToastEx;
import com.heytap.mid_kit.common.player.PlayerConfig;
import com.heytap.player.feature.tracker.PauseReason;
import com.heytap.video.unified.biz.entity.UnifiedFeedsContentEntity;
import com.heytap.video.unified.biz.entity.UnifiedVideoArticleEntity;
import com.heytap.yoli.commoninterface.shortvideo.viewmodel.bean.LiveListInfo;
import com.heytap.yoli.component.extendskt.APIExtendKt;

import java.util.HashMap;
import java.util.Map;

/**
 * 视频播放策略.
 * <p>
 * A policy decides
 * <p>
 * 1. PlayController can play or not
 * 2. get play uri by playable
 * 3. get play params (codec type, direct url flag)
 * 4. pause or notice user when network is changed
 */
public class PlayPolicy2 extends DefaultEngine {

    private static final String TAG = "PlayPolicy";

    /**
     * volatile lets the double-checked locking in getInstance publish a fully constructed
     * instance.
     */
    private static volatile PlayPolicy2 instance = null;

    /**
     * Starts at -1. onNetworkChanged sets it to the latest network type, and canPlay sets it to 0
     * after a notice; canPlay shows the notice again while it equals 1.
     */
    private int playState = -1;
    /**
     * True until the first mobile-data notice from canPlay or onNetworkChanged; after that,
     * canPlay notices only when playState is 1.
     */
    private boolean shouldShowDataTip = true;
    /**
     * A plain HashMap with no locking. registerBizPolicy only stores non-empty ids.
     */
    private final Map<String, PlayPolicy> bizPolicies = new HashMap<>();
    /**
     * When false, canPlay skips the mobile-data notice entirely.
     */
    private boolean allowMobileData = true;


    public static PlayPolicy2 getInstance(Context context) {
        if (instance == null) {
            synchronized (PlayPolicy2.class) {
                if (instance == null) {
                    // The application context is kept, so the process-wide instance holds no
                    // Activity.
                    instance = new PlayPolicy2(context.getApplicationContext());
                }
            }
        }

        return instance;
    }

    private PlayPolicy2(Context context) {
        super(context);
    }

    /**
     * When the video article has no track param, the fields are collected one by one. Otherwise
     * TrackParamUtils merges the entity's track param into the empty map, and that result is
     * returned in place of the individual fields.
     */
    private Map<String, String> buildTrackMap(UnifiedVideoArticleEntity entity) {
        Map<String, String> reportParams = new HashMap<>();
        if (TextUtils.isEmpty(entity.getVideoArticle().getTrackParam())) {
            reportParams.put("docID", entity.getArticleId());
            reportParams.put("contentProvider", entity.getVideoArticle().getSourceName());
            reportParams.put("category", String.valueOf(entity.getStyleType()));
            reportParams.put("title", entity.getTitle());
            reportParams.put("totalTime", String.valueOf(entity.getVideoArticle().getVideo().getLength()));
            reportParams.put("videoTag", entity.getCategory0());
            reportParams.put("mediaID", entity.getPublisherInfo().getId());
        } else {
            reportParams = TrackParamUtils.mergeTrackParams(entity.getTrackParam(), reportParams);
        }
        return reportParams;
    }

    public void setAllowMobileData(boolean allow) {
        allowMobileData = allow;
    }

    /**
     * Decide play policy of the given playable. Delegate to the related biz policy if possible.
     * If the play url is empty, playing is refused and a tip is shown.
     * If there is no network, playing is refused and an error is shown on the view.
     * If current network is mobile data, the user is noticed once a day.
     *
     * @param bizId    biz identifier.
     * @param playable playable.
     * @param view     player view.
     * @return True if can play. False if not.
     */
    @Override
    public boolean canPlay(PlayerController2 player, String bizId, Playable playable, PlayerView3 view) {
        // Use registered biz policy to decide if can play or not.
        PlayPolicy policy = bizPolicies.get(bizId);
        // A registered biz policy replaces every check below, including the empty-URL and network
        // checks.
        if (policy != null) {
            return policy.canPlay(player, bizId, playable, view);
        }

        // The URL comes from resolvePlayUrl, so live items and video articles are checked with the
        // URL they would actually play.
        String playUrlStr = resolvePlayUrl(playable).getUrl();
        if (TextUtils.isEmpty(playUrlStr)) {
            Logger2.info(TAG, "play intercepted, due to empty url. playable: %s", SafeStrings.describe(playable));
            ToastEx.makeText(context, 2131953226).show();
            // Only video article entities are reported; reason "1" marks an empty URL.
            if (playable instanceof UnifiedVideoArticleEntity) {
                UnifiedVideoArticleEntity entity = (UnifiedVideoArticleEntity) playable;
                Map<String, String> reportParams = buildTrackMap(entity);
                reportParams.put("reason", "1");
                VideoStatReporter.reportPlayIntercept(context, null, reportParams);
            }
            return false;
        }

        // Local paths return before the network and mobile-data checks.
        if (isLocalUrl(playUrlStr)) {
            // local file url, no network needed
            return true;
        }

        boolean isNetAvailable = APIExtendKt.isNetworkConnected();
        if (!isNetAvailable) {
            // A feeds entity with an offline-allowed style falls through to return true even
            // without a network.
            if (isNotOfflineAllowed(playable)) {
                Logger2.info(TAG, "play intercepted, due to no net. playable: %s", SafeStrings.describe(playable));
                if (view != null) {
                    view.showError(900000001, null, playable);
                }
                if (playable instanceof UnifiedVideoArticleEntity) {
                    UnifiedVideoArticleEntity entity = (UnifiedVideoArticleEntity) playable;
                    Map<String, String> reportParams = buildTrackMap(entity);
                    // Reason "2" marks a missing network, as opposed to "1" for an empty URL.
                    reportParams.put("reason", "2");
                    VideoStatReporter.reportPlayIntercept(context, null, reportParams);
                }
                return false;
            }
        } else {
            // Example: on the first play over mobile data, shouldShowDataTip is true, so the
            // notice is offered; then playState becomes 0 and the flag false. Later plays stay
            // silent until onNetworkChanged records type 1. showDailyDataNotice still limits the
            // toast to once per day.
            if (!NetworkObserver.NetworkCacheUtils.isWifiNetwork() &&
                    allowMobileData && (shouldShowDataTip || playState == 1)) {
                // mobile data. notice user
                showDailyDataNotice();
                playState = 0;
                shouldShowDataTip = false;
            }
        }


        return true;
    }

    /**
     * Whether the playable is a feeds entity whose style type may play without network
     */
    private boolean isOfflineAllowed(Playable playable) {
        // Whether a style type may play offline is decided by StyleServerTypeChecks.
        return playable instanceof UnifiedFeedsContentEntity
                && StyleServerTypeChecks.isOfflineAllowedStyle(((UnifiedFeedsContentEntity) playable).getStyleType());
    }

    private boolean isNotOfflineAllowed(Playable playable) {
        return !isOfflineAllowed(playable);
    }

    /**
     * Feeds entities with excluded styles skip this class's URL and resource choice and go to
     * DefaultEngine.
     */
    private boolean isPolicyExcluded(Playable playable) {
        return playable instanceof UnifiedFeedsContentEntity
                && StyleServerTypeChecks.isPolicyExcludedStyle(((UnifiedFeedsContentEntity) playable).getStyleType());
    }

    /**
     * Decide play url from {@code playable}.
     */
    @Override
    public PlayUrlResult resolvePlayUrl(Playable playable) {
        // Live items use getLivePlayUrl, whose fallback is the replay URL.
        if (playable instanceof LiveListInfo) {
            Logger2.debug("zbs", "直播module  getPlayUrl");
            LiveListInfo info = (LiveListInfo) playable;
            return new PlayUrlResult(getLivePlayUrl(info), info.getType(), null,null);
        }
        if (playable instanceof UnifiedVideoArticleEntity && !isPolicyExcluded(playable)) {
            UnifiedVideoArticleEntity entity = (UnifiedVideoArticleEntity) playable;
            // Example: a type 2 video in H.264 mode takes the regular URL with ocodectype=h264,
            // even when a main URL exists. Outside H.264 mode, it takes the main URL only if that
            // URL is present and not expired. Other video types use the main URL under the same
            // condition, and otherwise the regular URL with ttdirect=true.
            if (isVideoTypeTwo(entity)) {
                if (!PlayerConfig.INSTANCE.isH264() && hasDirectUrl(entity) && !VideoUrlBuilder.isMainUrlExpired(entity)) {
                    return new PlayUrlResult(getMainPlayUrl(entity), playable.getType(), null,null);
                } else {
                    return new PlayUrlResult(getPlayUrl(entity), null, new OcParams("ocodectype", "h264"),null);
                }
            } else {
                if (hasDirectUrl(entity) && !VideoUrlBuilder.isMainUrlExpired(entity)) {
                    return new PlayUrlResult(getMainPlayUrl(entity), playable.getType(), null,null);
                } else {
                    return new PlayUrlResult(getPlayUrl(entity), null, new OcParams("ttdirect", String.valueOf(true)),null);
                }
            }
        }


        return super.resolvePlayUrl(playable);
    }

    /**
     * Decide media resource from {@link Playable}.
     *
     * @param playable Playable obj.
     * @return media resource.
     */
    @Override
    public MediaResource getMediaResource(Playable playable, long currentDuration, boolean startPlayImmediatelyOnPreload) {
        // The empty bizId reaches only the DefaultEngine fallback.
        return getBizMediaResource(playable, "", currentDuration, startPlayImmediatelyOnPreload);
    }

    @Override
    public MediaResource getBizMediaResource(Playable playable, String bizId, long currentDuration, boolean startPlayImmediatelyOnPreload) {
        // Live items always get ttdirect=true, plus ocodectype=h264 when the player is in H.264
        // mode.
        if (playable instanceof LiveListInfo) {
            LiveListInfo info = (LiveListInfo) playable;
            OcParams ocParams;
            if (PlayerConfig.INSTANCE.isH264()) {
                ocParams =
                        new OcParams(
                                "ocodectype",
                                "h264",
                                "ttdirect",
                                String.valueOf(true)
                        );
            } else {
                ocParams =
                        new OcParams(
                                "ttdirect",
                                String.valueOf(true)
                        );
            }
            return new MediaResource(
                    getLivePlayUrl(info),
                    info.getType(),
                    ocParams,
                    currentDuration,
                    startPlayImmediatelyOnPreload
            );
        }
        if (playable instanceof UnifiedVideoArticleEntity && !isPolicyExcluded(playable)) {
            UnifiedVideoArticleEntity entity = ((UnifiedVideoArticleEntity) playable);
            MediaResource mediaResource;
            if (isVideoTypeTwo(entity)) {
                // In H.264 mode, a type 2 video takes the regular URL with both parameters,
                // whether or not a main URL is present.
                if (PlayerConfig.INSTANCE.isH264()) {
                    // 取备链
                    mediaResource = (new MediaResource(getPlayUrl(entity), entity.getType(),
                            new OcParams(
                                    "ocodectype",
                                    "h264",
                                    "ttdirect",
                                    String.valueOf(true)
                            ),
                            currentDuration,
                            startPlayImmediatelyOnPreload
                    ));
                    Logger2.info(TAG, "getPlayableRes 265 video downgrade videoId:%s, typeCode:%d, title:%s", entity.getArticleId(), entity.getVideoType(), entity.getTitle());
                } else { // 取主链
                    if (hasDirectUrl(entity) && !VideoUrlBuilder.isMainUrlExpired(entity)) {
                        // The longer constructor receives the main URL first and the regular URL
                        // second.
                        mediaResource = (new MediaResource(getMainPlayUrl(entity), getPlayUrl(entity),
                                entity.getType(),
                                null,
                                null,
                                new OcParams(
                                        "ocodectype",
                                        "h264",
                                        "ttdirect",
                                        String.valueOf(true)
                                ),
                                currentDuration,
                                startPlayImmediatelyOnPreload
                        ));
                        Logger2.info(TAG, "getPlayableRes 265 video videoId:%s, typeCode:%d, hasDirectUrl:%b, expireTime:%d(s), title:%s", entity.getArticleId(),
                                entity.getVideoType(),
                                hasDirectUrl(entity),
                                entity.getVideoArticle().getVideo().getMainUrlExpireTime(),
                                entity.getTitle());
                    } else {
                        mediaResource = (new MediaResource(getPlayUrl(entity),
                                entity.getType(),
                                new OcParams(
                                        "ttdirect",
                                        String.valueOf(true)
                                ),
                                currentDuration,
                                startPlayImmediatelyOnPreload
                        ));
                        Logger2.info(TAG, "getPlayableRes 265 video no direct url or url expired videoId:%s, typeCode:%d, hasDirectUrl:%b, expireTime:%d(s), title:%s", entity.getArticleId(),
                                entity.getVideoType(),
                                hasDirectUrl(entity),
                                entity.getVideoArticle().getVideo().getMainUrlExpireTime(),
                                entity.getTitle());
                    }
                }
            } else {
                // 普通视频播放 优先主链
                if (hasDirectUrl(entity) && !VideoUrlBuilder.isMainUrlExpired(entity)) {
                    // The parameters are chosen the same way as for live items; the main URL is
                    // passed together with the regular URL.
                    OcParams ocParams;
                    if (PlayerConfig.INSTANCE.isH264()) {
                        ocParams =
                                new OcParams(
                                        "ocodectype",
                                        "h264",
                                        "ttdirect",
                                        String.valueOf(true)
                                );
                    } else {
                        ocParams =
                                new OcParams(
                                        "ttdirect",
                                        String.valueOf(true)
                                );
                    }
                    mediaResource = (new MediaResource(
                            getMainPlayUrl(entity),
                            getPlayUrl(entity),
                            entity.getType(),
                            entity.getType(),
                            null,
                            ocParams,
                            currentDuration,
                            startPlayImmediatelyOnPreload
                    ));
                    Logger2.info(TAG, "getPlayableRes normal video has direct url videoId:%s, typeCode:%d, hasDirectUrl:%b, expireTime:%d(s), title:%s",
                            entity.getArticleId(),
                            entity.getVideoType(),
                            hasDirectUrl(entity),
                            entity.getVideoArticle().getVideo().getMainUrlExpireTime(),
                            entity.getTitle());
                } else {
                    // Same parameter choice as the branch above; only the regular URL is passed.
                    OcParams ocParams;
                    if (PlayerConfig.INSTANCE.isH264()) {
                        ocParams =
                                new OcParams(
                                        "ocodectype",
                                        "h264",
                                        "ttdirect",
                                        String.valueOf(true)
                                );
                    } else {
                        ocParams =
                                new OcParams(
                                        "ttdirect",
                                        String.valueOf(true)
                                );
                    }
                    mediaResource = (new MediaResource(getPlayUrl(entity),
                            entity.getType(),
                            ocParams,
                            currentDuration,
                            startPlayImmediatelyOnPreload
                    ));
                    Logger2.info(TAG, "getPlayableRes video no direct url or url expired videoId:%s, typeCode:%d, hasDirectUrl:%b, expireTime:%d(s), title:%s", entity.getArticleId(),
                            entity.getVideoType(),
                            hasDirectUrl(entity),
                            entity.getVideoArticle().getVideo().getMainUrlExpireTime(),
                            entity.getTitle());
                }
            }
            // Every branch above assigns mediaResource before this return.
            return mediaResource;
        }
        return super.getBizMediaResource(playable, bizId, currentDuration, startPlayImmediatelyOnPreload);
    }

    /**
     * Handle a network connectivity or network type change
     */
    @Override
    public void onNetworkChanged(PlayerController2 player, String bizId, boolean isConnected, int oldType, int currentType) {

        // playState is set before the biz delegation, so canPlay sees the latest type even when a
        // biz policy handles the change.
        playState = currentType;
        PlayPolicy policy = bizPolicies.get(bizId);
        if (policy != null) {
            policy.onNetworkChanged(player, bizId, isConnected, oldType, currentType);
            return;
        }

        // When the current playable resolves to a local URL, network changes neither pause
        // playback nor show a notice.
        if (player.getPlayable() != null) {
            String playableUrl = resolvePlayUrl(player.getPlayable()).getUrl();
            if (isLocalUrl(playableUrl)) {
                // local file url, see #canPlay(...)
                return;
            }
        }

        if (!isConnected) {
            // The pause reason is recorded before pausing, so the report attributes the pause to
            // the network.
            PlayReporter.getInstance().setPauseReason(PauseReason.NETWORK);
            player.pause();
            if (player.getPlayerView() != null) {
                player.getPlayerView().showError(900000001, null, player.getPlayable());
            }
        } else if (oldType != -99
                && oldType != currentType
                && currentType == 0) {
            // Reached only on a real change from a known type to type 0, because -99 is excluded.
            // For example, 1 to 0 shows the notice, while -99 to 0 and 0 to 0 do not.
            showDailyDataNotice();
            shouldShowDataTip = false;
        }
    }

    private void showDailyDataNotice() {
        // At most one toast per calendar day: the tip time is saved before the toast is shown.
        if (!TimeUtils.isSameDay(AppSpStore.getLastDataTipTime(), System.currentTimeMillis())) {
            AppSpStore.saveDataTipTime();
            Toast.makeText(context, 2131953493, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Registers or replaces the policy of a biz; a null policy removes it.
     */
    public void registerBizPolicy(String bizId, PlayPolicy policy) {
        // An empty id neither registers nor removes anything.
        if (TextUtils.isEmpty(bizId)) {
            Logger2.warn(TAG, "registerBizPolicy empty bizId, policy: %s", policy == null ? "" : policy.getClass().getName());
            return;
        }

        Logger2.warn(TAG, "registerBizPolicy bizId: %s, policy: %s", bizId, policy == null ? "null" : policy.getClass().getName());
        if (policy == null) {
            PlayPolicy old = bizPolicies.remove(bizId);
            if (old != null) {
                Logger2.warn(TAG, "registerBizPolicy remove policy bizId: %s, policy: %s", bizId, old.getClass().getName());
            }

            return;
        }

        // put returns the previous policy, which is used only for the replace log.
        PlayPolicy old = bizPolicies.put(bizId, policy);
        if (old != null) {
            Logger2.warn(TAG, "registerBizPolicy replace old policy bizId: %s, old policy: %s, new policy: %s",
                    bizId,
                    old.getClass().getName(),
                    policy.getClass().getName());
        }
    }


    private boolean hasDirectUrl(@NonNull UnifiedVideoArticleEntity entity) {
        // A URL counts as direct when the entity has at least one main URL.
        return !entity.getVideoPlayMainUrls().isEmpty();
    }

    private boolean isVideoTypeTwo(UnifiedVideoArticleEntity entity) {
        return 2 == entity.getVideoType();
    }


    private boolean isLocalUrl(String playeUrl) {
        return playeUrl.startsWith("file://") || playeUrl.startsWith("/") || playeUrl.startsWith("content://");
    }

    /**
     * The three URL helpers differ only in the list and fallback they pass to
     * VideoUrlBuilder.selectUrl: regular URLs with the video URL, live URLs with the replay URL,
     * and main URLs with the video URL.
     */
    private String getPlayUrl(UnifiedVideoArticleEntity entity) {
        return VideoUrlBuilder.selectUrl(entity.getVideoPlayUrls(), 1, entity.getVideoUrl());
    }


    private String getLivePlayUrl(LiveListInfo info) {
        return VideoUrlBuilder.selectUrl(info.getVideoPlayUrls(), 1, info.getReplayUrl());
    }

    private String getMainPlayUrl(UnifiedVideoArticleEntity entity) {
        return VideoUrlBuilder.selectUrl(entity.getVideoPlayMainUrls(), 1, entity.getVideoUrl());
    }
}
