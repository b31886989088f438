/*
 * Serializable wrapper for one drama history entry plus an auto-dismiss time; both fields may be
 * null.
 */
package com.heytap.melvalor.response.history;

import lombok.Data;

import java.io.Serializable;

@Data
public class HistoryGuide implements Serializable {
    private static final long serialVersionUID = 1L;
    private Integer autoDismissTime;
    private DramaHistoryVo historyVo;

}
