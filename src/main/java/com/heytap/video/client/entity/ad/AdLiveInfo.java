/*
 * Carries live-stream ad details as a Lombok data class, which Jackson serializes without its null
 * fields.
 */
package com.heytap.video.client.entity.ad;

import com.fasterxml.jackson.annotation.JsonAlias;
import com.fasterxml.jackson.annotation.JsonInclude;
import lombok.Data;

import java.io.Serializable;

@Data
@JsonInclude(JsonInclude.Include.NON_NULL)
public class AdLiveInfo implements Serializable {
    private static final long serialVersionUID = 1L;
    private String liveStreamUrl; // 视频播放地址
    private String liveSdkTransparent; // sdk透传
    /**
     * Input accepts either "roomId" or "openRoomId"; output always uses "roomId".
     */
    @JsonAlias("openRoomId")
    private String roomId; // 直播间id

    private String requestId; // 请求id
    private Integer position; // 广告的位置
    private Integer liveType; // 直播广告的类型

    /**
     * Lombok's generated equals calls this to check the other object's type.
     */
    public boolean canEqual(Object o) {
        return o instanceof AdLiveInfo;
    }
}
