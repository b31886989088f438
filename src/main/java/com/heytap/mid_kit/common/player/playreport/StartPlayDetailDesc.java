package com.heytap.mid_kit.common.player.playreport;

import java.io.Serializable;

/**
 * What was recorded when a play started: the article and its publisher, the video and page urls,
 * the position playback started from and the content page meta (JSON) of an H5 content page.
 */
public class StartPlayDetailDesc implements Serializable {
    public String articleId;
    public String title;
    public String mediaNo;
    public String videoUrl;
    public String pageUrl;
    public long startPlayPosition;
    public String contentPageMeta;
}
