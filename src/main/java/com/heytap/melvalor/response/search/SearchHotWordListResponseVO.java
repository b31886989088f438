/*
 * Serializable response holding a plain hot word list and a titled ranking, both built from the
 * same entry type.
 */
package com.heytap.melvalor.response.search;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class SearchHotWordListResponseVO implements Serializable {
    private static final long serialVersionUID = 1L;
    private List<SearchHotWordVO> dataList;
    private HotSearchRankVO hotSearchRank;
}
