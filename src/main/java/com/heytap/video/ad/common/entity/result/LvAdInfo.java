/*
 * Groups a list of ads with the position, ad slot id and module id they belong to. Instances are
 * the entries of the LvAdInfo lists in the result classes of this package.
 */
package com.heytap.video.ad.common.entity.result;

import java.io.Serializable;
import java.util.List;

/**
 * Defines no equals or hashCode, so two instances compare by identity even when their contents
 * match.
 */
public class LvAdInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 广告列表
     */
    private List<com.heytap.video.client.entity.ad.MixAdResponse.Ad> ads;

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
     * Returns the stored list itself rather than a copy, so callers that modify it change this
     * object.
     */
    public List<com.heytap.video.client.entity.ad.MixAdResponse.Ad> getAds() {
        return this.ads;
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

    public void setAds(List<com.heytap.video.client.entity.ad.MixAdResponse.Ad> ads) {
        this.ads = ads;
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
        return "LvAdInfo(ads=" + this.getAds() + ", position=" + this.getPosition() + ", posId=" + this.getPosId()
                + ", moduleId=" + this.getModuleId() + ")";
    }

}
