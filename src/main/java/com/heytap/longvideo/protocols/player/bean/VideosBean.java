/*
 * Serializable holder for one video's playback and source metadata, read and written only through
 * plain getters and setters. No method validates or derives anything: numeric fields start at zero
 * and strings and the list at null until set, and every setter simply overwrites the stored value.
 * Java serialization covers all fields, so whatever List is stored in dislikeReasons must itself
 * be serializable.
 */
package com.heytap.longvideo.protocols.player.bean;

import java.io.Serializable;
import java.util.List;

public class VideosBean implements Serializable {

    private String vid;

    /**
     * watchTime is a long while duration is an int, so moving a value from the first into the
     * second needs an explicit narrowing cast.
     */
    private long watchTime;

    private int duration;

    /**
     * If passed to ContentType.getName, a value equal to one of its type strings such as "tv"
     * yields that constant's display name, while any other value, including null, yields "".
     */
    private String contentType;

    private String sid;

    private String title;

    private String url;

    private int featureType;

    private int payStatus;

    private String supply;

    private String sourceVideoId;

    private String sourceSite;

    private String sourceAlbumId;

    private int sourceVideoType;

    private String source;

    /**
     * Nothing here bounds headTime or tailTime by duration or orders them against each other.
     */
    private int headTime;

    private int tailTime;

    /**
     * relateStart and relateEnd are set independently, so no check keeps relateStart at or below
     * relateEnd.
     */
    private long relateStart;

    private long relateEnd;

    private String relateType;

    /**
     * Null until set, so readers should guard against that.
     */
    private List<String> dislikeReasons;

    public String getContentType() {
        return contentType;
    }

    /**
     * Returns the stored list itself, so changes made through it show up in this bean.
     */
    public List<String> getDislikeReasons() {
        return dislikeReasons;
    }

    public int getDuration() {
        return duration;
    }

    public int getFeatureType() {
        return featureType;
    }

    public int getHeadTime() {
        return headTime;
    }

    public int getPayStatus() {
        return payStatus;
    }

    public long getRelateEnd() {
        return relateEnd;
    }

    public long getRelateStart() {
        return relateStart;
    }

    public String getRelateType() {
        return relateType;
    }

    public String getSid() {
        return sid;
    }

    public String getSource() {
        return source;
    }

    public String getSourceAlbumId() {
        return sourceAlbumId;
    }

    public String getSourceSite() {
        return sourceSite;
    }

    public String getSourceVideoId() {
        return sourceVideoId;
    }

    public int getSourceVideoType() {
        return sourceVideoType;
    }

    public String getSupply() {
        return supply;
    }

    public int getTailTime() {
        return tailTime;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getVid() {
        return vid;
    }

    public long getWatchTime() {
        return watchTime;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    /**
     * Keeps the caller's list reference rather than a copy, so later edits by the caller are
     * shared with this bean.
     */
    public void setDislikeReasons(List<String> dislikeReasons) {
        this.dislikeReasons = dislikeReasons;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setFeatureType(int featureType) {
        this.featureType = featureType;
    }

    public void setHeadTime(int headTime) {
        this.headTime = headTime;
    }

    public void setPayStatus(int payStatus) {
        this.payStatus = payStatus;
    }

    public void setRelateEnd(long relateEnd) {
        this.relateEnd = relateEnd;
    }

    public void setRelateStart(long relateStart) {
        this.relateStart = relateStart;
    }

    public void setRelateType(String relateType) {
        this.relateType = relateType;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setSourceAlbumId(String sourceAlbumId) {
        this.sourceAlbumId = sourceAlbumId;
    }

    public void setSourceSite(String sourceSite) {
        this.sourceSite = sourceSite;
    }

    public void setSourceVideoId(String sourceVideoId) {
        this.sourceVideoId = sourceVideoId;
    }

    public void setSourceVideoType(int sourceVideoType) {
        this.sourceVideoType = sourceVideoType;
    }

    public void setSupply(String supply) {
        this.supply = supply;
    }

    public void setTailTime(int tailTime) {
        this.tailTime = tailTime;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }

    public void setWatchTime(long watchTime) {
        this.watchTime = watchTime;
    }
}
