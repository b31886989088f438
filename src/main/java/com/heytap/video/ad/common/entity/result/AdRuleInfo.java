/*
 * Describes one ad rule: a strategy id, its sort order and a reserved field; the primitive fields
 * read 0 until set.
 */
package com.heytap.video.ad.common.entity.result;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import java.io.Serializable;

@ToString
@Getter
@Setter
public class AdRuleInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 广告策略ID
     */
    private long strategyId;

    /**
     * 排序
     */
    private int order;


    /**
     * 预留参数
     */
    private String ext1;
}
