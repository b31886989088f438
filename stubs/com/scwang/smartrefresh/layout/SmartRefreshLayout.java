// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout.SmartRefreshLayout), which no
// registry serves (1.x was on JCenter only; 2.x on Maven Central has another package and API).
// A ViewGroup holding one content view with an optional header above and footer below it: pulling
// the content down past the header height refreshes, pulling it up at its end (or scrolling a
// RecyclerView to its end) loads more; the listeners are called and finishRefresh/finishLoadMore
// spring the content back.
package com.scwang.smartrefresh.layout;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshInternal;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnMultiPurposeListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {

    private RefreshState mState = RefreshState.None;
    private View mContent;
    private RefreshHeader mHeader;
    private RefreshFooter mFooter;
    private OnRefreshListener mRefreshListener;
    private OnLoadMoreListener mLoadMoreListener;
    private OnMultiPurposeListener mMultiPurposeListener;

    private boolean mEnableRefresh = true;
    private boolean mEnableLoadMore = false;
    private boolean mEnableAutoLoadMore = true;
    private boolean mEnableOverScrollDrag = false;
    private boolean mEnableOverScrollBounce = true;
    private boolean mEnableNestedScroll = true;
    private boolean mDisableContentWhenRefresh = false;
    private boolean mDisableContentWhenLoading = false;
    private boolean mEnableHeaderTranslationContent = true;
    private boolean mEnableFooterFollowWhenNoMoreData = false;
    private boolean mNoMoreData = false;
    private float mHeaderMaxDragRate = 2.5f;
    private float mFooterMaxDragRate = 2.5f;
    private float mDragRate = 0.5f;
    private int mReboundDuration = 300;
    private Interpolator mReboundInterpolator = new DecelerateInterpolator();
    private int[] mPrimaryColors;

    /** Content offset in pixels: positive while the header shows, negative while the footer does. */
    private int mSpinner;
    private int mHeaderHeight;
    private int mFooterHeight;
    private final int mTouchSlop;
    private float mDownY;
    private int mDownSpinner;
    private boolean mDragging;
    private ValueAnimator mAnimator;

    private final RefreshKernel mKernel = new RefreshKernel() {
        @NonNull
        @Override
        public RefreshLayout getRefreshLayout() {
            return SmartRefreshLayout.this;
        }

        @Override
        public RefreshKernel setState(@NonNull RefreshState state) {
            notifyStateChanged(state);
            return this;
        }

        @Override
        public RefreshKernel animSpinner(int endSpinner) {
            animateSpinner(endSpinner, null);
            return this;
        }
    };

    private final RecyclerView.OnScrollListener mAutoLoadMoreListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            if (dy > 0 && mEnableAutoLoadMore && !recyclerView.canScrollVertically(1)) {
                startLoadMore();
            }
        }
    };

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setClipChildren(true);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof RefreshHeader && mHeader == null) {
                mHeader = (RefreshHeader) child;
            } else if (child instanceof RefreshFooter && mFooter == null) {
                mFooter = (RefreshFooter) child;
            }
        }
    }

    private void setContent(View content) {
        if (mContent instanceof RecyclerView) {
            ((RecyclerView) mContent).removeOnScrollListener(mAutoLoadMoreListener);
        }
        mContent = content;
        if (content instanceof RecyclerView) {
            ((RecyclerView) content).addOnScrollListener(mAutoLoadMoreListener);
        }
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (mContent == null && !(child instanceof RefreshInternal)) {
            setContent(child);
        }
    }

    @Override
    public void onViewRemoved(View child) {
        super.onViewRemoved(child);
        if (child == mContent) {
            setContent(null);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int contentWidth = 0;
        int contentHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            LayoutParams lp = child.getLayoutParams();
            if (mHeader != null && child == mHeader.getView() || mFooter != null && child == mFooter.getView()) {
                int childWidthSpec = getChildMeasureSpec(widthMeasureSpec, getPaddingLeft() + getPaddingRight(), lp.width);
                int childHeightSpec = lp.height > 0 ? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY)
                        : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
                child.measure(childWidthSpec, childHeightSpec);
            } else {
                measureChild(child, widthMeasureSpec, heightMeasureSpec);
                contentWidth = Math.max(contentWidth, child.getMeasuredWidth());
                contentHeight = Math.max(contentHeight, child.getMeasuredHeight());
            }
        }
        if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.EXACTLY) {
            width = contentWidth + getPaddingLeft() + getPaddingRight();
        }
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            height = contentHeight + getPaddingTop() + getPaddingBottom();
        }
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
        int headerHeight = mHeader != null ? Math.max(mHeader.getView().getMeasuredHeight(), 1) : 0;
        int footerHeight = mFooter != null ? Math.max(mFooter.getView().getMeasuredHeight(), 1) : 0;
        if (headerHeight != mHeaderHeight && mHeader != null) {
            mHeaderHeight = headerHeight;
            mHeader.onInitialized(mKernel, headerHeight, (int) (headerHeight * mHeaderMaxDragRate));
        }
        if (footerHeight != mFooterHeight && mFooter != null) {
            mFooterHeight = footerHeight;
            mFooter.onInitialized(mKernel, footerHeight, (int) (footerHeight * mFooterMaxDragRate));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int bottom = getMeasuredHeight() - getPaddingBottom();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            if (mHeader != null && child == mHeader.getView()) {
                child.layout(left, top - h, left + w, top);
            } else if (mFooter != null && child == mFooter.getView()) {
                child.layout(left, bottom, left + w, bottom + h);
            } else {
                child.layout(left, top, left + w, top + h);
            }
        }
        applySpinner();
    }

    // ---------------------------------------------------------------- touch

    private boolean canPullDown() {
        return (mEnableRefresh || mEnableOverScrollDrag) && !canContentScroll(-1);
    }

    private boolean canPullUp() {
        return (mEnableLoadMore || mEnableOverScrollDrag) && !canContentScroll(1);
    }

    private boolean canContentScroll(int direction) {
        return mContent != null && mContent.canScrollVertically(direction);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!isEnabled() || mContent == null) {
            return false;
        }
        if (mState == RefreshState.Refreshing && mDisableContentWhenRefresh
                || mState == RefreshState.Loading && mDisableContentWhenLoading) {
            return true;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mDownSpinner = mSpinner;
                mDragging = false;
                if (mAnimator != null && mSpinner != 0 && !mState.isOpening()) {
                    mAnimator.cancel();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - mDownY;
                if (mState.isOpening() || mState == RefreshState.TwoLevelReleased) {
                    break;
                }
                if (dy > mTouchSlop && canPullDown() || dy < -mTouchSlop && canPullUp()) {
                    mDragging = true;
                    mDownY = ev.getY();
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mState == RefreshState.Refreshing && mDisableContentWhenRefresh
                || mState == RefreshState.Loading && mDisableContentWhenLoading) {
            return true;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                return mContent != null;
            case MotionEvent.ACTION_MOVE:
                if (!mDragging) {
                    return false;
                }
                moveSpinnerByDrag(mDownSpinner + (int) ((ev.getY() - mDownY) * mDragRate));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    mDragging = false;
                    onRelease();
                    return true;
                }
                return false;
            default:
                return mDragging;
        }
    }

    private void moveSpinnerByDrag(int spinner) {
        if (spinner > 0) {
            int max = mHeaderHeight > 0 ? (int) (mHeaderHeight * mHeaderMaxDragRate) : getHeight() / 3;
            spinner = Math.min(spinner, max);
            if (!mEnableRefresh && !mEnableOverScrollDrag) {
                spinner = 0;
            }
        } else if (spinner < 0) {
            int max = mFooterHeight > 0 ? (int) (mFooterHeight * mFooterMaxDragRate) : getHeight() / 3;
            spinner = Math.max(spinner, -max);
            if (!mEnableLoadMore && !mEnableOverScrollDrag) {
                spinner = 0;
            }
        }
        if (spinner > 0 && mEnableRefresh) {
            int threshold = mHeaderHeight > 0 ? mHeaderHeight : getHeight() / 6;
            if (spinner >= threshold) {
                if (mState != RefreshState.ReleaseToTwoLevel) {
                    notifyStateChanged(RefreshState.ReleaseToRefresh);
                }
            } else {
                notifyStateChanged(RefreshState.PullDownToRefresh);
            }
        } else if (spinner < 0 && mEnableLoadMore && !mNoMoreData) {
            int threshold = mFooterHeight > 0 ? mFooterHeight : getHeight() / 6;
            notifyStateChanged(-spinner >= threshold ? RefreshState.ReleaseToLoad : RefreshState.PullUpToLoad);
        } else if (!mState.isOpening()) {
            notifyStateChanged(RefreshState.None);
        }
        setSpinner(spinner, true);
    }

    private void onRelease() {
        if (mState == RefreshState.ReleaseToRefresh || mState == RefreshState.ReleaseToTwoLevel) {
            if (mHeader != null) {
                int max = (int) (mHeaderHeight * mHeaderMaxDragRate);
                mHeader.onReleased(this, mHeaderHeight, max);
                if (mMultiPurposeListener != null) {
                    mMultiPurposeListener.onHeaderReleased(mHeader, mHeaderHeight, max);
                }
            }
            if (mState == RefreshState.TwoLevelReleased || mState == RefreshState.TwoLevel) {
                return;
            }
            startRefresh();
        } else if (mState == RefreshState.ReleaseToLoad) {
            if (mFooter != null) {
                int max = (int) (mFooterHeight * mFooterMaxDragRate);
                mFooter.onReleased(this, mFooterHeight, max);
                if (mMultiPurposeListener != null) {
                    mMultiPurposeListener.onFooterReleased(mFooter, mFooterHeight, max);
                }
            }
            startLoadMore();
        } else {
            if (!mState.isOpening()) {
                notifyStateChanged(RefreshState.None);
            }
            animateSpinner(mState == RefreshState.Refreshing ? mHeaderHeight
                    : mState == RefreshState.Loading ? -mFooterHeight : 0, null);
        }
    }

    // ---------------------------------------------------------------- refresh / load more

    private void startRefresh() {
        if (mState == RefreshState.Refreshing || mState == RefreshState.Loading) {
            return;
        }
        notifyStateChanged(RefreshState.Refreshing);
        animateSpinner(mHeaderHeight, null);
        if (mHeader != null) {
            mHeader.onStartAnimator(this, mHeaderHeight, (int) (mHeaderHeight * mHeaderMaxDragRate));
        }
        if (mRefreshListener != null) {
            mRefreshListener.onRefresh(this);
        }
        if (mMultiPurposeListener != null) {
            mMultiPurposeListener.onRefresh(this);
        }
    }

    private void startLoadMore() {
        if (!mEnableLoadMore || mNoMoreData || mState == RefreshState.Refreshing
                || mState == RefreshState.Loading) {
            if (mState == RefreshState.ReleaseToLoad || mState == RefreshState.PullUpToLoad) {
                notifyStateChanged(RefreshState.None);
                animateSpinner(0, null);
            }
            return;
        }
        notifyStateChanged(RefreshState.Loading);
        animateSpinner(-mFooterHeight, null);
        if (mFooter != null) {
            mFooter.onStartAnimator(this, mFooterHeight, (int) (mFooterHeight * mFooterMaxDragRate));
        }
        if (mLoadMoreListener != null) {
            mLoadMoreListener.onLoadMore(this);
        }
        if (mMultiPurposeListener != null) {
            mMultiPurposeListener.onLoadMore(this);
        }
    }

    @Override
    public boolean autoRefresh() {
        return autoRefresh(0, mReboundDuration, mHeaderMaxDragRate / 2f, false);
    }

    /**
     * Opens the header as if pulled ({@code dragRate} times its height), then refreshes; with
     * {@code animationOnly} the listeners are not called.
     */
    public boolean autoRefresh(int delayed, final int duration, final float dragRate, final boolean animationOnly) {
        if (mState != RefreshState.None || !mEnableRefresh) {
            return false;
        }
        Runnable open = () -> {
            if (mState != RefreshState.None) {
                return;
            }
            notifyStateChanged(RefreshState.PullDownToRefresh);
            int height = mHeaderHeight > 0 ? mHeaderHeight : 1;
            if (animationOnly) {
                notifyStateChanged(RefreshState.Refreshing);
                animateSpinner(mHeaderHeight, null);
                if (mHeader != null) {
                    mHeader.onStartAnimator(this, mHeaderHeight, (int) (mHeaderHeight * mHeaderMaxDragRate));
                }
                return;
            }
            int previous = mReboundDuration;
            mReboundDuration = duration;
            animateSpinner((int) (height * Math.max(dragRate, 1f)), () -> {
                notifyStateChanged(RefreshState.ReleaseToRefresh);
                startRefresh();
            });
            mReboundDuration = previous;
        };
        if (delayed > 0) {
            postDelayed(open, delayed);
        } else {
            open.run();
        }
        return true;
    }

    @Override
    public SmartRefreshLayout finishRefresh() {
        return finishRefresh(true);
    }

    @Override
    public SmartRefreshLayout finishRefresh(boolean success) {
        if (mState != RefreshState.Refreshing && mState != RefreshState.PullDownToRefresh
                && mState != RefreshState.ReleaseToRefresh) {
            return this;
        }
        notifyStateChanged(RefreshState.RefreshFinish);
        int delay = 0;
        if (mHeader != null) {
            delay = mHeader.onFinish(this, success);
            if (mMultiPurposeListener != null) {
                mMultiPurposeListener.onHeaderFinish(mHeader, success);
            }
        }
        postDelayed(() -> {
            if (mState == RefreshState.RefreshFinish) {
                animateSpinner(0, () -> notifyStateChanged(RefreshState.None));
            }
        }, Math.max(delay, 0));
        return this;
    }

    @Override
    public SmartRefreshLayout finishLoadMore() {
        return finishLoadMore(true);
    }

    @Override
    public SmartRefreshLayout finishLoadMore(boolean success) {
        return finishLoadMore(success, false);
    }

    @Override
    public SmartRefreshLayout finishLoadMoreWithNoMoreData() {
        return finishLoadMore(true, true);
    }

    private SmartRefreshLayout finishLoadMore(boolean success, boolean noMoreData) {
        if (noMoreData) {
            mNoMoreData = true;
            if (mFooter != null) {
                mFooter.setNoMoreData(true);
            }
        }
        if (mState != RefreshState.Loading && mState != RefreshState.PullUpToLoad
                && mState != RefreshState.ReleaseToLoad) {
            return this;
        }
        notifyStateChanged(RefreshState.LoadFinish);
        int delay = 0;
        if (mFooter != null) {
            delay = mFooter.onFinish(this, success);
            if (mMultiPurposeListener != null) {
                mMultiPurposeListener.onFooterFinish(mFooter, success);
            }
        }
        postDelayed(() -> {
            if (mState == RefreshState.LoadFinish) {
                // With no more data and a following footer, the footer stays under the content.
                int end = mNoMoreData && mEnableFooterFollowWhenNoMoreData ? -mFooterHeight : 0;
                animateSpinner(end, () -> notifyStateChanged(RefreshState.None));
            }
        }, Math.max(delay, 0));
        return this;
    }

    // ---------------------------------------------------------------- spinner

    private void animateSpinner(int end, final Runnable onEnd) {
        if (mAnimator != null) {
            mAnimator.cancel();
            mAnimator = null;
        }
        if (end == mSpinner) {
            if (onEnd != null) {
                onEnd.run();
            }
            return;
        }
        final ValueAnimator animator = ValueAnimator.ofInt(mSpinner, end);
        animator.setDuration(mReboundDuration);
        animator.setInterpolator(mReboundInterpolator);
        animator.addUpdateListener(a -> setSpinner((Integer) a.getAnimatedValue(), false));
        animator.addListener(new AnimatorListenerAdapter() {
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (mAnimator == animator) {
                    mAnimator = null;
                }
                if (!cancelled && onEnd != null) {
                    onEnd.run();
                }
            }
        });
        mAnimator = animator;
        animator.start();
    }

    private void setSpinner(int spinner, boolean isDragging) {
        mSpinner = spinner;
        applySpinner();
        if (spinner >= 0 && mHeader != null) {
            int max = (int) (mHeaderHeight * mHeaderMaxDragRate);
            float percent = mHeaderHeight > 0 ? spinner * 1f / mHeaderHeight : 0f;
            mHeader.onMoving(isDragging, percent, spinner, mHeaderHeight, max);
            if (mMultiPurposeListener != null) {
                mMultiPurposeListener.onHeaderMoving(mHeader, isDragging, percent, spinner, mHeaderHeight, max);
            }
        }
        if (spinner <= 0 && mFooter != null) {
            int max = (int) (mFooterHeight * mFooterMaxDragRate);
            float percent = mFooterHeight > 0 ? -spinner * 1f / mFooterHeight : 0f;
            mFooter.onMoving(isDragging, percent, -spinner, mFooterHeight, max);
            if (mMultiPurposeListener != null) {
                mMultiPurposeListener.onFooterMoving(mFooter, isDragging, percent, -spinner, mFooterHeight, max);
            }
        }
    }

    private void applySpinner() {
        if (mContent != null) {
            boolean moveContent = mSpinner < 0 || mEnableHeaderTranslationContent;
            mContent.setTranslationY(moveContent ? mSpinner : 0);
        }
        if (mHeader != null) {
            mHeader.getView().setTranslationY(Math.max(mSpinner, 0));
        }
        if (mFooter != null) {
            mFooter.getView().setTranslationY(Math.min(mSpinner, 0));
        }
    }

    private void notifyStateChanged(RefreshState state) {
        RefreshState old = mState;
        if (old == state) {
            return;
        }
        mState = state;
        if (mHeader != null) {
            mHeader.onStateChanged(this, old, state);
        }
        if (mFooter != null) {
            mFooter.onStateChanged(this, old, state);
        }
        if (mMultiPurposeListener != null) {
            mMultiPurposeListener.onStateChanged(this, old, state);
        }
    }

    // ---------------------------------------------------------------- configuration

    @NonNull
    @Override
    public ViewGroup getLayout() {
        return this;
    }

    @NonNull
    @Override
    public RefreshState getState() {
        return mState;
    }

    public SmartRefreshLayout setRefreshHeader(@NonNull RefreshHeader header) {
        if (mHeader != null) {
            removeView(mHeader.getView());
        }
        mHeader = header;
        mHeaderHeight = 0;
        View view = header.getView();
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        LayoutParams lp = view.getLayoutParams();
        addView(view, 0, lp != null ? lp : new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        if (mPrimaryColors != null) {
            header.setPrimaryColors(mPrimaryColors);
        }
        return this;
    }

    public SmartRefreshLayout setRefreshFooter(@NonNull RefreshFooter footer) {
        if (mFooter != null) {
            removeView(mFooter.getView());
        }
        mFooter = footer;
        mFooterHeight = 0;
        View view = footer.getView();
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        LayoutParams lp = view.getLayoutParams();
        addView(view, lp != null ? lp : new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        footer.setNoMoreData(mNoMoreData);
        if (mPrimaryColors != null) {
            footer.setPrimaryColors(mPrimaryColors);
        }
        return this;
    }

    public SmartRefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
        return this;
    }

    public SmartRefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
        mEnableLoadMore = mEnableLoadMore || listener != null;
        return this;
    }

    public SmartRefreshLayout setOnMultiPurposeListener(OnMultiPurposeListener listener) {
        mMultiPurposeListener = listener;
        return this;
    }

    @Override
    public SmartRefreshLayout setEnableRefresh(boolean enabled) {
        mEnableRefresh = enabled;
        return this;
    }

    @Override
    public SmartRefreshLayout setEnableLoadMore(boolean enabled) {
        mEnableLoadMore = enabled;
        return this;
    }

    public SmartRefreshLayout setEnableAutoLoadMore(boolean enabled) {
        mEnableAutoLoadMore = enabled;
        return this;
    }

    public SmartRefreshLayout setEnableOverScrollDrag(boolean enabled) {
        mEnableOverScrollDrag = enabled;
        return this;
    }

    public SmartRefreshLayout setEnableOverScrollBounce(boolean enabled) {
        mEnableOverScrollBounce = enabled;
        return this;
    }

    public SmartRefreshLayout setEnableNestedScroll(boolean enabled) {
        mEnableNestedScroll = enabled;
        setNestedScrollingEnabled(enabled);
        return this;
    }

    public SmartRefreshLayout setDisableContentWhenRefresh(boolean disable) {
        mDisableContentWhenRefresh = disable;
        return this;
    }

    public SmartRefreshLayout setDisableContentWhenLoading(boolean disable) {
        mDisableContentWhenLoading = disable;
        return this;
    }

    public SmartRefreshLayout setEnableHeaderTranslationContent(boolean enabled) {
        mEnableHeaderTranslationContent = enabled;
        applySpinner();
        return this;
    }

    public SmartRefreshLayout setEnableFooterFollowWhenNoMoreData(boolean enabled) {
        mEnableFooterFollowWhenNoMoreData = enabled;
        return this;
    }

    public SmartRefreshLayout setHeaderMaxDragRate(float rate) {
        mHeaderMaxDragRate = rate;
        return this;
    }

    public SmartRefreshLayout setFooterMaxDragRate(float rate) {
        mFooterMaxDragRate = rate;
        return this;
    }

    public SmartRefreshLayout setReboundDuration(int duration) {
        mReboundDuration = duration;
        return this;
    }

    public SmartRefreshLayout setReboundInterpolator(@NonNull Interpolator interpolator) {
        mReboundInterpolator = interpolator;
        return this;
    }

    public SmartRefreshLayout setPrimaryColors(int... colors) {
        mPrimaryColors = colors;
        if (mHeader != null) {
            mHeader.setPrimaryColors(colors);
        }
        if (mFooter != null) {
            mFooter.setPrimaryColors(colors);
        }
        return this;
    }
}
