/*
 * Serializable value pairing a relation type with a processing outcome, built either empty or
 * through the two-argument constructor.
 */
package com.heytap.melvalor.response.relation;

import java.io.Serializable;

import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
public class AddDramaRelationResponseVO implements Serializable {

    /**
     * 剧间关系类型
     */
    private String relationType;

    /**
     * 处理结果
     */
    private Boolean processResult;


    /**
     * Fills both fields at once; a caller may pass null for either.
     */
    public AddDramaRelationResponseVO (String relationType, Boolean processResult){
        this.relationType = relationType;
        this.processResult = processResult;
    }
}
