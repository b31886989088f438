package com.heytap.yoli.component.view.yolibanner.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A horizontal pager over a RecyclerView, in the manner of ViewPager2: style 1 pages one item at
 * a time (snapping), style -1 is a freely scrolling flow. Page callbacks report scroll offsets,
 * the selected page and the scroll state.
 */
public class RecyclerBanner extends FrameLayout {

    private final RecyclerView recyclerView;
    private final BannerLayoutManager bannerLayoutManager;
    private final PagerSnapHelper snapHelper = new PagerSnapHelper();
    private final List<OnPageChangeCallback> callbacks = new CopyOnWriteArrayList<>();
    private int bannerStyle = 1;
    private int currentItem = 0;
    private boolean userInputEnabled = true;

    public RecyclerBanner(@NonNull Context context) {
        this(context, null);
    }

    public RecyclerBanner(@NonNull Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecyclerBanner(@NonNull Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        recyclerView = new RecyclerView(context);
        bannerLayoutManager = new BannerLayoutManager(context);
        recyclerView.setLayoutManager(bannerLayoutManager);
        recyclerView.setOverScrollMode(OVER_SCROLL_NEVER);
        snapHelper.attachToRecyclerView(recyclerView);
        recyclerView.addOnScrollListener(new PageScrollListener());
        addView(recyclerView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public BannerLayoutManager getBannerLayoutManager() {
        return bannerLayoutManager;
    }

    public RecyclerView.Adapter<?> getAdapter() {
        return recyclerView.getAdapter();
    }

    public void setAdapter(RecyclerView.Adapter<?> adapter) {
        recyclerView.setAdapter(adapter);
        currentItem = 0;
    }

    public int getBannerStyle() {
        return bannerStyle;
    }

    /** Style 1 snaps page by page; any other style scrolls freely. */
    public void setBannerStyle(int bannerStyle) {
        this.bannerStyle = bannerStyle;
        snapHelper.attachToRecyclerView(bannerStyle == 1 ? recyclerView : null);
    }

    public void registerOnPageChangeCallback(@NonNull OnPageChangeCallback callback) {
        if (!callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    public void unregisterOnPageChangeCallback(@NonNull OnPageChangeCallback callback) {
        callbacks.remove(callback);
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int item) {
        setCurrentItem(item, true);
    }

    public void setCurrentItem(int item, boolean smoothScroll) {
        setCurrentItemInternal(item, smoothScroll);
    }

    /**
     * Moves to the item (clamped to the adapter's range); far jumps are never animated. The page
     * is reported selected at once when it changes.
     */
    public void setCurrentItemInternal(int item, boolean smoothScroll) {
        RecyclerView.Adapter<?> adapter = getAdapter();
        int count = adapter == null ? 0 : adapter.getItemCount();
        if (count <= 0) {
            return;
        }
        item = Math.max(0, Math.min(item, count - 1));
        int previous = currentItem;
        currentItem = item;
        if (smoothScroll && Math.abs(item - previous) <= 3) {
            recyclerView.smoothScrollToPosition(item);
        } else {
            recyclerView.scrollToPosition(item);
        }
        if (previous != item) {
            for (OnPageChangeCallback callback : callbacks) {
                callback.onPageSelected(item);
            }
        }
    }

    public boolean isUserInputEnabled() {
        return userInputEnabled;
    }

    public void setUserInputEnabled(boolean enabled) {
        userInputEnabled = enabled;
        bannerLayoutManager.setScrollEnabled(enabled);
    }

    @Override
    public boolean canScrollHorizontally(int direction) {
        return recyclerView.canScrollHorizontally(direction);
    }

    /** Turns the RecyclerView's scroll events into page events. */
    private class PageScrollListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrollStateChanged(@NonNull RecyclerView rv, int newState) {
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                View snapView = bannerStyle == 1 ? snapHelper.findSnapView(bannerLayoutManager) : null;
                int position = snapView != null ? bannerLayoutManager.getPosition(snapView)
                        : bannerLayoutManager.findFirstVisibleItemPosition();
                if (position != RecyclerView.NO_POSITION && position != currentItem) {
                    currentItem = position;
                    for (OnPageChangeCallback callback : callbacks) {
                        callback.onPageSelected(position);
                    }
                }
            }
            for (OnPageChangeCallback callback : callbacks) {
                callback.onPageScrollStateChanged(newState);
            }
        }

        @Override
        public void onScrolled(@NonNull RecyclerView rv, int dx, int dy) {
            int position = bannerLayoutManager.findFirstVisibleItemPosition();
            View first = position == RecyclerView.NO_POSITION ? null
                    : bannerLayoutManager.findViewByPosition(position);
            if (first == null || first.getWidth() == 0) {
                return;
            }
            int offsetPixels = Math.max(0, rv.getPaddingLeft() - first.getLeft());
            float offset = (float) offsetPixels / first.getWidth();
            for (OnPageChangeCallback callback : callbacks) {
                callback.onPageScrolled(position, offset, offsetPixels);
            }
        }
    }

    /** Page events of a RecyclerBanner; every hook does nothing unless overridden. */
    public abstract static class OnPageChangeCallback {
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        public void onPageSelected(int position) {
        }

        /** A page reached by the user's own scroll (or the start page); see YoliBanner. */
        public void onPageChanged(int position) {
        }

        public void onPageScrollStateChanged(int state) {
        }
    }
}
