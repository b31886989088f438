/*
 * Builds a SmartRefresh two-level header around an STRecyclerViewTextHeader, plus three transition
 * image views inflated from a layout. The constructor sets the inner header to 48dp and turns the
 * pixel distances into rates relative to that height. onStateChanged drives the visuals. Pull-down
 * notifies RefreshFinishListeners and shows the transition view. Release into two-level fades the
 * alpha view up to 0.8 over 600 ms. Reaching two-level or None cancels the fade, and None also
 * hides the transition view. RefreshFinish notifies the listeners. Each new state is also stored
 * for callers to read.
 */
package com.heytap.yoli.component.view.refresh;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.heytap.common.utils.DimenExtendsKt;
import com.heytap.common.viewdsl.LayoutBuilderKt;
import com.heytap.yoli.component.R;
import com.dalreren.perftest.DeviceUtils;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.header.TwoLevelHeader;

import java.util.ArrayList;
import java.util.List;

import refresh.RefreshFinishOwner;

import logging.Logger;

public class STRecyclerViewTwoLevelHeader extends TwoLevelHeader implements RefreshFinishOwner {
    private static final String TAG = "TwoLevelHeader";
    private STRecyclerViewTextHeader textHeader;
    private ImageView transitionView;
    private ImageView transitionAlphaView;
    private ImageView transitionCoverView;
    /**
     * The 48dp header height in pixels; all the rates in applyHeaderRates are divided by it.
     */
    private final float headerHeight = DimenExtendsKt.getPx(48f);
    private final float refreshDragDistance = DimenExtendsKt.getPx(56f);
    private final float maxDistance = DimenExtendsKt.getPx(410f);
    public static final float FLOOR_HEIGHT = DimenExtendsKt.getPx(72f);
    public static final float MAX_HEADER_HEIGHT = DimenExtendsKt.getPx(96f);
    public static final float BASE_OFFSET = DimenExtendsKt.getPx(27f);

    /**
     * Despite the name, holds the newest state passed to onStateChanged, or null before the first
     * change.
     */
    private RefreshState preRefreshState = null;

    private final List<RefreshFinishListener> refreshFinishListeners = new ArrayList<>();
    private final ValueAnimator twoLevelAnimator = ValueAnimator.ofFloat(0, 1);

    public STRecyclerViewTwoLevelHeader(Context context) {
        this(context, null);
    }

    public STRecyclerViewTwoLevelHeader(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    private void setViewHeight(View view, final int height) {
        // Views without layout params keep their height; the call runs after setRefreshHeader has
        // placed the header.
        if(view.getLayoutParams() != null){
            view.getLayoutParams().height = height;
            view.requestLayout();
        }
    }

    private void initViews(Context context) {
        Logger.debug(TAG, "init");
        View.inflate(getContext(), R.layout.layout_recycler_view_two_level_header, this);
        textHeader = new STRecyclerViewTextHeader(context);
        transitionView = findViewById(R.id.two_level_transition);
        transitionAlphaView = findViewById(R.id.two_level_transition_alpha);
        transitionCoverView = findViewById(R.id.two_level_transition_cover);

        setRefreshHeader(textHeader);
        setViewHeight(textHeader, (int) headerHeight);
        transitionView.setVisibility(View.GONE);
        transitionAlphaView.setVisibility(View.GONE);
        // Selects the initial cover drawable for the default, non-dark mode.
        updateNightMode(false, false);
        applyHeaderRates();
    }

    private void applyHeaderRates() {
        // Rates are relative to the header height
        setRefreshRage(refreshDragDistance / headerHeight);
        setFloorRage(FLOOR_HEIGHT / headerHeight);
        setMaxRage(maxDistance / headerHeight);
        setFloorDuration(500);
    }

    @Override
    public void updateNightMode(boolean isDarkMode, boolean diffNightMode) {
        // Each view is checked for null, so views that are not yet assigned are skipped.
        if (textHeader != null) {
            textHeader.updateNightMode(isDarkMode, diffNightMode);
        }

        // change transition cover src
        if (transitionView != null) {
            if (DeviceUtils.resolveNightMode(getContext(), diffNightMode, isDarkMode)) {
                transitionView.setImageResource(R.drawable.st_two_level_transition_cover_night);
            } else {
                transitionView.setImageResource(R.drawable.st_two_level_transition_cover);
            }
        }
    }

    @Override
    public void onInitialized(@NonNull RefreshKernel kernel, int height, int maxDragHeight) {
        super.onInitialized(kernel, height, maxDragHeight);
        Logger.debug(TAG, "onInitialized kernel:" + kernel + " mRefreshHeader:" + mRefreshHeader);
    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {
        // Until the base class holds a kernel, moves are logged and not passed on to super.
        if (mRefreshKernel == null) {
            Logger.debug(TAG, "onMoving mRefreshKernel == null");
            return;
        }
        super.onMoving(isDragging, percent, offset, height, maxDragHeight);
    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
        super.onStateChanged(refreshLayout, oldState, newState);
        Logger.debug(TAG, "onStateChanged newState:" + newState);

        preRefreshState = newState;

        switch (newState){
            case PullDownToRefresh: {
                for (RefreshFinishListener it : refreshFinishListeners) {
                    it.onPullDownToRefresh(this);
                }
                // The alpha view is hidden and reset to alpha 0, so a later release fade starts
                // from transparent.
                transitionView.setVisibility(View.VISIBLE);
                transitionAlphaView.setVisibility(View.GONE);
                transitionAlphaView.setAlpha(0);
            }
            break;
            case TwoLevelReleased:
                transitionAlphaView.setVisibility(View.VISIBLE);
                twoLevelAnimator.setDuration(600L);
                // Earlier update listeners are removed before one is added on each release, so
                // each update reaches a single listener.
                twoLevelAnimator.removeAllUpdateListeners();
                twoLevelAnimator.addUpdateListener(valueAnimator -> updateTransitionAlpha(valueAnimator));
                twoLevelAnimator.start();
                break;
            case TwoLevel:
                // Cancelling leaves the alpha view at whatever alpha the fade had reached.
                twoLevelAnimator.cancel();
                break;
            case None:
                twoLevelAnimator.cancel();
                // INVISIBLE rather than GONE keeps the view's layout space.
                transitionView.setVisibility(View.INVISIBLE);
                transitionAlphaView.setAlpha(0);
                break;
            case RefreshFinish:
                for (RefreshFinishListener it : refreshFinishListeners) {
                    it.onRefreshFinish(this);
                }
                break;
            default:
                break;
        }
    }

    private void updateTransitionAlpha(ValueAnimator valueAnimator) {
        Logger.debug(TAG, "onAnimationUpdate " + valueAnimator.getAnimatedFraction());
        // The fraction 0..1 is scaled to 0..0.8; for example, halfway through the fade gives alpha
        // 0.4.
        transitionAlphaView.setAlpha(valueAnimator.getAnimatedFraction() * 0.8f);
    }

    @Override
    public List<RefreshFinishListener> getRefreshFinishListener() {
        // Returns the live list, so any change made through it affects later notifications.
        return refreshFinishListeners;
    }

    @Override
    public void removeRefreshFinishListener(RefreshFinishListener listener) {
        // Removes only the first matching entry.
        refreshFinishListeners.remove(listener);
    }

    @Override
    public void addRefreshFinishListener(RefreshFinishListener listener) {
        // Duplicates are kept, and a listener added twice is notified twice.
        refreshFinishListeners.add(listener);
    }

    public float getHeaderHeightDp() {
        // Matches the dp value used for headerHeight, which holds the same height in pixels.
        return 48;
    }

    public float getRefreshDragRate() {
        return 1;
    }

    public float getHeaderHeight() {
        return headerHeight;
    }

    public RefreshState getPreRefreshState() {
        return preRefreshState;
    }

    public void setOnlineConfigText(String text) {
        Logger.debug(TAG, "setOnlineConfigText: " + text);
        if (textHeader == null) {
            return;
        }
        textHeader.setOnlineConfigText(text);
    }

    public ImageView getTwoLevelTransitionView() {
        return transitionView;
    }

    public ImageView getTwoLevelTransitionAlphaView() {
        return transitionAlphaView;
    }

    public ImageView getTwoLevelTransitionCoverView() {
        return transitionCoverView;
    }

    public void setViewTopMargin(final int topMargin) {
        // Only the inner text header moves; the transition views keep their position.
        LayoutBuilderKt.changeTopMargin(textHeader, topMargin);
    }
}
