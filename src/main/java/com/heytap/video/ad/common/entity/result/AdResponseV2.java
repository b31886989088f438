/*
 * Second form of the ad result, holding mixed-ranking ads and SDK ad entries side by side; Lombok
 * supplies accessors.
 */
package com.heytap.video.ad.common.entity.result;

import com.heytap.video.client.entity.ad.MixAdResponse;
import com.heytap.video.client.entity.ad.SdkAdInfo;
import com.dalreren.perftest.Executable;
import com.dalreren.perftest.JsonUtils;
import lombok.Data;

import java.io.Serializable;
import java.util.List;

@Data
public class AdResponseV2 implements Executable, Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 混排广告列表
     */
    private List<MixAdResponse.Ad> mixAds;

    private List<SdkAdInfo> sdkAds;

    /**
     * Gives both lists back as this object's JSON text through JsonUtils.
     */
    @Override
    public String execute() {
        return JsonUtils.toJson(this);
    }
}
