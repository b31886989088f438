// Stand-in for the COUI widget library (com.coui.appcompat), which no registry serves:
// keeps a COUITabLayout and a COUIViewPager2 in step: one tab a page, selecting a tab turns the
// page, turning the page selects the tab.
package com.coui.appcompat.tablayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.coui.appcompat.viewpager.COUIViewPager2;

public class COUITabLayoutMediator {

    public interface TabConfigurationStrategy {
        void onConfigureTab(@NonNull COUITab tab, int position);
    }

    private final COUITabLayout mTabLayout;
    private final COUIViewPager2 mViewPager;
    private final TabConfigurationStrategy mStrategy;
    @Nullable
    private RecyclerView.Adapter<?> mAdapter;
    private boolean mAttached;

    private final ViewPager2.OnPageChangeCallback mPageCallback = new ViewPager2.OnPageChangeCallback() {
        @Override
        public void onPageSelected(int position) {
            COUITab tab = mTabLayout.getTabAt(position);
            if (tab != null && mTabLayout.getSelectedTabPosition() != position) {
                mTabLayout.selectTab(tab);
            }
        }
    };

    private final COUITabLayout.OnTabSelectedListener mTabListener = new COUITabLayout.OnTabSelectedListener() {
        @Override
        public void onTabSelected(COUITab tab) {
            if (mViewPager.getCurrentItem() != tab.getPosition()) {
                mViewPager.setCurrentItem(tab.getPosition(), true);
            }
        }

        @Override
        public void onTabUnselected(COUITab tab) {
        }

        @Override
        public void onTabReselected(COUITab tab) {
        }
    };

    private final RecyclerView.AdapterDataObserver mDataObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            populateTabs();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            populateTabs();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            populateTabs();
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            populateTabs();
        }
    };

    public COUITabLayoutMediator(@NonNull COUITabLayout tabLayout, @NonNull COUIViewPager2 viewPager,
            @NonNull TabConfigurationStrategy strategy) {
        mTabLayout = tabLayout;
        mViewPager = viewPager;
        mStrategy = strategy;
    }

    public void attach() {
        if (mAttached) {
            throw new IllegalStateException("COUITabLayoutMediator is already attached");
        }
        mAdapter = mViewPager.getAdapter();
        if (mAdapter == null) {
            throw new IllegalStateException("COUITabLayoutMediator attached before COUIViewPager2 has an adapter");
        }
        mAttached = true;
        mViewPager.registerOnPageChangeCallback(mPageCallback);
        mTabLayout.addOnTabSelectedListener(mTabListener);
        mAdapter.registerAdapterDataObserver(mDataObserver);
        populateTabs();
    }

    public void detach() {
        if (mAdapter != null) {
            mAdapter.unregisterAdapterDataObserver(mDataObserver);
            mAdapter = null;
        }
        mTabLayout.removeOnTabSelectedListener(mTabListener);
        mViewPager.unregisterOnPageChangeCallback(mPageCallback);
        mAttached = false;
    }

    private void populateTabs() {
        mTabLayout.removeAllTabs();
        if (mAdapter == null) {
            return;
        }
        int count = mAdapter.getItemCount();
        int current = Math.min(mViewPager.getCurrentItem(), count - 1);
        for (int i = 0; i < count; i++) {
            COUITab tab = mTabLayout.newTab();
            mStrategy.onConfigureTab(tab, i);
            mTabLayout.addTab(tab, false);
        }
        if (current >= 0) {
            mTabLayout.selectTab(mTabLayout.getTabAt(current));
        }
    }
}
