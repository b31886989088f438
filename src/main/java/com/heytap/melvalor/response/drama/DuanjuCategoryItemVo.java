/*
 * Serializable category node with an ID, category string, version and child subcategories,
 * buildable through a Lombok builder or either constructor.
 */
package com.heytap.melvalor.response.drama;

import java.io.Serializable;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

@Builder
@Getter
@Setter
@ToString
@NoArgsConstructor
@AllArgsConstructor
@EqualsAndHashCode
public class DuanjuCategoryItemVo implements Serializable {

    private static final long serialVersionUID = 1L;

    private Integer                          categoryId;

    private String                           oppoCategory;

    private Integer                          version;

    /**
     * Holds the nested level; null unless the builder or a setter supplies it.
     */
    private List<SubDuanjuCategoryItemVo>    subCategories;

}
