/*
 * Holds outflow card ad settings, with a static factory for each of two fixed presets.
 */
package com.heytap.melvalor.response.common;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class OutFlowAdConfigVo implements Serializable {
    private static final long serialVersionUID = 1L;
    /** 出流卡片最大刷新次数 */
    private Integer maxShowTimes;
    /** 出流卡片广告位 */
    private String multipos;

    /**
     * 小程序广告默认值
     */
    public static OutFlowAdConfigVo miniAppDefaultValue() {
        OutFlowAdConfigVo outFlowAdConfigVo = new OutFlowAdConfigVo();
        outFlowAdConfigVo.setMaxShowTimes(10);
        // Positions are packed into one comma-separated string, here three entries, 3, 6 and 9; a
        // reader must split it.
        outFlowAdConfigVo.setMultipos("3,6,9");
        return outFlowAdConfigVo;
    }

    /**
     * 旧版本默认出流配置
     */
    public static OutFlowAdConfigVo getOppoMiniLowVersionDefault() {
        OutFlowAdConfigVo outFlowAdConfigVo = new OutFlowAdConfigVo();
        // The older-version preset has a higher cap, 40 against 10, and four positions spaced by 2
        // instead of three spaced by 3.
        outFlowAdConfigVo.setMaxShowTimes(40);
        outFlowAdConfigVo.setMultipos("2,4,6,8");
        return outFlowAdConfigVo;
    }
}
