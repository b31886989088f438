/*
 * Result returned by the serving side: a form id and a reserved field, with Lombok accessors and
 * toString.
 */
package com.heytap.video.ad.common.entity.result;

import lombok.Data;
import lombok.ToString;

import java.io.Serializable;

/**
 * 投放端返回参数
 */
@Data
@ToString
public class AdRuleResponse implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 表单id
     */
    private String formId;

    /**
     * 预留参数
     */
    private String ext1;
}
