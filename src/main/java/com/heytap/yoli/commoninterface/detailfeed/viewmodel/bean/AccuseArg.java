/*
 * Carries the details of one content report as a plain mutable holder: callers fill it through
 * setters and read the same values back through matching getters, and no method does more than
 * store or return one field. Because it is Serializable, the whole object, including the extras
 * map, can be passed wherever Java serialization is used.
 */
package com.heytap.yoli.commoninterface.detailfeed.viewmodel.bean;

import java.io.Serializable;
import java.util.Map;

public class AccuseArg implements Serializable {

    /**
     * Values for accuseType. The field below defaults to ACCUSE_TYPE_VIDEO, so a caller reporting
     * the other kind must call setAccuseType with ACCUSE_TYPE_PLAYLET.
     */
    public static final int ACCUSE_TYPE_VIDEO = 1;
    public static final int ACCUSE_TYPE_PLAYLET = 3;

    /**
     * Starts false, and only setIsNotDelete changes it.
     */
    private boolean isNotDelete = false;
    private int accuseType = ACCUSE_TYPE_VIDEO;
    private String authorId;
    private String authorName;
    private String category;
    private String channel_id;
    private int contentType;
    private String docid;
    /**
     * Free-form string pairs. Java serialization of this object fails with
     * NotSerializableException if the map stored here is of a class that is not Serializable.
     */
    private Map<String, String> extras;
    private String fromId;
    /**
     * Stays false unless setIsFromLikeVideo is called. Its getter is isFromLikeVideo, without a
     * get prefix.
     */
    private boolean isFromLikeVideo;
    private String issuedReason;
    private String pageId;
    /**
     * Read and written through getsPageId and setsPageId, whose lowercase s follows the field
     * name.
     */
    private String sPageId;
    private String source;
    private String statisticsid;
    private String styleType;
    private String title;
    private String topicId;
    private String transparent;
    private String url;
    private String videoImageUrl;

    public int getAccuseType() {
        return accuseType;
    }

    public String getAuthorId() {
        return authorId;
    }

    public String getAuthorName() {
        return authorName;
    }

    public String getCategory() {
        return category;
    }

    public String getChannel_id() {
        return channel_id;
    }

    public int getContentType() {
        return contentType;
    }

    public String getDocid() {
        return docid;
    }

    /**
     * Returns the map held in the field itself, not a copy, so edits made through it change this
     * object.
     */
    public Map<String, String> getExtras() {
        return extras;
    }

    public String getFromId() {
        return fromId;
    }

    public String getIssuedReason() {
        return issuedReason;
    }

    public String getPageId() { return pageId; }

    public String getSource() {
        return source;
    }

    public String getStatisticsid() {
        return statisticsid;
    }

    public String getStyleType() {
        return styleType;
    }

    public String getTitle() {
        return title;
    }

    public String getTopicId() {
        return topicId;
    }

    public String getTransparent() {
        return transparent;
    }

    public String getUrl() {
        return url;
    }

    public String getVideoImageUrl() {
        return videoImageUrl;
    }

    public String getsPageId() {
        return sPageId;
    }

    public boolean isFromLikeVideo() {
        return isFromLikeVideo;
    }

    public boolean isNotDelete() { return isNotDelete; }

    /**
     * Any int is accepted; nothing limits it to the two ACCUSE_TYPE constants.
     */
    public void setAccuseType(int accuseType) {
        this.accuseType = accuseType;
    }

    public void setAuthorId(String authorId) {
        this.authorId = authorId;
    }

    public void setAuthorName(String authorName) {
        this.authorName = authorName;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setChannel_id(String channel_id) {
        this.channel_id = channel_id;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public void setDocid(String docid) {
        this.docid = docid;
    }

    /**
     * Keeps the caller's map rather than a copy, so later changes to that map show up here; null
     * is stored as given.
     */
    public void setExtras(Map<String, String> extras) {
        this.extras = extras;
    }

    public void setFromId(String fromId) {
        this.fromId = fromId;
    }

    /**
     * The setter keeps the Is prefix of the field name, unlike the getter.
     */
    public void setIsFromLikeVideo(boolean isFromLikeVideo) {
        this.isFromLikeVideo = isFromLikeVideo;
    }

    public void setIsNotDelete(boolean isNotDelete) { this.isNotDelete = isNotDelete; }

    public void setIssuedReason(String issuedReason) {
        this.issuedReason = issuedReason;
    }

    public void setPageId(String pageId) { this.pageId = pageId; }

    public void setSource(String source) {
        this.source = source;
    }

    public void setStatisticsid(String statisticsid) {
        this.statisticsid = statisticsid;
    }

    public void setStyleType(String styleType) {
        this.styleType = styleType;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    public void setTransparent(String transparent) {
        this.transparent = transparent;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setVideoImageUrl(String videoImageUrl) {
        this.videoImageUrl = videoImageUrl;
    }

    public void setsPageId(String sPageId) {
        this.sPageId = sPageId;
    }
}
