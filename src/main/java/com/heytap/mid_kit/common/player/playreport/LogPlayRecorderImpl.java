/*
 * Recorder delegate that keeps its own snapshot of the play record rather than the shared one.
 * Each of its event hooks is empty or defers to the interface default. The dispatcher reads and
 * edits that snapshot directly to rewrite the play mode and to close a deferred session.
 */
package com.heytap.mid_kit.common.player.playreport;

import com.dalreren.perftest.Playable;

public class LogPlayRecorderImpl implements PlayRecorderInterface {
    private static final String TAG = "LogPlayRecorderImpl";

    public InnerRecordData data;

    @Override
    public void completePlay(Playable info) {
        PlayRecorderInterface.super.completePlay(info);
    }

    @Override
    public void doReport(String endType, String errorDes) {
    }

    @Override
    public void endPlay(Playable info, String stopMode, String exceptionMessage) {

    }

    @Override
    public void onPrepare(Playable info) {
        PlayRecorderInterface.super.onPrepare(info);
    }

    @Override
    public void onPrepared(Playable info) {
        PlayRecorderInterface.super.onPrepared(info);
    }

    @Override
    public void onRenderStart(Playable info) {
        PlayRecorderInterface.super.onRenderStart(info);
    }

    @Override
    public void pausePlay(Playable info, long continuePosition, long curPosition, long duration, String finalPage, String playSpeed) {

    }

    @Override
    public void setData(InnerRecordData data) {
        // Stores a copy, so the values survive the dispatcher's later reset of its shared record.
        this.data = data.copy();
    }

    @Override
    public void startPlay(Playable info, int videoInListPosition, String playSource, String playMode, String startPage) {

    }

    @Override
    public void triggerPlay(Playable info, String triggerName) {
        PlayRecorderInterface.super.triggerPlay(info, triggerName);
    }

    @Override
    public void updateServerTaskRecordByPosition(Long position) {
        PlayRecorderInterface.super.updateServerTaskRecordByPosition(position);
    }
}
