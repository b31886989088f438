// Stand-in for the COUI widget library (com.coui.appcompat), which no registry serves:
// a horizontally scrolling row of tabs with an indicator line under the selected one.
package com.coui.appcompat.tablayout;

import android.content.Context;
import android.content.res.ColorStateList;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

public class COUITabLayout extends HorizontalScrollView {
    public static final int MODE_SCROLLABLE = 0;
    public static final int MODE_FIXED = 1;

    public interface OnTabSelectedListener {
        void onTabSelected(COUITab tab);

        void onTabUnselected(COUITab tab);

        void onTabReselected(COUITab tab);
    }

    private final LinearLayout mStrip;
    private final List<COUITab> mTabs = new ArrayList<>();
    private final List<OnTabSelectedListener> mListeners = new ArrayList<>();
    private final Paint mIndicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int mIndicatorHeight;
    private COUITab mSelectedTab;
    private ColorStateList mTabTextColors;
    private int mSelectedIndicatorColor = 0xFF2F74F7;
    private int mTabMode = MODE_SCROLLABLE;
    private int mRequestedTabMaxWidth = -1;
    private ViewPager mViewPager;
    private ViewPager.OnPageChangeListener mPageListener;
    private OnTabSelectedListener mPagerTabListener;
    private ViewPager.OnAdapterChangeListener mAdapterListener;
    private PagerAdapter mPagerAdapter;
    private final DataSetObserver mPagerObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            populateFromPager();
        }

        @Override
        public void onInvalidated() {
            populateFromPager();
        }
    };

    public COUITabLayout(Context context) {
        this(context, null);
    }

    public COUITabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public COUITabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setHorizontalScrollBarEnabled(false);
        setFillViewport(true);
        mStrip = new LinearLayout(context);
        mStrip.setOrientation(LinearLayout.HORIZONTAL);
        super.addView(mStrip, 0, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mIndicatorHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2,
                getResources().getDisplayMetrics());
        mTabTextColors = createColorStateList(0xFF8A8A8A, 0xFF000000);
        mIndicatorPaint.setColor(mSelectedIndicatorColor);
        setWillNotDraw(false);
    }

    public COUITab newTab() {
        return new COUITab(this);
    }

    public void addTab(COUITab tab) {
        addTab(tab, mTabs.isEmpty());
    }

    public void addTab(COUITab tab, boolean setSelected) {
        tab.setPosition(mTabs.size());
        mTabs.add(tab);
        COUITabView view = tab.getView();
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        LinearLayout.LayoutParams lp = mTabMode == MODE_FIXED
                ? new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f)
                : new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        if (mRequestedTabMaxWidth > 0) {
            view.getTextView().setMaxWidth(mRequestedTabMaxWidth);
        }
        mStrip.addView(view, lp);
        tab.updateTabView();
        if (setSelected) {
            selectTab(tab);
        }
    }

    @Nullable
    public COUITab getTabAt(int index) {
        return index >= 0 && index < mTabs.size() ? mTabs.get(index) : null;
    }

    public int getTabCount() {
        return mTabs.size();
    }

    public int getSelectedTabPosition() {
        return mSelectedTab != null ? mSelectedTab.getPosition() : -1;
    }

    public void removeAllTabs() {
        mStrip.removeAllViews();
        for (COUITab tab : mTabs) {
            tab.setPosition(-1);
        }
        mTabs.clear();
        mSelectedTab = null;
        invalidate();
    }

    public void selectTab(@Nullable COUITab tab) {
        COUITab previous = mSelectedTab;
        if (previous == tab) {
            if (tab != null) {
                for (OnTabSelectedListener l : new ArrayList<>(mListeners)) {
                    l.onTabReselected(tab);
                }
            }
            return;
        }
        mSelectedTab = tab;
        if (previous != null) {
            previous.updateTabView();
            for (OnTabSelectedListener l : new ArrayList<>(mListeners)) {
                l.onTabUnselected(previous);
            }
        }
        if (tab != null) {
            tab.updateTabView();
            scrollToTab(tab);
            for (OnTabSelectedListener l : new ArrayList<>(mListeners)) {
                l.onTabSelected(tab);
            }
        }
        invalidate();
    }

    private void scrollToTab(COUITab tab) {
        View view = tab.getView();
        int target = view.getLeft() + view.getWidth() / 2 - getWidth() / 2;
        smoothScrollTo(Math.max(target, 0), 0);
    }

    /**
     * Fills the tabs from the pager's page titles, again whenever the pager gets another adapter or its adapter's
     * data changes, and keeps the selected tab and page in step.
     */
    public void setupWithViewPager(@Nullable ViewPager viewPager) {
        if (mViewPager != null && mPageListener != null) {
            mViewPager.removeOnPageChangeListener(mPageListener);
            mViewPager.removeOnAdapterChangeListener(mAdapterListener);
        }
        removeOnTabSelectedListener(mPagerTabListener);
        mViewPager = viewPager;
        setPagerAdapter(viewPager == null ? null : viewPager.getAdapter());
        if (viewPager == null) {
            return;
        }
        mAdapterListener = (pager, oldAdapter, newAdapter) -> setPagerAdapter(newAdapter);
        viewPager.addOnAdapterChangeListener(mAdapterListener);
        mPageListener = new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                COUITab tab = getTabAt(position);
                if (tab != null && tab != mSelectedTab) {
                    selectTab(tab);
                }
            }
        };
        viewPager.addOnPageChangeListener(mPageListener);
        mPagerTabListener = new OnTabSelectedListener() {
            @Override
            public void onTabSelected(COUITab tab) {
                if (viewPager.getCurrentItem() != tab.getPosition()) {
                    viewPager.setCurrentItem(tab.getPosition());
                }
            }

            @Override
            public void onTabUnselected(COUITab tab) {
            }

            @Override
            public void onTabReselected(COUITab tab) {
            }
        };
        addOnTabSelectedListener(mPagerTabListener);
    }

    private void setPagerAdapter(@Nullable PagerAdapter adapter) {
        if (mPagerAdapter != null) {
            mPagerAdapter.unregisterDataSetObserver(mPagerObserver);
        }
        mPagerAdapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(mPagerObserver);
        }
        populateFromPager();
    }

    private void populateFromPager() {
        removeAllTabs();
        int current = mViewPager == null ? -1 : mViewPager.getCurrentItem();
        for (int i = 0; mPagerAdapter != null && i < mPagerAdapter.getCount(); i++) {
            addTab(newTab().setText(mPagerAdapter.getPageTitle(i)), i == current);
        }
    }

    public void addOnTabSelectedListener(OnTabSelectedListener listener) {
        if (listener != null && !mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public void removeOnTabSelectedListener(OnTabSelectedListener listener) {
        mListeners.remove(listener);
    }

    public void clearOnTabSelectedListeners() {
        mListeners.clear();
    }

    public void setTabTextColors(int normalColor, int selectedColor) {
        mTabTextColors = createColorStateList(normalColor, selectedColor);
        for (COUITab tab : mTabs) {
            tab.updateTabView();
        }
    }

    public ColorStateList getTabTextColors() {
        return mTabTextColors;
    }

    public void setSelectedTabIndicatorColor(int color) {
        mSelectedIndicatorColor = color;
        mIndicatorPaint.setColor(color);
        invalidate();
    }

    public int getSelectedIndicatorColor() {
        return mSelectedIndicatorColor;
    }

    public int getTabMode() {
        return mTabMode;
    }

    public void setTabMode(int mode) {
        mTabMode = mode;
        for (int i = 0; i < mStrip.getChildCount(); i++) {
            View child = mStrip.getChildAt(i);
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) child.getLayoutParams();
            lp.width = mode == MODE_FIXED ? 0 : ViewGroup.LayoutParams.WRAP_CONTENT;
            lp.weight = mode == MODE_FIXED ? 1f : 0f;
            child.setLayoutParams(lp);
        }
    }

    public void setRequestedTabMaxWidth(int width) {
        mRequestedTabMaxWidth = width;
        for (COUITab tab : mTabs) {
            tab.getView().getTextView().setMaxWidth(width);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mSelectedTab == null) {
            return;
        }
        View view = mSelectedTab.getView();
        if (view.getWidth() == 0) {
            return;
        }
        int bottom = getHeight() - getPaddingBottom();
        canvas.drawRect(view.getLeft() + view.getPaddingLeft(), bottom - mIndicatorHeight,
                view.getRight() - view.getPaddingRight(), bottom, mIndicatorPaint);
    }

    private static ColorStateList createColorStateList(int normal, int selected) {
        return new ColorStateList(new int[][]{{android.R.attr.state_selected}, {}},
                new int[]{selected, normal});
    }
}
