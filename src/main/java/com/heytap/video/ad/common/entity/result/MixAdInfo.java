/*
 * Wraps one mixed ad as a feed item and adds its position, ad slot id, module id and request id.
 * The feed-item methods map onto these fields: feedType returns the MIX_AD code, getId and
 * getRoomId read through the wrapped ad, and getLocation and setLocation share the position field.
 */
package com.heytap.video.ad.common.entity.result;

import com.heytap.video.client.enums.VideoItemTypeEnum;
import com.dalreren.perftest.FeedItem;
import com.dalreren.perftest.RoomFeedItem;

import java.io.Serializable;

public class MixAdInfo implements Serializable, FeedItem, RoomFeedItem {

    private static final long serialVersionUID = 1L;

    /**
     * 广告
     */
    private com.heytap.video.client.entity.ad.MixAdResponse.Ad mixAd;

    /**
     * 广告位置
     */
    private Integer position;

    /**
     * 广告位
     */
    private String posId;

    /**
     * 模块id
     */
    private String moduleId;

    /**
     * 广告请求id
     */
    private String adReqId;

    @Override
    public String feedType() {
        return VideoItemTypeEnum.MIX_AD.getCode();
    }

    public String getAdReqId() {
        return this.adReqId;
    }

    @Override
    public String getId() {
        // Falls back to an empty string instead of null when no ad is set, so callers always get a
        // non-null id.
        return this.mixAd != null ? this.mixAd.getId() : "";
    }

    @Override
    public Integer getLocation() {
        return this.position;
    }

    public com.heytap.video.client.entity.ad.MixAdResponse.Ad getMixAd() {
        return this.mixAd;
    }

    public String getModuleId() {
        return this.moduleId;
    }

    public String getPosId() {
        return this.posId;
    }

    public Integer getPosition() {
        return this.position;
    }

    @Override
    public String getRoomId() {
        // Returns null when either the ad or its live info is missing. Both are checked before
        // getRoomId is called, to avoid a NullPointerException.
        return this.mixAd != null && this.mixAd.getLiveInfo() != null ? this.mixAd.getLiveInfo().getRoomId() : null;
    }

    public void setAdReqId(String adReqId) {
        this.adReqId = adReqId;
    }

    @Override
    public void setLocation(Integer integer) {
        // Goes through setPosition, so location and position are one value: setLocation(3) makes
        // getPosition() return 3.
        this.setPosition(integer);
    }

    public void setMixAd(com.heytap.video.client.entity.ad.MixAdResponse.Ad mixAd) {
        this.mixAd = mixAd;
    }

    public void setModuleId(String moduleId) {
        this.moduleId = moduleId;
    }

    public void setPosId(String posId) {
        this.posId = posId;
    }

    public void setPosition(Integer position) {
        this.position = position;
    }

    @Override
    public String toString() {
        return "MixAdInfo(mixAd=" + this.getMixAd() + ", position=" + this.getPosition() + ", posId=" + this.getPosId()
                + ", moduleId=" + this.getModuleId() + ", adReqId=" + this.getAdReqId() + ")";
    }

}
