/*
 * Pairs a drama's info with a primitive long history time, which defaults to zero, not null.
 */
package com.heytap.melvalor.response.history;

import com.heytap.melvalor.response.drama.DuanjuInfoVo;
import java.io.Serializable;
import lombok.Data;
import lombok.ToString;

@Data
@ToString(callSuper = true)
public class DramaHistoryVo implements Serializable {
    private DuanjuInfoVo duanjuVo;
    private long historyTime;

}
