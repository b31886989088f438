/*
 * Serializable page of MelvalorDrawer elements plus paging fields, with Lombok-generated
 * accessors, equals, hashCode and toString.
 */
package com.heytap.melvalor.response.list;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import lombok.Data;

@Data
public class MelvalorPageListV3 implements Serializable {
    private static final long serialVersionUID = 1L;
    private Long offset;
    private String transparent;
    private List<MelvalorDrawer> elements = new ArrayList<>();
    /**
     * A new page reports more data until this is set to false.
     */
    private boolean hasMore = true;
}
