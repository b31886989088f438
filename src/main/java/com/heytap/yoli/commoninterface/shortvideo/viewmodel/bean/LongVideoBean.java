/*
 * Holds one long-form video item from a server feed and exposes it to list code through the
 * ListItem interface. Most data sits in public fields that callers read and write directly, while
 * the two image lists are private and have accessors. getCoverImage prefers the first entry of
 * coverImageList and falls back to coverImageUrl. getSourceType, isUgcType and
 * genChannelListItemId all read the nested videos object, so their results depend on whether
 * videos has been set. Java serialization of an instance also writes every field, so VideosBean
 * must itself be serializable.
 */
package com.heytap.yoli.commoninterface.shortvideo.viewmodel.bean;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalreren.perftest.ListItem;

import com.heytap.longvideo.protocols.player.bean.VideosBean;
import com.heytap.yoli.component.constants.StyleServerType;

import java.io.Serializable;
import java.util.List;

public class LongVideoBean implements Serializable, ListItem {
    /**
     * First-choice cover images; only index 0 is ever read, by getCoverImage.
     */
    private List<String> coverImageList;
    private List<String> sourceImageUrls;

    public String id;
    public String title;
    public String copyrightCode;
    public String contentType;
    public String eid;
    public String description;
    public String verticalIcon;
    public String horizontalIcon;
    public String programInfo;
    public String area;
    public String year;
    public String directors;
    public String stars;
    public String languages;
    public int payStatus;
    public String sourceScore;
    /**
     * Starts as the empty string rather than null, so readers that never set it get "".
     */
    public String tagImageUrl = "";
    public String algSource;
    public String videoTitle;
    public String recommendInfo;
    public String coverImageUrl;
    public VideosBean videos;
    // 按钮文案
    public String btnText;
    public String webUrl;
    public int jumpType;
    public String carryEId;
    public String virtualSid;
    public String tags;
    public int cmtCnt;
    public int allowChaseAlbum;
    public int chaseAlbumStatus;
    public int albumFeatureType;
    public String deepLink;
    public String playButtonContent;
    public String sid;
    // 角标url
    public String markCodeUrl = "";
    public String showMsg;
    public int showSwitch = 0;
    /**
     * Boxed Integer, so unlike the int fields it stays null until assigned, and toString then
     * prints "null".
     */
    public Integer status;
    public String issueReason;
    public int refreshTime;

    @Override
    @Nullable
    public String getTitle() {
        return title;
    }

    public List<String> getCoverImageList() {
        return coverImageList;
    }

    public void setCoverImageList(List<String> coverImage) {
        this.coverImageList = coverImage;
    }

    /**
     * Takes the first list entry when the list is non-null and non-empty, then falls back to
     * coverImageUrl if that entry is null or empty. For example, ["a.jpg"] gives "a.jpg", while
     * [""], [null], an empty list or a null list give coverImageUrl, which may itself be null.
     */
    public String getCoverImage() {
        String coverImage = "";
        if (coverImageList != null && !coverImageList.isEmpty()) {
            coverImage = coverImageList.get(0);
        }
        if (coverImage == null || coverImage.isEmpty()) {
            coverImage = coverImageUrl;
        }
        return coverImage;
    }

    /**
     * Every instance reports the same LONG_VIDEO style constant, whatever its field values.
     */
    @Override
    public int getViewType() {
        return StyleServerType.LONG_VIDEO.getType();
    }

    @Override
    @NonNull
    public String getItemID() {
        return this.id;
    }

    /**
     * Fixed at false regardless of field values, as is isAdvertPlayable below.
     */
    @Override
    public boolean isPlayable() {
        return false;
    }

    @Override
    public boolean isAdvertPlayable() {
        return false;
    }


    public List<String> getSourceImageUrls() {
        return sourceImageUrls;
    }

    public void setSourceImageUrls(List<String> sourceImageUrls) {
        this.sourceImageUrls = sourceImageUrls;
    }

    /**
     * Returns -1 when videos is null; otherwise it delegates to videos.getSourceVideoType().
     */
    public int getSourceType(){
        if (videos == null){
            return -1;
        }
        return videos.getSourceVideoType();
    }

    /**
     * True only when the source type equals 10004; a null videos yields -1 and so false.
     */
    public boolean isUgcType() {
        return 10004 == getSourceType();
    }

    /**
     * Joins id, sid, the video id and the source video id with underscores, for example
     * "12_34_56_78"; a null String field appears as "null". videos must be set first, because it
     * is dereferenced without a null check.
     */
    public String genChannelListItemId() {
        return id + "_" + sid + "_" + videos.getVid() + "_" + videos.getSourceVideoId();
    }

    /**
     * Lists most fields in a fixed order for logging; coverImageList appears under the label
     * coverImage, and coverImageUrl, sid, issueReason and refreshTime are not printed.
     */
    @Override
    public String toString() {
        return "LongVideoBean{" +
                "id='" + id + '\'' +
                ", title='" + title + '\'' +
                ", copyrightCode='" + copyrightCode + '\'' +
                ", contentType='" + contentType + '\'' +
                ", eid='" + eid + '\'' +
                ", description='" + description + '\'' +
                ", verticalIcon=" + verticalIcon +
                ", horizontalIcon=" + horizontalIcon +
                ", programInfo='" + programInfo + '\'' +
                ", area='" + area + '\'' +
                ", year='" + year + '\'' +
                ", directors='" + directors + '\'' +
                ", stars='" + stars + '\'' +
                ", languages='" + languages + '\'' +
                ", payStatus=" + payStatus +
                ", sourceScore=" + sourceScore +
                ", tagImageUrl='" + tagImageUrl + '\'' +
                ", sourceImageUrls=" + sourceImageUrls +
                ", algSource='" + algSource + '\'' +
                ", videoTitle='" + videoTitle + '\'' +
                ", recommendInfo='" + recommendInfo + '\'' +
                ", coverImage=" + coverImageList +
                ", videos=" + videos +
                ", btnText='" + btnText + '\'' +
                ", jumpType='" + jumpType + '\'' +
                ", carryEId='" + carryEId + '\'' +
                ", virtualSid='" + virtualSid + '\'' +
                ", tags='" + tags + '\'' +
                ", cmtCnt='" + cmtCnt + '\'' +
                ", allowChaseAlbum='" + allowChaseAlbum + '\'' +
                ", chaseAlbumStatus='" + chaseAlbumStatus + '\'' +
                ", albumFeatureType='" + albumFeatureType + '\'' +
                ", webUrl='" + webUrl + '\'' +
                ", deepLink='" + deepLink + '\'' +
                ", markCodeUrl='" + markCodeUrl + '\'' +
                ", showMsg=" + showMsg + '\'' +
                ", showSwitch=" + showSwitch + '\'' +
                ", status=" + status + '\'' +
                '}';
    }
}
