/*
 * Process-wide dispatcher for playback events that keeps one shared InnerRecordData and forwards
 * each event to three recorder delegates in a fixed order. startPlay marks a video as current and
 * starts a timer. reportEndPlay then accumulates play time and either ends the session or
 * schedules a 30-second task on the main thread. doReport pushes the finished record to every
 * delegate before reset clears it. A call for a video other than the current one resets the state,
 * and the state fields carry no synchronization.
 */
package com.heytap.mid_kit.common.player.playreport;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.heytap.video.unified.biz.entity.UnifiedFeedsContentEntity;
import com.heytap.video.unified.biz.entity.UnifiedVideoArticleEntity;
import com.heytap.yoli.axelladapter.playable.constants.PlayMode;
import com.heytap.yoli.axelladapter.playable.constants.StopMode;
import com.heytap.yoli.commoninterface.app.provide.connector.IAppService;
import com.dalreren.perftest.DebugConfig;
import com.dalreren.perftest.Logger3;
import com.dalreren.perftest.Playable;
import com.dalreren.perftest.ProviderRegistry;

import java.util.ArrayList;
import java.util.List;

public class PlayRecorder implements PlayRecorderInterface {
    /**
     * Created lazily by getInstance with double-checked locking; volatile so other threads see the
     * fully built instance.
     */
    private static volatile PlayRecorder instance = null;
    /**
     * Bound to the main looper and created together with the instance, so it is set only after
     * getInstance has run.
     */
    private static Handler recordHandler;
    /**
     * Substituted into the logging snapshot whenever that snapshot's play mode is CONTINUE. It
     * starts as CLICK_TO_PLAY and is changed through setLastPlayMode.
     */
    private String lastPlayMode = PlayMode.CLICK_TO_PLAY.getValue();
    private static final String TAG = "PlayRecorder";
    /**
     * Delay before reportTask runs: 30 * 1000 = 30000 ms.
     */
    private static final long TIME_INTERVAL = 30 * 1000l;
    public Playable currentVideoInfo;
    public boolean isStarted = false;
    public List<PlayRecorderInterface> recorders = new ArrayList<>();
    public InnerRecordData data;
    public Runnable reportTask;

    private PlayRecorder() {
        data = new InnerRecordData();
        // When it fires, it only marks the shared record's stop mode as timed out. It is cancelled
        // by endPlay, by a new startPlay, and by a call for a mismatched video.
        reportTask = () -> {
            data.stopMode = StopMode.OVER_TIME.getValue();
        };
        // Every fan-out loop walks this list in order, so the H5 delegate sees each event before
        // the logging delegate and the analytics listener.
        recorders.add(new H5PlayRecorderImpl());
        recorders.add(new LogPlayRecorderImpl());
        recorders.add(new VideoPlayAnalyticsListener());
    }

    public static PlayRecorder getInstance() {
        if (instance == null) {
            synchronized (PlayRecorder.class) {
                if (instance == null) {
                    instance = new PlayRecorder();
                    recordHandler = new Handler(Looper.getMainLooper());
                }
            }
        }
        return instance;
    }

    @Override
    public void completePlay(Playable info) {
        // An invalid argument falls back to the current video. If that is also missing, the
        // completion is dropped.
        if (info == null || TextUtils.isEmpty(info.getId())) {
            if (currentVideoInfo == null || TextUtils.isEmpty(currentVideoInfo.getId())) {
                return;
            }
            info = currentVideoInfo;
        }
        Logger3.info(TAG, "completePlay id:" + info.getId());
        for (PlayRecorderInterface recorder : recorders) {
            recorder.completePlay(info);
        }
    }

    @Override
    public void doReport(String endType, String errorDes) {
        // A record with no content, no final page, or zero accumulated play time is discarded: the
        // state is reset and no delegate is called.
        if (this.data.info == null || this.data.finalPage == null || this.data.totalPlayTime == 0) {
            reset();
            return;
        }
        Logger3.info(TAG, "doReport curPosition: %s, duration: %s, totalPlayTime: %s, id: %s, playType: %s, playbackState: %s"
                , this.data.curPositon, this.data.duration, this.data.totalPlayTime, currentVideoInfo.getId(), this.data.playType, this.data.playbackState);
        for (PlayRecorderInterface recorder : recorders) {
            // The H5 delegate receives the shared object itself while the logging delegate stores
            // a copy, so the rewrite below affects only the copy.
            recorder.setData(this.data);
            if (recorder instanceof LogPlayRecorderImpl) {
                InnerRecordData data = ((LogPlayRecorderImpl) recorder).data;
                // A CONTINUE mode in the snapshot is replaced by lastPlayMode and the play type is
                // recomputed from it. The second setData then stores a fresh copy of the edited
                // snapshot.
                if (PlayMode.CONTINUE.getValue().equals(data.playMode)) {
                    data.playMode = lastPlayMode;
                    data.playType = PlayModeHelper.matchPlayType(data.playMode);
                    ((LogPlayRecorderImpl) recorder).setData(data);
                }
            }
            recorder.doReport(endType, errorDes);
        }

        Playable info = this.data.info;
        if (info instanceof UnifiedVideoArticleEntity) {
            ((UnifiedVideoArticleEntity) info).getSource();
        }

        // With state code 7 the record is kept for doReportActivityStop. Any other code clears it
        // after reporting.
        if (this.data.playbackState != 7) {
            reset();
        }
    }

    /**
     * Closes a session that doReport left open, working on the logging delegate's snapshot. It
     * acts only when that snapshot's state code is 7: it changes the code to 10, rewrites a
     * CONTINUE play mode, and resets the shared state. No delegate report is triggered here, and a
     * missing snapshot returns at once.
     */
    public void doReportActivityStop() {
        for (PlayRecorderInterface recorder : recorders) {
            if (recorder instanceof LogPlayRecorderImpl) {
                InnerRecordData data = ((LogPlayRecorderImpl) recorder).data;
                if (data == null) {
                    return;
                }
                Playable info = data.info;
                if (info instanceof UnifiedVideoArticleEntity) {
                    ((UnifiedVideoArticleEntity) info).getSource();
                }

                if (data.playbackState != 7) {
                    return;
                }
                if (DebugConfig.DEBUG) {
                    Logger3.debug(TAG, "doReportActivityStop");
                }
                ((LogPlayRecorderImpl) recorder).data.playbackState = 10;
                if (PlayMode.CONTINUE.getValue().equals(data.playMode)) {
                    data.playMode = lastPlayMode;
                    data.playType = PlayModeHelper.matchPlayType(data.playMode);
                    ((LogPlayRecorderImpl) recorder).setData(data);
                }
                reset();
                break;
            }
        }
    }

    @Override
    public void endPlay(Playable info, String stopMode, String exceptionMessage) {
        // A session ended without a recorded final page falls back to the page where it started.
        // The pending timeout is then cancelled, and no delegate is notified.
        if (this.data.finalPage == null) {
            this.data.finalPage = this.data.startPage;
        }
        recordHandler.removeCallbacks(reportTask);
    }

    @Override
    public void onPrepare(Playable info) {
        if (isVideoInvalid(info)) {
            Logger3.debug(TAG, "onPrepare isVideoInvalid ");
            return;
        }
        for (PlayRecorderInterface recorder : recorders) {
            recorder.onPrepare(info);
        }
    }

    @Override
    public void onPrepared(Playable info) {
        if (isVideoInvalid(info)) {
            Logger3.debug(TAG, "onPrepared isVideoInvalid ");
            return;
        }
        for (PlayRecorderInterface recorder : recorders) {
            recorder.onPrepared(info);
        }
    }

    @Override
    public void onRenderStart(Playable info) {
        if (isVideoInvalid(info)) {
            return;
        }
        for (PlayRecorderInterface recorder : recorders) {
            recorder.onRenderStart(info);
        }
    }

    public void positionUpdatePlay(Playable currentVideoInfo, long continuePosition) {
        if (currentVideoInfo == null || TextUtils.isEmpty(currentVideoInfo.getId())) {
            return;
        }
        // Each delegate receives the current shared record before the position, so the update is
        // handled against up-to-date data.
        for (PlayRecorderInterface recorder : recorders) {
            recorder.setData(data);
            recorder.updateServerTaskRecordByPosition(continuePosition);
        }
    }

    @Override
    public void pausePlay(Playable pauseInfo, long continuePosition, long curPosition, long duration, String finalPage, String playSpeed) {
        // A plain pause has no root id, stop mode, page id or user action. It passes -1 as the
        // state code, which also clears the started flag inside reportEndPlay.
        reportEndPlay(pauseInfo, "", "", continuePosition, curPosition, duration, finalPage, playSpeed, -1, "", -1);
    }

    /**
     * Updates the shared record for the current video and fans the pause out to every delegate. A
     * call for another video resets everything. A call for the same video when nothing is started
     * does nothing.
     */
    public void reportEndPlay(Playable pauseInfo, String rootGid, String stopMode, long continuePosition, long curPosition, long duration
            , String finalPage, String playSpeed, int userAction, String rPageid, int playbackState) {
        if (isVideoInvalid(pauseInfo)) {
            return;
        }
        if (isStarted && currentVideoInfo != null && pauseInfo.getId().equals(currentVideoInfo.getId())) {
            Logger3.debug(TAG, "reportEndPlay totalTime  " + curPosition + "duration  " + duration + "time  " +
                    (System.currentTimeMillis() - data.startCurrentMills) + "  " + pauseInfo.getId());
            data.finalPage = finalPage;
            data.duration = duration;
            data.curSpeed = playSpeed;
            data.userAction = userAction;
            data.rPageid = rPageid;
            data.rootGid = rootGid;
            data.stopMode = stopMode;
            if (pauseInfo instanceof UnifiedVideoArticleEntity) {
                ((UnifiedVideoArticleEntity) pauseInfo).getSource();
            }
            // When startPlay left no positive play type, a finish stop mode counts as 1 and
            // anything else as 0.
            if (data.playType <= 0) {
                data.playType = StopMode.FINISH.getValue().equals(stopMode) ? 1 : 0;
            }
            // Time is added only while the state code is still 4 as set by startPlay, so a second
            // report before a new start adds nothing. For example, a start at 1000 ms and a report
            // at 6000 ms adds 5000 ms.
            if (data.playbackState == 4) {
                data.curPositon = curPosition;
                data.totalPlayTime += System.currentTimeMillis() - data.startCurrentMills;
            }
            data.continuePosition = continuePosition;
            data.playbackState = playbackState;
            // State 7 keeps the session started, so a later startPlay of the same video only
            // restarts the timer. Any other code closes the session.
            if (playbackState != 7) {
                isStarted = false;
            }
            for (PlayRecorderInterface recorder : recorders) {
                recorder.setData(data);
                recorder.pausePlay(pauseInfo, continuePosition, curPosition, duration, finalPage, playSpeed);
            }
            // The session ends at once when playback reached the end, when the app is in the
            // background, or when a positive position was reported. Only a foreground pause at
            // position 0 or less waits for the 30-second timeout instead.
            if (data.curPositon > 0 && data.duration > 0 && data.curPositon >= data.duration) {
                endPlay(pauseInfo, null, null);
            } else {
                IAppService iAppService = (IAppService) ProviderRegistry.getProvider(IAppService.class);
                if (!iAppService.isForeground()) {
                    endPlay(pauseInfo, null, null);
                } else if (curPosition > 0) {
                    endPlay(pauseInfo, null, null);
                } else {
                    // Removing first keeps at most one timeout pending.
                    recordHandler.removeCallbacks(reportTask);
                    recordHandler.postDelayed(reportTask, TIME_INTERVAL);
                }
            }
        } else if (currentVideoInfo != null && !pauseInfo.getId().equals(currentVideoInfo.getId())) {
            // A report for a video other than the current one discards the whole session without
            // notifying delegates.
            Logger3.debug(TAG, "bad call pausePlay   " + pauseInfo.getId());
            reset();
            recordHandler.removeCallbacks(reportTask);
        }
    }

    /**
     * Clears the shared record in place. The H5 delegate, which holds the same reference, sees it
     * emptied too, while the logging delegate's copy is left as it was.
     */
    public void reset() {
        currentVideoInfo = null;
        isStarted = false;
        data.reset();
    }

    /**
     * Does nothing, because this dispatcher owns its record and never takes one from outside.
     */
    @Override
    public void setData(InnerRecordData data) {

    }

    public void setLastPlayMode(String lastPlayMode) {
        this.lastPlayMode = lastPlayMode;
    }

    public void setStopMode(String stopMode) {
        this.data.stopMode = stopMode;
    }

    @Override
    public void startPlay(Playable currentVideoInfo, int videoInListPosition, String playSource, String playMode, String startPage) {
        if (isVideoInvalid(currentVideoInfo)) {
            return;
        }
        // Starting a different video while another is marked started discards the old session
        // without reporting it.
        if (isStarted && this.currentVideoInfo != null && !currentVideoInfo.getId().equals(this.currentVideoInfo.getId())) {
            Logger3.debug(TAG, "bad call startPlay   " + currentVideoInfo.getId());
            reset();
            recordHandler.removeCallbacks(reportTask);
        }
        if (!isStarted) {
            Logger3.debug(TAG, "startPlay   " + currentVideoInfo.getId());
            // Restarting the same video, or starting with none current, only cancels a pending
            // timeout. A different current video that is not started is ended and reset first.
            if (this.currentVideoInfo == null || currentVideoInfo.getId().equals(this.currentVideoInfo.getId())) {
                recordHandler.removeCallbacks(reportTask);
            } else {
                endPlay(currentVideoInfo, null, null);
                reset();
            }
            // A resume of the same video reads the start position from the stored object, and a
            // new video from its own. Only UnifiedFeedsContentEntity provides one; otherwise the
            // previous value stays.
            if (this.currentVideoInfo != null && currentVideoInfo.getId().equals(this.currentVideoInfo.getId())) {
                if (this.currentVideoInfo instanceof UnifiedFeedsContentEntity) {
                    data.startPosition = ((UnifiedFeedsContentEntity) this.currentVideoInfo).getContinuePosition();
                }
            } else if (currentVideoInfo instanceof UnifiedFeedsContentEntity) {
                data.startPosition = ((UnifiedFeedsContentEntity) currentVideoInfo).getContinuePosition();
            }
            this.currentVideoInfo = currentVideoInfo;
            isStarted = true;
            data.videoInListPosition = videoInListPosition;
            data.playSource = playSource;
            data.playMode = playMode;
            data.startPage = startPage;
            // The play type is derived from the play mode by PlayModeHelper rather than passed in.
            data.playType = PlayModeHelper.matchPlayType(playMode);
            data.playbackState = 4;
            data.info = currentVideoInfo;
            for (PlayRecorderInterface recorder : recorders) {
                recorder.setData(data);
                recorder.startPlay(currentVideoInfo, videoInListPosition, playSource, playMode, startPage);
            }
        }
        // These run even when the session was already started, so a resume after a state-7 report
        // restarts timing from now with state 4.
        data.playbackState = 4;
        data.startCurrentMills = System.currentTimeMillis();
    }

    @Override
    public void triggerPlay(Playable info, String triggerName) {
        if (isVideoInvalid(info)) {
            Logger3.debug(TAG, "triggerPlay isVideoInvalid ");
            return;
        }
        for (PlayRecorderInterface recorder : recorders) {
            recorder.triggerPlay(info, triggerName);
        }
    }

    private boolean isVideoInvalid(Playable info) {
        // Null content, or a null or empty id, makes the event hooks ignore the call.
        return info == null || TextUtils.isEmpty(info.getId());
    }

    @Override
    public void updateServerTaskRecordByPosition(Long position) {
        PlayRecorderInterface.super.updateServerTaskRecordByPosition(position);
    }
}
