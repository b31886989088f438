/*
 * Carries the in-feed bottom ad settings: a global switch, frequency and waiting time, optional
 * per-scene overrides in SceneConfig, plus static factories that each build a fresh preset. Every
 * factory returns a new mutable instance, so callers may adjust it without affecting other
 * callers. The factories never set sceneList or intervalMin, so both stay null in every preset.
 * The outer class has no Lombok equals or toString, so its instances compare by identity, unlike
 * SceneConfig.
 */
package com.heytap.melvalor.response.common;

import java.io.Serializable;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
public class InflowBottomAdConfigVo implements Serializable {
    private static final long serialVersionUID = 1L;
    /** 频率 */
    private Integer             frequency;
    /** 广告开关 */
    private Integer             adSwitch;
    /** 间隔 */
    private Integer             waitingTime;
    /**
     * Per-scene overrides; each SceneConfig repeats the switch, frequency and waiting-time fields
     * for one scene ID.
     */
    private List<SceneConfig>   sceneList;

    /**
     * Not filled by any factory here; it is read as null unless set explicitly.
     */
    private Integer             intervalMin;
    /**
     * Has value-based equals, hashCode and toString, plus both constructors, so scene entries can
     * be compared or deduplicated by content.
     */
    @Getter
    @Setter
    @ToString
    @EqualsAndHashCode
    @NoArgsConstructor
    @AllArgsConstructor
    public static class SceneConfig  implements Serializable {
        private static final long serialVersionUID = 1L;
        /** 场景ID */
        private String scene;
        /** 广告开关 */
        private Integer adSwitch;
        /** 频率 */
        private Integer frequency;
        /** 间隔 */
        private Integer waitingTime;

    }

    /**
     * Switch on, frequency 20, waiting time 20; the same values miniAppBannerDefaultValue returns.
     */
    public static InflowBottomAdConfigVo defaultValue() {
        InflowBottomAdConfigVo inflowAdConfigVo = new InflowBottomAdConfigVo();
        inflowAdConfigVo.setAdSwitch(1);
        inflowAdConfigVo.setFrequency(20);
        inflowAdConfigVo.setWaitingTime(20);
        return inflowAdConfigVo;
    }

    /**
     * 广告开关打开的默认值
     */
    public static InflowBottomAdConfigVo defaultSwitchOpenValue() {
        // Only the switch is set, so frequency and waitingTime stay null and the caller must
        // supply them.
        InflowBottomAdConfigVo inflowAdConfigVo = new InflowBottomAdConfigVo();
        inflowAdConfigVo.setAdSwitch(1);
        return inflowAdConfigVo;
    }

    public static InflowBottomAdConfigVo defaultLowVersionInflowBottomValue() {
        InflowBottomAdConfigVo inflowAdConfigVo = new InflowBottomAdConfigVo();
        inflowAdConfigVo.setAdSwitch(1);
        inflowAdConfigVo.setFrequency(60);
        // Written as a product: 60 * 60 = 3600, against 20 in defaultValue.
        inflowAdConfigVo.setWaitingTime(60 * 60);
        return inflowAdConfigVo;
    }
    
    public static InflowBottomAdConfigVo miniAppBannerDefaultValue() {
        InflowBottomAdConfigVo inflowAdConfigVo = new InflowBottomAdConfigVo();
        inflowAdConfigVo.setAdSwitch(1);
        inflowAdConfigVo.setFrequency(20);
        inflowAdConfigVo.setWaitingTime(20);
        return inflowAdConfigVo;
    }

    /**
     * Switch value 0 with no frequency or waiting time, unlike the other presets, which all set 1.
     */
    public static InflowBottomAdConfigVo miniAppInterstitialDefaultValue() {
        InflowBottomAdConfigVo inflowAdConfigVo = new InflowBottomAdConfigVo();
        inflowAdConfigVo.setAdSwitch(0);
        return inflowAdConfigVo;
    }
}
