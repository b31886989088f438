/*
 * Lombok data holder for a reward attempt's return code, success flag and index.
 */
package com.heytap.melvalor.response.bingeWatch;

import lombok.Data;

@Data
public class RewardResult {

    private Integer ret;

    private Boolean success;

    private Integer index;
}
