/*
 * Serializable category entry holding an id, a category name and a version; Lombok supplies
 * accessors, equals/hashCode, both constructors and a builder.
 */
package com.heytap.melvalor.response.drama;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;

@Data
@AllArgsConstructor
@NoArgsConstructor
@Builder
public class SubDuanjuCategoryItemVo implements Serializable {

    private static final long serialVersionUID = 1L;

    private Integer categoryId;

    private String oppoCategory;

    private Integer version;
}
