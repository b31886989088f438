/*
 * Lombok data holder for one page of followed dramas plus a default drawer list. The nested page
 * carries its elements, whether more remain, and the offset that continues the listing.
 */
package com.heytap.melvalor.response.bingeWatch;

import com.heytap.melvalor.response.drama.DuanjuInfoVo;
import com.heytap.melvalor.response.list.MelvalorDrawer;

import java.util.List;

import lombok.Data;

@Data
public class BingeWatchVo {
    private FollowListVo followList;

    private List<MelvalorDrawer> defaultDrawerList;

    @Data
    public static final class FollowListVo{
        private Boolean hasMore;

        /**
         * Offset from which the following page of elements starts.
         */
        private Integer nextOffset;

        private List<DuanjuInfoVo> elements;
    }
}
