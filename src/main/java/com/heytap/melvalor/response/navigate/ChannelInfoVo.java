/*
 * Serializable holder for one channel's ids, name, source, type, page address and container, with
 * Lombok-generated accessors, equals, hashCode and toString.
 */
package com.heytap.melvalor.response.navigate;

import java.io.Serializable;

import lombok.Data;

@Data
public class ChannelInfoVo implements Serializable {
    /**
     * serial uid
     */
    private static final long serialVersionUID = 1L;

    /**
     * channelId
     */
    private String channelId;

    /**
     * channelName
     */
    private String channelName;

    /**
     * pageId
     */
    private String pageId;

    /**
     * source
     * 标识渠道来源
     */
    private String source;

    /**
     * isDefault
     */
    private Integer isDefault;

    /**
     * channelType
     */
    private String channelType;

    /**
     * h5页面地址
     */
    private String pageUrl;

    /**
     * pageContainer
     */
    private String pageContainer;
}
