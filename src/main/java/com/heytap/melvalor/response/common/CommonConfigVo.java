/*
 * Carries client configuration: a list of name/value entries plus separate ad placement settings,
 * each in its own typed object. Two static factories build preset instances. Any field a factory
 * does not set stays null, so readers of these objects must handle missing placements.
 */
package com.heytap.melvalor.response.common;

import lombok.Data;

import java.io.Serializable;
import java.util.List;

/**
 * Lombok generates getters, setters, equals, hashCode and toString for every field, and the
 * factories below fill the object through these generated setters.
 */
@Data
public class CommonConfigVo implements Serializable {

    /**
     * A fixed serial version lets Java serialization read back instances written before compatible
     * field changes.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 通用配置
     */
    private List<NameValueVo> configs;

    /**
     * 广告解锁配置
     */
    private AdUnlockConfigVo adUnlockConfigVo;

    /**
     * 流量主底部广告配置
     */
    private InflowBottomAdConfigVo inflowBottomAd;

    /**
     * 有声书底部广告配置
     */
    private InflowBottomAdConfigVo audiobookBottomAd;


    /**
     * 非流量暂停底引导配置
     */
    private InflowBottomAdConfigVo outFlowPauseAd;


    /**
     * 流量暂停底引导配置
     */
    private InflowBottomAdConfigVo inFlowPauseAd;

    /**
     * 流量返回引导配置
     */
    private InflowBottomAdConfigVo inFlowBackAd;

    /**
     * 非流量主配置
     */
    private OutFlowAdConfigVo outFlowAd;

    /**
     * 剧场插屏广告配置
     */
    private AdExtConfigVo theaterInterstitialAd;


    /**
     * 非流量播放插屏广告配置
     */
    private AdExtConfigVo outflowPlayInterstitialAd;

    /**
     * 非流量底部贴片广告配置
     */
    private AdExtConfigVo outflowBottomBannerAd;

    /**
     * 非流量暂停插屏
     */
    private AdExtConfigVo outflowPauseInterstitialAd;

    /**
     * 流量播放插屏广告配置
     */
    private AdExtConfigVo inflowPlayInterstitialAd;

    /**
     * 流量底部贴片广告配置
     */
    private AdExtConfigVo inflowBottomBannerAd;

    /**
     * 流量返回插屏广告配置
     */
    private AdExtConfigVo inflowReturnInterstitialAd;

    /**
     * 流量返回按钮广告配置
     */
    private AdExtConfigVo inflowReturnButtonAd;

    /**
     * 流量暂停插屏广告配置
     */
    private AdExtConfigVo inflowPauseInterstitialAd;

    /**
     * 开屏广告
     */
    private AdRuleBaseVo appColdSplashAd;

    /**
     * Sets only the unlock config and the two bottom ad configs, each from its own defaultValue()
     * call. The configs list and every other placement stay null.
     */
    public static CommonConfigVo defaultValue() {
        CommonConfigVo commonConfigVo = new CommonConfigVo();
        commonConfigVo.setAdUnlockConfigVo(AdUnlockConfigVo.defaultValue());
        commonConfigVo.setInflowBottomAd(InflowBottomAdConfigVo.defaultValue());
        commonConfigVo.setAudiobookBottomAd(InflowBottomAdConfigVo.defaultValue());
        return commonConfigVo;
    }


    /**
     * Fills the bottom placement, both pause placements and the back placement from
     * defaultSwitchOpenValue(), with a hand-built unlock config and the non-flow preset. The
     * configs list, audiobook, interstitial, banner and splash fields stay null.
     */
    public static CommonConfigVo getOppoMiniLowVersionDefault() {
        CommonConfigVo commonConfigVo = new CommonConfigVo();
        commonConfigVo.setInflowBottomAd(InflowBottomAdConfigVo.defaultSwitchOpenValue());
        commonConfigVo.setOutFlowPauseAd(InflowBottomAdConfigVo.defaultSwitchOpenValue());
        commonConfigVo.setInFlowPauseAd(InflowBottomAdConfigVo.defaultSwitchOpenValue());
        // Built with the constructor rather than AdUnlockConfigVo.defaultValue(), so only the
        // three values set below are filled in here.
        AdUnlockConfigVo adUnlockConfigVo = new AdUnlockConfigVo();
        adUnlockConfigVo.setAdUnlockCount(2);
        adUnlockConfigVo.setContinueAdUnlockCount(2);
        adUnlockConfigVo.setToastShowTime(1);
        commonConfigVo.setAdUnlockConfigVo(adUnlockConfigVo);
        // Starts from the switch-open preset, then overrides intervalMin to 0. The other
        // switch-open placements keep the preset's interval unchanged.
        InflowBottomAdConfigVo inFlowBackAd = InflowBottomAdConfigVo.defaultSwitchOpenValue();
        inFlowBackAd.setIntervalMin(0);
        commonConfigVo.setInFlowBackAd(inFlowBackAd);
        commonConfigVo.setOutFlowAd(OutFlowAdConfigVo.getOppoMiniLowVersionDefault());
        return commonConfigVo;

    }
}
