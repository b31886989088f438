/*
 * Holds one video shown in a playback window and serves it to the player through the film-playable
 * interface. The constructor sets nothing, so every field starts as null, zero or false until a
 * setter fills it. The overridden getters do one of three things: return a field, turn a null
 * source video or album id into an empty string, or pass this object to the shared helpers
 * PlayableDefaults and FilmPlayableKt for play identity, cover, title, URL and play range. The
 * preview decision combines the source field with the duration in seconds.
 */
package com.heytap.yoli.commoninterface.longvideo.bean;

import androidx.annotation.NonNull;

import com.heytap.common.utils.StringExtendsKt;
import com.heytap.longvideo.protocols.player.IFilmPlayerService;
import com.dalreren.perftest.SourceUtils;
import com.dalreren.perftest.PlayableDefaults;
import com.dalreren.perftest.Playable;
import com.dalreren.perftest.ProviderRegistry;
import com.dalreren.perftest.FilmPlayableKt;

import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class WindowVideoBean implements IFilmPlayable {

    /**
     * Source value that isPreview passes to SourceUtils.isFullSource. It is a separate field from
     * sourceSite, which setSourceSite writes.
     */
    private String source;

    private String url;

    private String vid;

    private boolean isHighLight;

    private String title;

    /**
     * Start of the related play range as stored, returned unchanged by getFilmRelateStart and
     * printed by toString.
     */
    private long relateStart;

    private long relateEnd;

    /**
     * Source video id. getFilmSourceVideoId and the source JSON map null to an empty string, while
     * getId returns the field as stored.
     */
    private String sourceVideoId;

    private String contentTemplateCode;

    private String channelName;

    private long watchTime;

    private String contentType;

    private String supply;

    private String bannerVideoSetTime;

    private String playType;

    private String relateType;

    /**
     * Length in seconds: isPreview compares it with five minutes converted to seconds, and
     * getDurationMill multiplies it by 1000.
     */
    private int duration;

    private String moduleTitle;

    private String hitStrategyId;

    private int sourceVideoType;

    private String sourceAlbumId;

    /**
     * Site of the source video, returned by both getFilmSourceSite and getSourceSite and written
     * into the source JSON.
     */
    private String sourceSite;


    private int tailTime;

    private int headTime;

    private String sid;

    private String transparent;

    private int payStatus;

    private boolean isFromAiSource;

    private String positionType;


    public WindowVideoBean() {
    }

    /**
     * Builds a JSON string from the source video id, the source site and the fixed type online.
     * For id abc and site x this gives {"vid":"abc","site":"x","type":"online"}. With a null site,
     * JSONObject.put removes that key, so only vid and type remain.
     */
    public String initSohuMediaUrl() {
        String sohuVid = getFilmSourceVideoId();
        String sohuSite = getFilmSourceSite();
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put("vid", sohuVid);
            jSONObject.put("site", sohuSite);
            jSONObject.put("type", "online");
            return jSONObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            return jSONObject.toString();
        }
    }

    /**
     * 视频源
     */
    @Override
    public String getFilmSource() {
        return this.source;
    }

    @Override
    public void setFilmUrl(@NonNull String url) {
        this.url = url;
    }

    /**
     * url
     */
    @NonNull
    @Override
    public String getFilmUrl() {
        return this.url;
    }

    @NonNull
    @Override
    public String getFilmVid() {
        // Returns the stored vid passed through StringExtendsKt.orUnknown, not the raw field.
        return StringExtendsKt.orUnknown(this.vid);
    }

    public void setVid(String vid) {
        this.vid = vid;
    }

    @Override
    public int getFilmSourceVideoType() {
        return sourceVideoType;
    }

    public void setSourceVideoType(int videoType) {
        this.sourceVideoType = videoType;
    }

    @Override
    @NonNull
    public String getFilmSourceAlbumId() {
        // A null album id becomes an empty string so the NonNull contract holds.
        return sourceAlbumId == null ? "" : sourceAlbumId;
    }

    public void setSourceAlbumId(String albumId) {
        this.sourceAlbumId = albumId;
    }

    /**
     * 影片来源
     */
    @Override
    public String getFilmSourceSite() {
        return sourceSite;
    }

    public void setSource(String source) {
        this.source = source;
    }


    /**
     * 设置影片来源
     */
    public void setSourceSite(String source) {
        this.sourceSite = source;
    }

    public String getTransparent() {
        return transparent;
    }

    public void setTransparent(String transparent) {
        this.transparent = transparent;
    }

    /**
     * 是否预览视频
     */
    @Override
    public boolean isPreview() {
        // A video is a preview when its source is not a full source or it runs under 300 seconds.
        // With a full source, a duration of 299 gives true and 300 gives false. With any other
        // source the duration does not matter.
        return !SourceUtils.isFullSource(source) || duration < TimeUnit.MINUTES.toSeconds(5); // 非完整片源或视频长度小于五分钟为预览
    }

    /**
     * 获取播放标识符
     */
    @Override
    public String getPlayIdentity() {
        // Play identity comes from the shared PlayableDefaults helper applied to this bean, not
        // from any field here.
        return PlayableDefaults.getPlayIdentity(this);
    }

    public boolean isPlayable() {
        return PlayableDefaults.isPlayable(this);
    }

    @Override
    public boolean isSamePlayable(Playable other) {
        return PlayableDefaults.isSamePlayable(this, other);
    }

    /**
     * 播放资源正常
     */
    @Override
    public boolean isFilmEnable() {
        // Always reports the film as enabled; nothing in this bean can make it false.
        return true;
    }

    /**
     * 获取VideoBean唯一字段
     */
    @Override
    @NonNull
    public String getId() {
        return sourceVideoId;
    }

    public long getWatchTime() {
        return watchTime;
    }

    public void setWatchTime(long watchTime) {
        this.watchTime = watchTime;
    }

    @Override
    @NonNull
    public String getFilmSourceVideoId() {
        return sourceVideoId == null ? "" : sourceVideoId;
    }

    public void setSourceVideoId(String watchVideoId) {
        this.sourceVideoId = watchVideoId;
    }

    @Override
    public String getContentId() {
        // The content id is read from the registered IFilmPlayerService provider, so it does not
        // depend on any field set on this bean.
        return ProviderRegistry.getProvider(IFilmPlayerService.class).getContentId();
    }

    public String getContentTemplateCode() {
        return contentTemplateCode;
    }

    public void setContentTemplateCode(String code) {
        this.contentTemplateCode = code;
    }



    public String getFilmChannelName() {
        return channelName;
    }

    public String getBannerVideoSetTime() {
        return bannerVideoSetTime;
    }

    public void setBannerVideoSetTime(String bannerVideoSetTime) {
        this.bannerVideoSetTime = bannerVideoSetTime;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public String getFilmModuleTitle() {
        return moduleTitle;
    }

    public void setModuleTitle(String moduleTitle) {
        this.moduleTitle = moduleTitle;
    }

    public String getFilmPlayType() {
        return playType;
    }

    public void setPlayType(String playType) {
        this.playType = playType;
    }

    public String getFilmRelateType() {
        return relateType;
    }

    public void setRelateType(String relateType) {
        this.relateType = relateType;
    }

    public void setFilmRelateStart(long relateStart) {
        this.relateStart = relateStart;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public String getFilmContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public String getFilmSupply() {
        return supply;
    }

    public void setSupply(String supply) {
        this.supply = supply;
    }

    public boolean isHighLight() {
        return isHighLight;
    }

    public void setHighLight(boolean highLight) {
        isHighLight = highLight;
    }

    @Override
    public String getSourceSite() {
        // Reads the same field as getFilmSourceSite, so both overrides return the same value.
        return sourceSite;
    }

    @Override
    public String getCoverUrl() {
        return PlayableDefaults.getCoverUrl(this);
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }


    @Override
    public long getFilmRelateStart() {
        return relateStart;
    }

    public void setRelateEnd(long relateEnd) {
        this.relateEnd = relateEnd;
    }

    @Override
    public long getFilmRelateEnd() {
        return relateEnd;
    }

    public int getDurationMill() {
        // Converts seconds to milliseconds and maps zero or negative durations to 0. For example,
        // 90 gives 90000 and -5 gives 0.
        return duration > 0 ? duration * 1000 : 0;
    }

    public String getFilmHitStrategyId() {
        return hitStrategyId;
    }

    public void setHitStrategyId(String hitStrategyId) {
        this.hitStrategyId = hitStrategyId;
    }


    public int getFilmPayStatus() {
        return payStatus;
    }

    public void setPayStatus(int payStatus) {
        this.payStatus = payStatus;
    }


    public int getTailTime() {
        return tailTime;
    }

    public void setTailTime(int tailTime) {
        this.tailTime = tailTime;
    }


    public int getHeadTime() {
        return headTime;
    }

    public void setHeadTime(int headTime) {
        this.headTime = headTime;
    }

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }


    public boolean isFromAiSource() {
        return isFromAiSource;
    }

    public void setFromAiSource(boolean fromAiSource) {
        isFromAiSource = fromAiSource;
    }

    public String getPositionType() {
        return positionType;
    }

    public void setPositionType(String positionType) {
        this.positionType = positionType;
    }

    @Override
    public String getPlayResTitle() {
        return PlayableDefaults.getPlayResTitle(this);
    }

    @Override
    public String getType(){
        // Always returns an empty type string.
        return "";
    }

    @NonNull
    @Override
    public String getPlayUrl() {
        // Delegates to getFilmPlayUrl, so both interface methods return the same URL.
        return getFilmPlayUrl();
    }

    @Override
    public long getFilmPlayStart() {
        // Play start and end come from FilmPlayableKt helpers applied to this bean. The raw
        // relateStart and relateEnd stay available through getFilmRelateStart and
        // getFilmRelateEnd.
        return FilmPlayableKt.getRelateStartMs(this);
    }

    @Override
    public long getFilmPlayEnd() {
        return FilmPlayableKt.getRelateEndMs(this);
    }

    @Override
    public String getFilmPlayUrl() {
        return FilmPlayableKt.resolvePlayUrl(this);
    }

    @Override
    public boolean isInPart(long position) {
        // The range checks in isInPart, isNotPart and isPartInEnd are all delegated to
        // FilmPlayableKt with this bean, so they share one implementation outside this class.
        return FilmPlayableKt.isPositionInPlayRange(this, position);
    }

    @Override
    public boolean isNotPart() {
        return FilmPlayableKt.isPlayRangeEmpty(this);
    }

    @Override
    public boolean isPartInEnd(long position) {
        return FilmPlayableKt.isPlayEndAtOrBefore(this, position);
    }

    @NonNull
    @Override
    public String toString() {
        // Only source, url, vid, title and the relate range are printed. The relate values are
        // wrapped in quotes like strings even though they are longs.
        return "WindowVideoBean{" +
                "source='" + source + '\'' +
                ", url='" + url + '\'' +
                ", vid='" + vid + '\'' +
                ", title='" + title + '\'' +
                ", relateStart='" + relateStart + '\'' +
                ", relateEnd='" + relateEnd + '\'' +
                '}';
    }

}
