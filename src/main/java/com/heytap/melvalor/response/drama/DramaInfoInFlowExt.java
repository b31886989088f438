/*
 * Serializable inflow extension data: a display text and an Integer flag, both null until set.
 */
package com.heytap.melvalor.response.drama;

import java.io.Serializable;

import lombok.Data;

@Data
public class DramaInfoInFlowExt implements Serializable {

	private static final long serialVersionUID = 1L;
	
	/**
	 * 入流-展示文本
	 */
	private String displayText;
	/**
	 * 入流-是否手动删除追剧
	 */
	private Integer manualDelBingeWatch;
}
