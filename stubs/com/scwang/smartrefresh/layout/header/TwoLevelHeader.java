// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout), which no registry serves:
// a header that wraps another header and, pulled past its floor, opens a second level that covers
// the layout instead of refreshing.
package com.scwang.smartrefresh.layout.header;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshInternal;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.internal.InternalAbstract;

public class TwoLevelHeader extends InternalAbstract implements RefreshHeader {

    protected RefreshInternal mRefreshHeader;
    protected RefreshKernel mRefreshKernel;
    /** Pull distances as multiples of the header height. */
    protected float mRefreshRage = 1f;
    protected float mFloorRage = 1.9f;
    protected float mMaxRage = 2.5f;
    protected int mFloorDuration = 1000;
    protected int mHeaderHeight;

    public TwoLevelHeader(Context context) {
        this(context, null);
    }

    public TwoLevelHeader(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    public TwoLevelHeader setRefreshHeader(RefreshHeader header) {
        if (mRefreshHeader != null) {
            removeView(mRefreshHeader.getView());
        }
        mRefreshHeader = header;
        mWrappedInternal = header;
        if (header != null) {
            View view = header.getView();
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            params.addRule(ALIGN_PARENT_BOTTOM);
            addView(view, params);
        }
        return this;
    }

    public TwoLevelHeader setRefreshRage(float rate) {
        mRefreshRage = rate;
        return this;
    }

    public TwoLevelHeader setFloorRage(float rate) {
        mFloorRage = rate;
        return this;
    }

    public TwoLevelHeader setMaxRage(float rate) {
        mMaxRage = rate;
        return this;
    }

    public TwoLevelHeader setFloorDuration(int duration) {
        mFloorDuration = duration;
        return this;
    }

    @Override
    public void onInitialized(@NonNull RefreshKernel kernel, int height, int maxDragHeight) {
        mRefreshKernel = kernel;
        mHeaderHeight = height;
        super.onInitialized(kernel, height, maxDragHeight);
    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {
        super.onMoving(isDragging, percent, offset, height, maxDragHeight);
        if (!isDragging || mRefreshKernel == null) {
            return;
        }
        RefreshState state = mRefreshKernel.getRefreshLayout().getState();
        if (offset >= mFloorRage * height) {
            if (state != RefreshState.ReleaseToTwoLevel) {
                mRefreshKernel.setState(RefreshState.ReleaseToTwoLevel);
            }
        } else if (state == RefreshState.ReleaseToTwoLevel) {
            mRefreshKernel.setState(offset >= mRefreshRage * height
                    ? RefreshState.ReleaseToRefresh : RefreshState.PullDownToRefresh);
        }
    }

    @Override
    public void onReleased(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {
        super.onReleased(refreshLayout, height, maxDragHeight);
        if (mRefreshKernel != null && refreshLayout.getState() == RefreshState.ReleaseToTwoLevel) {
            mRefreshKernel.setState(RefreshState.TwoLevelReleased);
            // The second level opens over the whole layout, then settles.
            final RefreshKernel kernel = mRefreshKernel;
            kernel.animSpinner(refreshLayout.getLayout().getHeight());
            postDelayed(() -> {
                if (kernel.getRefreshLayout().getState() == RefreshState.TwoLevelReleased) {
                    kernel.setState(RefreshState.TwoLevel);
                }
            }, mFloorDuration);
        }
    }
}
