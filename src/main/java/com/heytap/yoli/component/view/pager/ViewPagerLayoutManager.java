/*
 * Makes a RecyclerView page one item at a time and reports page events to a ViewPagerListener.
 * When useFling is true the snapping comes from FlingPagerSnapHelper, otherwise from a plain
 * PagerSnapHelper. On window attach the helper is bound and a child-attach listener is registered.
 * The first child attached while pendingSnap is false fires onInitComplete and then a posted
 * onPageSelected; pendingSnap then stays true until setPendingSnap(false). When scrolling goes
 * idle, the snapped view is reported as selected. The scroll overrides keep the latest delta,
 * which detach callbacks use to report the release direction.
 */
package com.heytap.yoli.component.view.pager;

import android.content.Context;
import android.os.Handler;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

import pager.ViewPagerListener;

import logging.Logger;

public class ViewPagerLayoutManager extends LinearLayoutManager {
    private static final String TAG = "ViewPagerLayoutManager";
    private final Handler handler = new Handler();

    private PagerSnapHelper snapHelper;

    private RecyclerView recyclerView;
    private ViewPagerListener listener;

    /**
     * False means the next attached child is reported as the initial page; it is set true after
     * that report and reset only through setPendingSnap.
     */
    private boolean pendingSnap = false;

    private final RecyclerView.OnChildAttachStateChangeListener childAttachListener = new RecyclerView.OnChildAttachStateChangeListener() {
        @Override
        public void onChildViewAttachedToWindow(@NonNull View itemView) {
            // The position is read at attach time, so the posted callback reports this value even
            // if the adapter later shifts.
            int position = getPosition(itemView);
            // Only the first attached child after a reset reports the initial page
            if (listener != null && !pendingSnap) {
                listener.onInitComplete(itemView);
                // Posting delays onPageSelected to a later message-loop turn, so it always follows
                // onInitComplete.
                itemView.post(() -> notifyPageSelected(position));
                pendingSnap = true;
            }
        }

        private void notifyPageSelected(int position) {
            if (listener != null) {
                // The second argument flags the last page: with 5 items, position 4 gives true and
                // position 3 gives false.
                listener.onPageSelected(position , position == getItemCount() - 1);
            }
        }

        @Override
        public void onChildViewDetachedFromWindow(@NonNull View itemView) {
            // A zero or positive last delta reports true. This includes the case where no scroll
            // happened since the last detach.
            if (scrollDistance >= 0) {
                if (listener != null) {
                    listener.onPageRelease(true, getPosition(itemView));
                }
            } else {
                if (listener != null) {
                    listener.onPageRelease(false, getPosition(itemView));
                }
            }
            // Resetting to 0 means a later detach with no scroll in between reports true.
            scrollDistance = 0;
        }
    };

    private final RefreshLayout refreshLayout;

    public ViewPagerLayoutManager(Context context, int orientation, RefreshLayout refreshLayout, boolean useFling) {
        super(context, orientation, false);
        initSnapHelper(useFling);
        this.refreshLayout = refreshLayout;
    }

    public ViewPagerLayoutManager(Context context, int orientation, boolean reverseLayout, RefreshLayout refreshLayout, boolean useFling) {
        super(context, orientation, reverseLayout);
        initSnapHelper(useFling);
        this.refreshLayout = refreshLayout;
    }

    private void initSnapHelper(boolean useFling) {
        if (useFling){
            this.snapHelper = new FlingPagerSnapHelper();
        } else {
            this.snapHelper = new PagerSnapHelper();
        }
    }

    /**
     * 滑动到目标页
     */
    public void snapToPage() {
        if (recyclerView == null) {
            return;
        }
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager == null) {
            return;
        }

        // PagerSnapHelper picks the child nearest the centre of the list, or null when there are
        // no children.
        View targetView = snapHelper.findSnapView(layoutManager);
        if (targetView == null) {
            return;
        }

        int[] snapDistance = snapHelper.calculateDistanceToFinalSnap(layoutManager, targetView);
        // A zero distance means the page is already aligned, so no scroll is started.
        if (snapDistance[0] != 0 || snapDistance[1] != 0) {
            recyclerView.smoothScrollBy(snapDistance[0], snapDistance[1]);
        }
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        // Binding the same helper to the same RecyclerView again is ignored by the library.
        snapHelper.attachToRecyclerView(view);
        this.recyclerView = view;

        // Removing before adding keeps a single registration when the manager is attached more
        // than once.
        view.removeOnChildAttachStateChangeListener(childAttachListener);

        view.addOnChildAttachStateChangeListener(childAttachListener);
    }

    @Override
    public void onScrollStateChanged(int state) {
        Logger.info(TAG, "onScrollStateChanged state " + state);

        switch (state) {
            case RecyclerView.SCROLL_STATE_IDLE:
                // Only the idle state is handled; dragging and settling are logged and ignored.
                View viewIdle = snapHelper.findSnapView(this);
                if (viewIdle != null) {
                    Logger.info(TAG, "onScrollStateChanged viewIdle!=null");
                    int position = getPosition(viewIdle);
                    Logger.info(TAG, "onScrollStateChanged getChildCount() = " + getChildCount() + " " + position);
                    if (listener != null) {
                        listener.onPageSelected(position , position == getItemCount() - 1);
                    }
                }
                break;
        }
    }

    public void setPendingSnap(boolean pendingSnap) {
        this.pendingSnap = pendingSnap;
    }

    /**
     * Holds the dx or dy most recently passed to a scroll method; its sign gives the direction of
     * the last scroll.
     */
    private int scrollDistance;

    @Override
    public boolean canScrollVertically() {
        return super.canScrollVertically();
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        scrollDistance = dx;
        return super.scrollHorizontallyBy(dx, recycler, state);
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        scrollDistance = dy;
        return super.scrollVerticallyBy(dy, recycler, state);
    }

    public void setOnViewPagerListener(ViewPagerListener viewPagerListener) {
        this.listener = viewPagerListener;
    }
}
