/*
 * Serializable result holding a list of ads under one request id that ties them together.
 */
package com.heytap.video.ad.common.entity.result;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import java.io.Serializable;
import java.util.List;

@Getter
@Setter
@ToString
public class MixAdResult implements Serializable {

    private static final long serialVersionUID = 1L;
    private List<MixAdInfo> ads;

    private String adReqId;
}
