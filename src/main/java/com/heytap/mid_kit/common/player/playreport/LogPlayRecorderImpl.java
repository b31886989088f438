package com.heytap.mid_kit.common.player.playreport;

import com.dalreren.perftest.Playable;
import com.dalreren.perftest.PlayEventDispatcher;

public class LogPlayRecorderImpl implements PlayRecorderInterface {
    private static final String TAG = "LogPlayRecorderImpl";

    public InnerRecordData data;

    @Override
    public void completePlay(Playable info) {
        PlayEventDispatcher.completePlay(this, info);
    }

    @Override
    public void doReport(String endType, String errorDes) {
    }

    @Override
    public void endPlay(Playable info, String stopMode, String exceptionMessage) {

    }

    @Override
    public void onPrepare(Playable info) {
        PlayEventDispatcher.onPrepare(this, info);
    }

    @Override
    public void onPrepared(Playable info) {
        PlayEventDispatcher.onPrepared(this, info);
    }

    @Override
    public void onRenderStart(Playable info) {
        PlayEventDispatcher.onRenderStart(this, info);
    }

    @Override
    public void pausePlay(Playable info, long continuePosition, long curPosition, long duration, String finalPage, String playSpeed) {

    }

    @Override
    public void setData(InnerRecordData data) {
        // Keeps a snapshot, so the later reset() in PlayRecorder does not clear the data this
        // recorder reports from.
        this.data = data.copy();
    }

    @Override
    public void startPlay(Playable info, int videoInListPosition, String playSource, String playMode, String startPage) {

    }

    @Override
    public void triggerPlay(Playable info, String triggerName) {
        PlayEventDispatcher.triggerPlay(this, info, triggerName);
    }

    @Override
    public void updateServerTaskRecordByPosition(Long position) {
        PlayEventDispatcher.updateServerTaskRecordByPosition(this, position);
    }
}
