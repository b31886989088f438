/*
 * Holds the live-stream details that can go with an ad result; Lombok generates accessors, equals,
 * hashCode and toString.
 */
package com.heytap.video.ad.common.entity.result;

import com.fasterxml.jackson.annotation.JsonAlias;
import com.fasterxml.jackson.annotation.JsonInclude;
import lombok.Data;
import lombok.ToString;

import java.io.Serializable;

/**
 * Null fields are dropped from JSON output; roomId also accepts the input key openRoomId.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@Data
@ToString
public class AdLiveInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 直播流地址
     */
    private String liveStreamUrl;

    /**
     * 直播SDK透传参数
     */
    private String liveSdkTransparent;

    /**
     * 直播房间id
     */
    @JsonAlias({"openRoomId"})
    private String roomId;

    /**
     * 直播requestId
     */
    private String requestId;

    /**
     * 直播位置
     */
    private Integer position;

    /**
     * 直播类型
     */
    private Integer liveType;
}
