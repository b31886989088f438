/*
 * Serializable holder for SDK-side ad output: the converted ads plus the module and request ids.
 * It also carries a style code and an interval for the top roll ads.
 */
package com.heytap.video.ad.common.entity.result;

import com.heytap.video.ad.common.entity.feedslist.TransAdInfo;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import java.io.Serializable;
import java.util.List;

@Getter
@Setter
@ToString
public class SdkAdResult implements Serializable {

    private static final long serialVersionUID = 1L;
    private List<TransAdInfo> transAdInfos;

    private String adModuleId;

    private String adReqId;

    private String topRollAdStyleCode;

    private Integer topRollAdsInterval;


}
