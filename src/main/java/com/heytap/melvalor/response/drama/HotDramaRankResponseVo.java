/*
 * Response that pairs a list of hot-drama ranks with a list of DuanjuInfoVo items.
 */
package com.heytap.melvalor.response.drama;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class HotDramaRankResponseVo implements Serializable {
    private static final long serialVersionUID = 1L;

    public List<HotDramaRankVo> rankVoList;

    public List<DuanjuInfoVo> rankItemList;
}
