package com.heytap.mid_kit.common.player.playreport;

import com.dalreren.perftest.Playable;

/**
 * One receiver of the play events PlayRecorder hands on: each implementation reports or logs the
 * playback of a video in its own way.
 */
public interface PlayRecorderInterface {

    void setData(InnerRecordData data);

    void triggerPlay(Playable info, String triggerName);

    void onPrepare(Playable info);

    void onPrepared(Playable info);

    void onRenderStart(Playable info);

    void startPlay(Playable info, int videoInListPosition, String playSource, String playMode, String startPage);

    void pausePlay(Playable info, long continuePosition, long curPosition, long duration, String finalPage,
            String playSpeed);

    void endPlay(Playable info, String stopMode, String exceptionMessage);

    void doReport(String endType, String errorDes);

    /**
     * Recorders that do not count completed plays leave this as it is.
     */
    default void completePlay(Playable info) {
    }

    /**
     * Recorders that keep no server task record leave this as it is.
     */
    default void updateServerTaskRecordByPosition(Long position) {
    }
}
