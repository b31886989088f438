package com.heytap.mid_kit.common.player.playreport;

import com.heytap.video.unified.biz.entity.UnifiedVideoArticleEntity;

import java.io.Serializable;

/**
 * Serializable pause details that wrap the start-of-play information together with error,
 * duration, speed and position fields. convert rebuilds a UnifiedVideoArticleEntity from the start
 * information alone.
 */
public class PausePlayDetailDesc implements Serializable {
    public StartPlayDetailDesc startInfo;

    public String errorCode;
    public String errorMsg;
    public long duration;

    public String speed;                //播放速度
    public long curPosition;

    public PausePlayDetailDesc() {
    }

    /**
     * Returns null when startInfo is absent. Otherwise it copies the title, publisher id, video
     * and page URLs and start position onto a fresh entity.
     */
    public UnifiedVideoArticleEntity convert() {
        if (startInfo != null) {
            UnifiedVideoArticleEntity entity = new UnifiedVideoArticleEntity();
            // A null articleId is skipped, so the entity keeps its own default id.
            if (startInfo.articleId != null) {
                entity.setArticleId(startInfo.articleId);
            }
            entity.setTitle(startInfo.title);
            entity.getPublisherInfo().setId(startInfo.mediaNo);
            entity.setVideoUrl(startInfo.videoUrl);
            entity.setUrl(startInfo.pageUrl);
            entity.setContinuePosition(startInfo.startPlayPosition);
            // Only a non-empty metadata string is parsed and attached as the entity's parameter.
            if (startInfo.contentPageMeta != null && startInfo.contentPageMeta.length() > 0) {
                H5ContentPageMetaData data = H5ContentPageMetaData.parse(startInfo.contentPageMeta);
                entity.setParameter(data);
            }
            return entity;
        }
        return null;
    }
}
