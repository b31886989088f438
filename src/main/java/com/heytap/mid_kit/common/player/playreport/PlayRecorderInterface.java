package com.heytap.mid_kit.common.player.playreport;

import com.dalreren.perftest.Playable;

/**
 * One receiver of the play events PlayRecorder hands on: each implementation reports or logs the
 * playback of a video in its own way.
 */
public interface PlayRecorderInterface {

    void setData(InnerRecordData data);

    /**
     * The trigger and the player's prepare and first-frame steps: recorders that time or report
     * none of them leave these as they are.
     */
    default void triggerPlay(Playable info, String triggerName) {
    }

    default void onPrepare(Playable info) {
    }

    default void onPrepared(Playable info) {
    }

    default void onRenderStart(Playable info) {
    }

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
