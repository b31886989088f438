/*
 * Serializable ranking section: a title plus an ordered list of hot search word entries.
 */
package com.heytap.melvalor.response.search;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class HotSearchRankVO implements Serializable {
    private static final long serialVersionUID = 1L;
    private String title;
    private List<SearchHotWordVO> hotSearchRankList;
}
