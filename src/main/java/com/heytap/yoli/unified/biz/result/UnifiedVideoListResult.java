package com.heytap.yoli.unified.biz.result;

import com.heytap.struct.webservice.opb.ResultInfo;
import com.heytap.video.unified.biz.entity.UnifiedFeedsContentEntity;
import com.heytap.video.unified.result.UnifiedResult;

import java.util.List;

/**
 * A page of feed entities as the list repositories hand it on: the answer's header and parsed
 * items, plus the page's [offset] for the next request, whether the server has more, and the
 * list's transparent (pass-through) value.
 */
public class UnifiedVideoListResult extends UnifiedResult<List<UnifiedFeedsContentEntity>> {

    public int offset;
    public boolean hasMore;
    public String transparent;

    public UnifiedVideoListResult(ResultInfo info, List<UnifiedFeedsContentEntity> result) {
        super(info, result);
    }

    public int getOffset() {
        return offset;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public boolean isHasMore() {
        return hasMore;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public String getTransparent() {
        return transparent;
    }

    public void setTransparent(String transparent) {
        this.transparent = transparent;
    }
}
