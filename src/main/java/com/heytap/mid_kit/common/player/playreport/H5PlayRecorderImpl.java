/*
 * Recorder delegate that keeps a reference to the shared play-context record and acts only for
 * UnifiedVideoArticleEntity content. doReport reads the record handed over by setData. The start
 * and pause hooks only check the content type, and the remaining hooks fall back to the
 * interface's default methods.
 */
package com.heytap.mid_kit.common.player.playreport;

import com.heytap.video.unified.biz.entity.UnifiedVideoArticleEntity;
import com.dalreren.perftest.Playable;

public class H5PlayRecorderImpl implements PlayRecorderInterface {
    /**
     * Stored as given, not copied, so it is the same object the dispatcher later clears in place.
     */
    public InnerRecordData data;

    @Override
    public void doReport(String endType, String errorDes) {
        InnerRecordData data = this.data;
        // Stops when no record has been supplied or when finalPage is anything other than "8007".
        if (data == null || !"8007".equals(data.finalPage)) {
            return;
        }
        Playable info = this.data.info;
        if ((info instanceof UnifiedVideoArticleEntity)) {
            UnifiedVideoArticleEntity articleEntity = (UnifiedVideoArticleEntity) info;
            long curPositon = this.data.curPositon;
            // The progress percentage is computed only for a position strictly between zero and
            // the duration, so the divisor is never zero. For example, 30000 of 120000 gives 25.
            if (curPositon > 0 && this.data.duration > 0 && curPositon < this.data.duration) {
                long percent = (curPositon * 100) / this.data.duration;
            }
        }
    }

    @Override
    public void pausePlay(Playable info, long continuePosition, long curPosition, long duration, String finalPage, String playSpeed) {
        if (!(info instanceof UnifiedVideoArticleEntity)) {
            return;
        }
        UnifiedVideoArticleEntity articleEntity = (UnifiedVideoArticleEntity) info;
    }

    @Override
    public void completePlay(Playable info) {
        PlayRecorderInterface.super.completePlay(info);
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
    public void setData(InnerRecordData data) {
        this.data = data;
    }

    @Override
    public void startPlay(Playable info, int videoInListPosition, String playSource, String playMode, String startPage) {
        if (!(info instanceof UnifiedVideoArticleEntity)) {
            return;
        }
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
