/*
 * Gathers every ad slot type into one response object: LvAdInfo lists, TransAdInfo lists, and two
 * String-keyed maps for the 2N slots. Each slot is a plain field with a getter and setter and no
 * default, so an unset slot is null rather than empty. execute returns JsonUtils.toJson of the
 * whole object, and toString prints every field in declaration order.
 */
package com.heytap.video.ad.common.entity.result;

import com.heytap.video.ad.common.entity.feedslist.TransAdInfo;
import com.dalreren.perftest.JsonUtils;
import com.dalreren.perftest.Executable;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * Several slots come in pairs, an LvAdInfo list and a TransAdInfo list for the same placement:
 * bannerAd with bannerSdkAd, cardAd with cardSdkAd, list2FlowAd with list2FlowSdkAd, and list2NAd
 * with list2NSdkAd. bigCardAd, list1FlowAd, horizontalVideo1FlowAd and appAd have no TransAdInfo
 * partner, and chasingTransAds has no LvAdInfo partner.
 */
public class LvListAdResult implements Executable, Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 底部banner广告
     */
    private List<LvAdInfo> bannerAd;

    /**
     * 大卡式广告
     */
    private List<LvAdInfo> bigCardAd;

    /**
     * 大卡式下
    */
    private List<LvAdInfo> cardAd;

    /**
     * 1列流广告
     */
    private List<LvAdInfo> list1FlowAd;

    /**
     * 2列流广告
    */
    private List<LvAdInfo> list2FlowAd;

    /**
     * 2N列流广告
     */
    private Map<String, List<LvAdInfo>> list2NAd;

    /**
     * 3方底部banner广告
     */
    private List<TransAdInfo> bannerSdkAd;

    /**
     * 3方大卡式下广告
     */
    private List<TransAdInfo> cardSdkAd;

    /**
     * 3方2列流广告
     */
    private List<TransAdInfo> list2FlowSdkAd;

    /**
     * 3方2N列流广告
     */
    private Map<String, List<TransAdInfo>> list2NSdkAd;

    /**
     * 横图1列流广告
     */
    private List<LvAdInfo> horizontalVideo1FlowAd;

    /**
     * 追剧列表广告3方
     */
    private List<TransAdInfo> chasingTransAds;

    /**
     * app广告
     */
    private List<LvAdInfo> appAd;

    @Override
    public String execute() {
        // Serializes the fields as they are when called. Null slots are passed to JsonUtils as
        // null, and how they appear in the string depends on JsonUtils.
        return JsonUtils.toJson(this);
    }

    public List<LvAdInfo> getAppAd() {
        return this.appAd;
    }

    public List<LvAdInfo> getBannerAd() {
        return this.bannerAd;
    }

    public List<TransAdInfo> getBannerSdkAd() {
        return this.bannerSdkAd;
    }

    public List<LvAdInfo> getBigCardAd() {
        return this.bigCardAd;
    }

    public List<LvAdInfo> getCardAd() {
        return this.cardAd;
    }

    public List<TransAdInfo> getCardSdkAd() {
        return this.cardSdkAd;
    }

    public List<TransAdInfo> getChasingTransAds() {
        return this.chasingTransAds;
    }

    public List<LvAdInfo> getHorizontalVideo1FlowAd() {
        return this.horizontalVideo1FlowAd;
    }

    public List<LvAdInfo> getList1FlowAd() {
        return this.list1FlowAd;
    }

    public List<LvAdInfo> getList2FlowAd() {
        return this.list2FlowAd;
    }

    public List<TransAdInfo> getList2FlowSdkAd() {
        return this.list2FlowSdkAd;
    }

    /**
     * Returns the map itself. The meaning of its String keys is set by the code that fills it, not
     * by this class.
     */
    public Map<String, List<LvAdInfo>> getList2NAd() {
        return this.list2NAd;
    }

    public Map<String, List<TransAdInfo>> getList2NSdkAd() {
        return this.list2NSdkAd;
    }

    public void setAppAd(List<LvAdInfo> appAd) {
        this.appAd = appAd;
    }

    public void setBannerAd(List<LvAdInfo> bannerAd) {
        this.bannerAd = bannerAd;
    }

    public void setBannerSdkAd(List<TransAdInfo> bannerSdkAd) {
        this.bannerSdkAd = bannerSdkAd;
    }

    public void setBigCardAd(List<LvAdInfo> bigCardAd) {
        this.bigCardAd = bigCardAd;
    }

    public void setCardAd(List<LvAdInfo> cardAd) {
        this.cardAd = cardAd;
    }

    public void setCardSdkAd(List<TransAdInfo> cardSdkAd) {
        this.cardSdkAd = cardSdkAd;
    }

    public void setChasingTransAds(List<TransAdInfo> chasingTransAds) {
        this.chasingTransAds = chasingTransAds;
    }

    public void setHorizontalVideo1FlowAd(List<LvAdInfo> horizontalVideo1FlowAd) {
        this.horizontalVideo1FlowAd = horizontalVideo1FlowAd;
    }

    public void setList1FlowAd(List<LvAdInfo> list1FlowAd) {
        this.list1FlowAd = list1FlowAd;
    }

    public void setList2FlowAd(List<LvAdInfo> list2FlowAd) {
        this.list2FlowAd = list2FlowAd;
    }

    public void setList2FlowSdkAd(List<TransAdInfo> list2FlowSdkAd) {
        this.list2FlowSdkAd = list2FlowSdkAd;
    }

    /**
     * Stores the caller's map by reference, so later changes to that map show up in this result
     * and in later execute output.
     */
    public void setList2NAd(Map<String, List<LvAdInfo>> list2NAd) {
        this.list2NAd = list2NAd;
    }

    public void setList2NSdkAd(Map<String, List<TransAdInfo>> list2NSdkAd) {
        this.list2NSdkAd = list2NSdkAd;
    }

    @Override
    public String toString() {
        // Every field is listed by hand here, so a new slot field must be appended too or it will
        // be missing from log output.
        return "LvListAdResult(bannerAd=" + this.getBannerAd() + ", bigCardAd=" + this.getBigCardAd() + ", cardAd="
                + this.getCardAd() + ", list1FlowAd=" + this.getList1FlowAd() + ", list2FlowAd="
                + this.getList2FlowAd() + ", list2NAd=" + this.getList2NAd() + ", bannerSdkAd="
                + this.getBannerSdkAd() + ", cardSdkAd=" + this.getCardSdkAd() + ", list2FlowSdkAd="
                + this.getList2FlowSdkAd() + ", list2NSdkAd=" + this.getList2NSdkAd() + ", horizontalVideo1FlowAd="
                + this.getHorizontalVideo1FlowAd() + ", chasingTransAds=" + this.getChasingTransAds() + ", appAd="
                + this.getAppAd() + ")";
    }

}
