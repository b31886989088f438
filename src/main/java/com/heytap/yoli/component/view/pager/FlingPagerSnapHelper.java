package com.heytap.yoli.component.view.pager;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A pager snap helper that lets a fast fling carry the list over as many pages as the fling's
 * distance covers, and still ends on a page. A slow fling moves one page, as in PagerSnapHelper.
 */
public class FlingPagerSnapHelper extends PagerSnapHelper {

    @Override
    public int findTargetSnapPosition(@NonNull RecyclerView.LayoutManager layoutManager, int velocityX, int velocityY) {
        int page = super.findTargetSnapPosition(layoutManager, velocityX, velocityY);
        View child = layoutManager.getChildAt(0);
        if (page == RecyclerView.NO_POSITION || child == null) {
            return page;
        }
        boolean vertical = layoutManager.canScrollVertically();
        int pageSize = vertical ? child.getHeight() : child.getWidth();
        if (pageSize <= 0) {
            return page;
        }
        int[] distance = calculateScrollDistance(velocityX, velocityY);
        int pages = (vertical ? distance[1] : distance[0]) / pageSize;
        // The one page PagerSnapHelper moves is already in page.
        int target = page + (pages > 1 ? pages - 1 : pages < -1 ? pages + 1 : 0);
        return Math.max(0, Math.min(layoutManager.getItemCount() - 1, target));
    }
}
