/*
 * Holds the ads returned for a request as two lists, one of MixAdResponse.Ad and one of SdkAdInfo.
 */
package com.heytap.melvalor.response.ad;

import com.heytap.video.client.entity.ad.MixAdResponse;
import com.heytap.video.client.entity.ad.SdkAdInfo;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class GetAdsResponse implements Serializable {
    private static final long serialVersionUID = 1L;
    private List<MixAdResponse.Ad> mixAds;
    /**
     * Neither list is initialized here, so each stays null until it is set.
     */
    private List<SdkAdInfo> sdkAds;
}
