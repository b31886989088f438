/*
 * Adds per-scene ad switches to the interstitial ad settings: each SceneConfig pairs a scene name
 * with its own 0/1 switch.
 */
package com.heytap.melvalor.response.common;

import java.io.Serializable;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;

/**
 * With callSuper = false, equals and hashCode ignore inherited fields, so rules that differ only
 * in, say, adSwitch compare equal.
 */
@EqualsAndHashCode(callSuper = false)
@Data
public class AdRuleBaseVo extends AdExtConfigVo {
    private static final long serialVersionUID = 1L;


    /**
     * 场景配置
     */
    private List<SceneConfig> sceneList;


    /**
     * 场景配置
     */
    @NoArgsConstructor
    @AllArgsConstructor
    @Data
    public static class SceneConfig implements Serializable {
        private static final long serialVersionUID = 1L;

        /**
         * 场景,detailContinueSingleUnlockSplashScreen.单集
         */
        private String scene;

        /**
         * 0代表广告关闭，1代表广告开启
         */
        private Integer sceneSwitch;
    }
}
