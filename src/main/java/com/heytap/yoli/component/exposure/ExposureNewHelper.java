/*
 * Connects a RecyclerView to an ExposureSlideWindowNew. Whenever the scroll state changes, or
 * refresh is called, it reads the first and last visible adapter positions from the
 * LinearLayoutManager and passes them to window.slide, which decides what gets reported. With a
 * positive visibleRatio, each boundary item is checked for how much of its height is on screen,
 * and the range is narrowed by one at that end if it falls short. release flushes and clears the
 * window through reset. The two static factories build providers with a single item type and no
 * views, and they differ only in the filter they return.
 */
package com.heytap.yoli.component.exposure;

import android.graphics.Rect;
import android.util.Pair;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalreren.perftest.DefaultExposureFilter;
import com.dalreren.perftest.ExposureFilter;

public class ExposureNewHelper {
    public ExposureSlideWindowNew window;
    public RecyclerView recyclerView;
    // 若设置了visibleRatio的阈值，需要基于Item的可见比例进行曝光，否则，只要first/last pos的item可见即认为可曝光
    private double visibleRatio;

    /**
     * 构造方法
     *
     * @param recyclerView  目标列表
     * @param listener      曝光回调
     * @param provider      曝光item提供者
     * @param deduplicate   是否需要基于item的position判断item去重曝光，比如fragment刷新时，若列表中存在item的数据更新了，列表中可见的item可能会被曝光多次
     * @param debounce      是否使能防抖，滑动事件频繁触发时可使能该特性，防抖时长为1s
     * @param visibleRatio  若为负值，则只要保证item任意可见即可曝光；若为正值，则需要保证item可见部分超过其指定比例才能曝光
     */
    public ExposureNewHelper(RecyclerView recyclerView, ExposureSlideWindowNew.ExposureListenerNew listener, ExposureSlideWindowNew.ExposureItemProviderNew provider,
                             boolean deduplicate, boolean debounce, double visibleRatio) {
        // No slide is made here, so the first report waits for a scroll state change or a refresh
        // call.
        this.recyclerView = recyclerView;
        window = new ExposureSlideWindowNew(listener, provider, recyclerView, deduplicate, debounce);
        this.visibleRatio = visibleRatio;
        addScrollListener();
    }

    /**
     * 构造方法，默认只要item可见即可曝光
     *
     * @param recyclerView  目标列表
     * @param listener      曝光回调
     * @param provider      曝光item提供者
     * @param deduplicate   是否需要基于item的position判断item去重曝光，比如fragment刷新时，若列表中存在item的数据更新了，列表中可见的item可能会被曝光多次
     * @param debounce      是否使能防抖，滑动事件频繁触发时可使能该特性，防抖时长为1s
     */
    public ExposureNewHelper(RecyclerView recyclerView, ExposureSlideWindowNew.ExposureListenerNew listener, ExposureSlideWindowNew.ExposureItemProviderNew provider,
                             boolean deduplicate, boolean debounce) {
        // A negative ratio makes reportVisibleRange skip both boundary visibility checks.
        this(recyclerView, listener, provider, deduplicate, debounce, -1.0);
    }

    /**
     * Returns false when the layout manager has no attached view at the position.
     */
    private boolean isItemVisible(int index) {
        View view = recyclerView.getLayoutManager().findViewByPosition(index);
        if (view == null) {
            return false;
        }
        Rect rect = new Rect();
        view.getGlobalVisibleRect(rect);
        // findViewByPosition looks up the view by adapter position. Example: with visibleRatio 0.5
        // and a 200px-tall view, more than 100 visible pixels counts as visible.
        // getGlobalVisibleRect's return value is ignored, so an off-screen view leaves the rect at
        // its initial size.
        return rect.height() > (view.getHeight() * visibleRatio);
    }

    private void reportVisibleRange() {
        //查询列表的当前可视区域的postion范围
        //设置了visibleRatio时，按照可见比例确定第一个和最后一个可视item
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        // The cast needs a LinearLayoutManager or a subclass of it. Both values are -1
        // (RecyclerView.NO_POSITION) when nothing is laid out, and the window never treats
        // negative positions as exposable.
        int firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
        int lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
        // Example: first=3, last=8, ratio 0.5, 200px items. Item 3 shows 60px, and 60 > 100 is
        // false, so first becomes 4. Item 8 shows 150px, so last stays 8, and slide(4,8) follows.
        // Each end moves by at most one, so a single partly shown item (first=last=5) yields first
        // 6 and last 4.
        if (visibleRatio > 0) {
            if (!isItemVisible(firstVisiblePosition)) {
                firstVisiblePosition++;
            }
            if (!isItemVisible(lastVisiblePosition)) {
                lastVisiblePosition--;
            }
        }
        window.slide(firstVisiblePosition, lastVisiblePosition);
    }

    /**
     * Every position reports type 1 and a null view. getFilter builds a new DefaultExposureFilter
     * on each call, which happens for every item the window checks.
     */
    public static ExposureSlideWindowNew.ExposureItemProviderNew createDefaultProvider() {
        return new ExposureSlideWindowNew.ExposureItemProviderNew() {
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

    /**
     * PositionFilter accepts every position >= 0, and the window already drops negatives. With
     * this provider, every queued item passes and is reported as soon as it is popped or
     * dispatched.
     */
    public static ExposureSlideWindowNew.ExposureItemProviderNew createFilterProvider() {
        return new ExposureSlideWindowNew.ExposureItemProviderNew() {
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
                return new PositionFilter();
            }
        };
    }

    /**
     * Decides only on the queued position, ignoring the enqueue time, the view and the parent.
     */
    static public class PositionFilter implements ExposureFilter {
        @Override
        public boolean isExposable(Pair<Integer, Long> position, View view, View parent) {
            if (position.first >= 0) {
                return true;
            } else {
                return false;
            }
        }
    }

    private void addScrollListener() {
        // onScrollStateChanged fires on transitions between idle, dragging and settling, not on
        // each scrolled pixel, so one gesture reports a few times at most.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                //滑动状态变化时获取最新屏幕的第一个和最后一个可见item
                reportVisibleRange();
            }
        });
    }

    /**
     * Recomputes the range without a scroll, for example after data changes move items.
     */
    public void refresh() {
        reportVisibleRange();
    }

    /**
     * reset reports the queued items that can be exposed before clearing. The scroll listener
     * stays registered, so later scrolls refill the emptied window.
     */
    public void release() {
        window.reset();
    }
}
