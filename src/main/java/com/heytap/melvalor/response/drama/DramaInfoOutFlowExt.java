/*
 * Serializable outflow extension data: rail label, display text and rank type strings, all null
 * until set, with @Data accessors.
 */
package com.heytap.melvalor.response.drama;

import java.io.Serializable;

import lombok.Data;

@Data
public class DramaInfoOutFlowExt implements Serializable {

	private static final long serialVersionUID = 1L;

    /**
     * 出流-出流标签
     */
	private String outflowRailText;
	
    /**
     * 出流-展示文本
     */
    private String displayText;

    /**
     * 出流-热度榜类型
     */
    private String hotDramaRankType;

}
