/*
 * Ties a RecyclerView to an ExposureSlideWindow. Each scroll state change, and each refresh call,
 * passes the LinearLayoutManager's first and last visible positions to window.slide, and release
 * flushes and clears the window through reset.
 */
package com.heytap.yoli.component.exposure;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalreren.perftest.DefaultExposureFilter;
import com.dalreren.perftest.ExposureFilter;

public class ExposureSlideHelper {
    public ExposureSlideWindow window;
    public RecyclerView recyclerView;

    public ExposureSlideHelper(RecyclerView recyclerView, ExposureSlideWindow.ExposureListener listener, ExposureSlideWindow.ExposureItemProvider provider) {
        this.recyclerView = recyclerView;
        // addScrollListener runs after the window exists, because the listener's callback uses it.
        // No initial slide is made.
        window = new ExposureSlideWindow(listener, provider, recyclerView);
        addScrollListener();
    }

    private void reportVisibleRange() {
        //查询列表的当前可视区域的postion范围
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        // The cast needs a LinearLayoutManager or a subclass of it. An empty list gives -1 for
        // both positions, which the window never treats as exposable.
        int firstVisiblePostion = layoutManager.findFirstVisibleItemPosition();
        int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
        window.slide(firstVisiblePostion, lastVisibleItem);
    }

    /**
     * Every position has type 1 and a null view, and a new DefaultExposureFilter is built for each
     * getFilter call.
     */
    public static ExposureSlideWindow.ExposureItemProvider createDefaultProvider() {
        return new ExposureSlideWindow.ExposureItemProvider() {
            @Override
            public int getItemType(int pos) {
                return 1;
            }

            @Override
            public View getView(int pos) {
                return null;
            }

            @Override
            public ExposureFilter getFilter(int type) {
                return new DefaultExposureFilter();
            }
        };
    }

    private void addScrollListener() {
        // The callback fires on scroll state transitions only, not on every scrolled pixel.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                //滑动状态变化时获取最新屏幕的第一个和最后一个可见item
                reportVisibleRange();
            }
        });
    }

    public void refresh() {
        reportVisibleRange();
    }

    /**
     * Reported items and the range are dropped, but the scroll listener stays attached, so later
     * scrolls refill the window.
     */
    public void release() {
        window.reset();
    }
}
