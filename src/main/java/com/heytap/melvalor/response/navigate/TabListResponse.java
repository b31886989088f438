/*
 * Serializable response pairing a tab list with a tab strategy identifier; Lombok generates its
 * accessors.
 */
package com.heytap.melvalor.response.navigate;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class TabListResponse implements Serializable {
    private static final long serialVersionUID = 1L;
    private List<TabInfoVo> tabList;
    private String tabStrategyId;
}
