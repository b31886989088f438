package com.heytap.yoli.component.view.yolibanner.banner;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The horizontal layout of a RecyclerBanner: keeps cacheItemCount / 2 pages laid out on each side
 * of the visible one, and shrinks the pages away from the centre down to scaleFactor (a negative
 * factor, or 1, leaves every page at full size).
 */
public class BannerLayoutManager extends LinearLayoutManager {

    private int cacheItemCount = 2;
    private float scaleFactor = 1f;
    private boolean scrollEnabled = true;

    public BannerLayoutManager(Context context) {
        super(context, HORIZONTAL, false);
    }

    public void setCacheItemCount(int cacheItemCount) {
        this.cacheItemCount = Math.max(0, cacheItemCount);
        requestLayout();
    }

    public void setScaleFactor(float scaleFactor) {
        this.scaleFactor = scaleFactor;
        requestLayout();
    }

    public void setScrollEnabled(boolean scrollEnabled) {
        this.scrollEnabled = scrollEnabled;
    }

    @Override
    public boolean canScrollHorizontally() {
        return scrollEnabled && super.canScrollHorizontally();
    }

    @Override
    protected void calculateExtraLayoutSpace(@NonNull RecyclerView.State state, @NonNull int[] extraLayoutSpace) {
        int extra = getWidth() * (cacheItemCount / 2);
        extraLayoutSpace[0] = extra;
        extraLayoutSpace[1] = extra;
    }

    @Override
    public void onLayoutCompleted(RecyclerView.State state) {
        super.onLayoutCompleted(state);
        applyScale();
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int scrolled = super.scrollHorizontallyBy(dx, recycler, state);
        applyScale();
        return scrolled;
    }

    private void applyScale() {
        float center = getWidth() / 2f;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == null) {
                continue;
            }
            float scale = 1f;
            if (scaleFactor >= 0 && scaleFactor != 1f && child.getWidth() > 0) {
                float childCenter = (getDecoratedLeft(child) + getDecoratedRight(child)) / 2f;
                float distance = Math.min(1f, Math.abs(childCenter - center) / child.getWidth());
                scale = 1f - (1f - scaleFactor) * distance;
            }
            child.setScaleX(scale);
            child.setScaleY(scale);
        }
    }
}
