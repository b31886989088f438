// Stand-in for the COUI widget library (com.coui.appcompat), which no registry serves:
// a pager of pages; it holds an AndroidX ViewPager2 (final, so it cannot be extended) and passes
// the pager calls on to it.
package com.coui.appcompat.viewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

public class COUIViewPager2 extends FrameLayout {
    private final ViewPager2 mViewPager;

    public COUIViewPager2(Context context) {
        this(context, null);
    }

    public COUIViewPager2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public COUIViewPager2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mViewPager = new ViewPager2(context);
        // The inner pager keeps this view's id space free; it needs an id of its own to save state.
        mViewPager.setId(generateViewId());
        addView(mViewPager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public ViewPager2 getViewPager() {
        return mViewPager;
    }

    public void setAdapter(@Nullable RecyclerView.Adapter adapter) {
        mViewPager.setAdapter(adapter);
    }

    @Nullable
    public RecyclerView.Adapter getAdapter() {
        return mViewPager.getAdapter();
    }

    public void setCurrentItem(int item) {
        mViewPager.setCurrentItem(item);
    }

    public void setCurrentItem(int item, boolean smoothScroll) {
        mViewPager.setCurrentItem(item, smoothScroll);
    }

    public int getCurrentItem() {
        return mViewPager.getCurrentItem();
    }

    public void setUserInputEnabled(boolean enabled) {
        mViewPager.setUserInputEnabled(enabled);
    }

    public boolean isUserInputEnabled() {
        return mViewPager.isUserInputEnabled();
    }

    public void setOffscreenPageLimit(int limit) {
        mViewPager.setOffscreenPageLimit(limit);
    }

    public int getOffscreenPageLimit() {
        return mViewPager.getOffscreenPageLimit();
    }

    public void setOrientation(int orientation) {
        mViewPager.setOrientation(orientation);
    }

    public int getOrientation() {
        return mViewPager.getOrientation();
    }

    public void registerOnPageChangeCallback(ViewPager2.OnPageChangeCallback callback) {
        mViewPager.registerOnPageChangeCallback(callback);
    }

    public void unregisterOnPageChangeCallback(ViewPager2.OnPageChangeCallback callback) {
        mViewPager.unregisterOnPageChangeCallback(callback);
    }

    public int getScrollState() {
        return mViewPager.getScrollState();
    }

    @Override
    public void setOverScrollMode(int mode) {
        super.setOverScrollMode(mode);
        if (mViewPager != null && mViewPager.getChildCount() > 0) {
            mViewPager.getChildAt(0).setOverScrollMode(mode);
        }
    }
}
