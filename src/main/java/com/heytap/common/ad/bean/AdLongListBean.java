/*
 * Serializable model of one ad, carrying its creative materials, texts, app download details,
 * tracking URLs, extension data and video playback state. The nested Track, AdMat and Ext types
 * are serializable too, so a whole instance can be written out with its lists and nested objects.
 * getAdType turns styleCode into a picture-size label.
 */
package com.heytap.common.ad.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class AdLongListBean implements Serializable {
    /**
     * Plain public fields with no validation; any of the references may be null.
     */
    public long appId;
    public String id;
    public String typeCode;
    public String styleCode;
    /**
     * 广告素材列表
     */
    public ArrayList<AdMat> mats;
    public String title;
    public String subTitle;
    public String adText;
    public String btnText;
    public int bizType;
    public String developer;

    /**
     * Logo material, using the same AdMat shape as the entries in mats.
     */
    public AdMat adLogo;
    public String appDescUrl;
    public String privacyJump;
    public String permissionJump;
    public String versionName;
    public String adSource;

    public String pkg;
    public String traceId;
    /**
     * Tracking entries; each pairs an event code with the URLs for that event.
     */
    public ArrayList<Track> tracks;
    public Ext ext;
    public String appName;
    public String targetUrl;
    public String instantUrl;
    public String wechatAppletId;
    public String wechatAppletPath;
    public String channel;
    public long appSize;
    public String downloadToken;
    public List<BlockingTag> blockingTags;
    public long downloadCount;
    public String oneWordDesc;
    public String dplUrl;
    public boolean isAdvertorial;

    /**
     * 是否是测试广告
     */
    public boolean testTag;

    /**
     * 视频的时长
     */
    public int videoDuration;

    /**
     * 视频播放链接
     */
    public String videoUrl;

    /**
     * 视频内容点击行为
     */
    public int videoActionType;

    /**
     * 是否静音,默认静音
     */
    public boolean isMute = true;

    /**
     * 播放位置
     */
    public long lastPlayPosition = 0;

    /**
     * 存储 广告唯一ID
     */
    public String adUid = UUID.randomUUID().toString();

    /**
     * The only styleCode that getAdType treats as small-picture.
     */
    private static final String STYLE_LEFT_IMAGE = "1-leftImg";

    public static class Track implements Serializable {
        public int event;
        public ArrayList<String> urls;
    }

    public static class AdMat implements Serializable {
        public String md5;
        public String url;
        public long size;
        public int width;
        public int height;
    }

    public static class Ext implements Serializable {
        public int visibleTrack;
        public long appId;
        public String json;
        public long dlCount;
        public String dlDesc;
    }



    /**
     * equals is called on the constant, so a null styleCode does not throw and yields
     * "bigPicture"; for example "1-leftImg" gives "smallPicture", while "3-bigImg" or null gives
     * "bigPicture".
     */
    public String getAdType(){
        if(STYLE_LEFT_IMAGE.equals(styleCode)) {
            return "smallPicture";
        } else {
            return "bigPicture";
        }
    }
}
