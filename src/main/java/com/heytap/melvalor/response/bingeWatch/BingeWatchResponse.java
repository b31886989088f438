/*
 * Response body pairing a binge-watch outcome flag with its reward result.
 */
package com.heytap.melvalor.response.bingeWatch;

import lombok.Data;

@Data
public class BingeWatchResponse {
    private Boolean bingeWatchResult;

    private RewardResult rewardResult;
}
