/*
 * Serializable drawer section: a titled list of items with paging data (offset, hasMore); both
 * booleans default to false.
 */
package com.heytap.melvalor.response.list;

import lombok.Data;

import java.io.Serializable;
import java.util.List;

@Data
public class MelvalorDrawer implements Serializable {
    private static final long serialVersionUID = 1L;

    private String title;
    private String dataType;
    private Long offset;
    private boolean showTitle;
    private boolean hasMore;
    private List<MelvalorDrawerItem> contents;

}
