/*
 * Serializable holder for three strings, orderId, rpBatchNo and copywriter, with Lombok-generated
 * getters, setters and toString.
 */
package com.heytap.video.ad.common.entity.feedslist;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@ToString
public class RedPacketInfo implements Serializable {
    private static final long serialVersionUID = 1L;
    private String orderId;
    private String rpBatchNo;
    private String copywriter;
}
