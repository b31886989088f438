package com.heytap.melvalor.response.navigate;

import java.io.Serializable;

import lombok.Data;

/**
 * 页卡信息
 */
@Data
public class TabInfoVo implements Serializable {

    /**
     * serial uid
     */
    private static final long serialVersionUID = 1L;

    /**
     * tabId
     */
    private String tabId;

    /**
     * tabName
     */
    private String tabName;

    /**
     * tabType
     */
    private String tabType;

    /**
     * 日间图片
     */
    private String lightPicUrl;

    /**
     * 夜间图片
     */
    private String darkPicUrl;

    /**
     * 选中时的日间图片
     */
    private String selectedLightPicUrl;

    /**
     * 选中时的夜间图片
     */
    private String selectedDarkPicUrl;

    /**
     * tabMemory
     */
    private Integer tabMemory;

    /**
     * isDefault
     */
    private Integer isDefault;

}
