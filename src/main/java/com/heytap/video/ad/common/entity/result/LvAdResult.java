/*
 * Bundles two ad lists with a request id: LvAdInfo entries and TransAdInfo entries. execute hands
 * the whole object to JsonUtils.toJson and returns that string, so its output reflects whatever
 * these fields hold at that moment.
 */
package com.heytap.video.ad.common.entity.result;

import com.heytap.video.ad.common.entity.feedslist.TransAdInfo;
import com.dalreren.perftest.JsonUtils;
import com.dalreren.perftest.Executable;

import java.io.Serializable;
import java.util.List;

public class LvAdResult implements Executable, Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * sdk广告
     */
    private List<LvAdInfo> ads;

    /**
     * 3方广告
     */
    private List<TransAdInfo> transAds;

    /**
     * adReqId
     */
    private String adReqId;

    @Override
    public String execute() {
        // Serializes the state at call time; setting fields after execute has no effect on a
        // string already returned.
        return JsonUtils.toJson(this);
    }

    public String getAdReqId() {
        return this.adReqId;
    }

    public List<LvAdInfo> getAds() {
        return this.ads;
    }

    public List<TransAdInfo> getTransAds() {
        return this.transAds;
    }

    public void setAdReqId(String adReqId) {
        this.adReqId = adReqId;
    }

    public void setAds(List<LvAdInfo> ads) {
        this.ads = ads;
    }

    public void setTransAds(List<TransAdInfo> transAds) {
        this.transAds = transAds;
    }

    @Override
    public String toString() {
        return "LvAdResult(ads=" + this.getAds() + ", transAds=" + this.getTransAds() + ", adReqId=" + this.getAdReqId()
                + ")";
    }

}
