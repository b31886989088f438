/*
 * Carries one ad extension value, a batch number, which Jackson leaves out of JSON when null.
 */
package com.heytap.video.client.ad.entity;

import com.fasterxml.jackson.annotation.JsonInclude;
import lombok.Data;

import java.io.Serializable;

@JsonInclude(JsonInclude.Include.NON_NULL)
@Data
public class AdExtInfo implements Serializable {
    private String rpBatchNo;
}
