/*
 * Ad-unlock settings bean with Lombok getters and setters only, so equality is by identity; two
 * static factories return fresh preset instances.
 */
package com.heytap.melvalor.response.common;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;

/**
 * 广告解锁配置信息
 *
 */
@Getter
@Setter
public class AdUnlockConfigVo implements Serializable {
    private static final long serialVersionUID = 1L;


    /**
     * 免费集数
     */
    private Integer freeEpisodeCount;

    /**
     * 广告解锁个数
     */
    private Integer adUnlockCount;

    /**
     * 剧集累计广告解锁数量
     */
    private Integer continueAdUnlockCount;


    /**
     * 	toast提示时间
     */
    private Integer toastShowTime;


    /**
     * Presets 10 free episodes, 7 ad unlocks, 9 accumulated ad unlocks and a toast time of 10.
     */
    public static AdUnlockConfigVo defaultValue() {
        AdUnlockConfigVo configVo = new AdUnlockConfigVo();
        configVo.setFreeEpisodeCount(10);
        configVo.setAdUnlockCount(7);
        configVo.setContinueAdUnlockCount(9);
        configVo.setToastShowTime(10);
        return configVo;
    }

    /**
     * Unlike defaultValue, leaves freeEpisodeCount null and uses unlock counts of 8 and 10.
     */
    public static AdUnlockConfigVo miniAppDefaultValue() {
        AdUnlockConfigVo configVo = new AdUnlockConfigVo();
        configVo.setAdUnlockCount(8);
        configVo.setContinueAdUnlockCount(10);
        configVo.setToastShowTime(10);
        return configVo;
    }
}
