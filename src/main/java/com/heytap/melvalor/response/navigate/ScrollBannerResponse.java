/*
 * Serializable banner block carrying a strategy id and a list of ScrollBannerVo entries, held by
 * MineMenuListResponse as scrollBanner.
 */
package com.heytap.melvalor.response.navigate;

import java.io.Serializable;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * The all-args constructor takes strategyId, then dataList.
 */
@AllArgsConstructor
@NoArgsConstructor
@Data
public class ScrollBannerResponse implements Serializable {

    /**
     * serial uid
     */
    private static final long serialVersionUID = 1L;

    private String strategyId;

    private List<ScrollBannerVo> dataList;
}
