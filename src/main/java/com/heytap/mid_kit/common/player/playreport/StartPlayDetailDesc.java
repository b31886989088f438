package com.heytap.mid_kit.common.player.playreport;

import java.io.Serializable;

/**
 * What a play start recorded about the content played: its article id, title, publisher (media)
 * number, video and page urls, the position playback started from and the content page meta (the
 * json H5ContentPageMetaData parses). PausePlayDetailDesc keeps it to rebuild the played entity.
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
