/*
 * Holds the ads for a detail page: a list of recommended ad groups and a single top ad, both
 * LvAdInfo. execute returns JsonUtils.toJson of the whole object.
 */
package com.heytap.video.ad.common.entity.result;

import com.dalreren.perftest.JsonUtils;
import com.dalreren.perftest.Executable;

import java.io.Serializable;
import java.util.List;

public class LvDetailPageAdResult implements Executable, Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 推荐广告
     */
    private List<LvAdInfo> recommendAd;

    /**
     * 顶部广告
     */
    private LvAdInfo topAd;

    @Override
    public String execute() {
        return JsonUtils.toJson(this);
    }

    public List<LvAdInfo> getRecommendAd() {
        return this.recommendAd;
    }

    /**
     * Returns null until setTopAd has been called, and toString prints null in that case.
     */
    public LvAdInfo getTopAd() {
        return this.topAd;
    }

    public void setRecommendAd(List<LvAdInfo> recommendAd) {
        this.recommendAd = recommendAd;
    }

    public void setTopAd(LvAdInfo topAd) {
        this.topAd = topAd;
    }

    @Override
    public String toString() {
        return "LvDetailPageAdResult(recommendAd=" + this.getRecommendAd() + ", topAd=" + this.getTopAd() + ")";
    }

}
