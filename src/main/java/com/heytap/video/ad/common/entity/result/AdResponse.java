/*
 * Wraps an ad list and its ad slot as the ad result; Lombok supplies accessors.
 */
package com.heytap.video.ad.common.entity.result;

import com.dalreren.perftest.Executable;
import com.dalreren.perftest.JsonUtils;
import lombok.Data;

import java.io.Serializable;
import java.util.List;

/**
 * 广告返回结果
 */
@Data
public class AdResponse implements Executable, Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 广告列表
     */
    private List<VideoAdRt> videoAdList;

    /**
     * 广告位
     */
    private String moduleId;

    /**
     * Returns the whole object, both the list and moduleId, rendered as JSON by JsonUtils.
     */
    @Override
    public String execute() {
        return JsonUtils.toJson(this);
    }
}
