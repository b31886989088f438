/*
 * Serializable bean of interstitial ad settings; Lombok @Data generates its accessors, equals,
 * hashCode and toString, and defaultValue() supplies an instance with the ad off.
 */
package com.heytap.melvalor.response.common;

import java.io.Serializable;

import lombok.Data;

/**
 * 插屏广告配置信息
 *
 */
@Data
public class AdExtConfigVo implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * 0代表广告关闭，1代表广告开启
     */
    private Integer adSwitch;

    /**
     * 观看时长，播放状态的时间（单位：秒）
     */
    private Integer frequency;

    /**
     * 弹框前等待时间（单位：秒）
     */
    private Integer waitingTime;


    /**
     * 弹框间隔时间（单位：分钟）
     */
    private Integer intervalMin;


    /**
     * 跳转页面参数 1：主页
     */
    private Integer jumpConfig;

    /**
     * Sets only adSwitch to 0, so the ad is off while frequency, waiting time, interval and jump
     * page all stay null.
     */
    public static AdExtConfigVo defaultValue() {
        AdExtConfigVo adExtConfigVo = new AdExtConfigVo();
        adExtConfigVo.setAdSwitch(0);
        return adExtConfigVo;
    }
}
