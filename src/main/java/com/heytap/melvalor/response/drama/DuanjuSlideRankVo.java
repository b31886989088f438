/*
 * Wraps a single DuanjuInfoVo as one entry of a rank list, with Lombok accessors.
 */
package com.heytap.melvalor.response.drama;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * 榜单列表中的单个短剧
 */
@Getter
@Setter
@ToString
public class DuanjuSlideRankVo implements Serializable {
    private static final long serialVersionUID = 1L;

    private DuanjuInfoVo duanjuVo;
}
