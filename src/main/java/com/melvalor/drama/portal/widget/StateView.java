/*
 * Page status view that adds a delayed loading overlay on top of the status pages of its parent
 * class. Each show method first calls scheduleLoading, which cancels any pending overlay task,
 * records whether the overlay is wanted, and reposts the task. When the task runs, it styles and
 * shows the TheaterLoadingView child only if the latest request still wanted it. Theme state from
 * setStateViewDesignThemeRes and setImmerseColorEntity is kept in fields and read when the task
 * runs, so it may be set before or during the delay. Retry clicks are routed by the retry button's
 * current text.
 */
package com.melvalor.drama.portal.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;

import com.heytap.yoli.commoninterface.longvideo.bean.DesignThemeRes;
import com.heytap.yoli.commoninterface.longvideo.bean.ImmerseColorEntity;
import com.heytap.yoli.component.utils.NetworkUtils;
import com.heytap.yoli.component.view.STPageStatusView;
import com.dalreren.perftest.ContextListenerHub;
import com.dalreren.perftest.DeviceUtils;
import com.dalreren.perftest.ResourceHelper;
import com.dalreren.perftest.StateViewContract;
import com.melvalor.drama.portal.R;

/**
 * Custom state view for Drama Portal
 * Contains TheaterLoadingView as child view
 */
public class StateView extends STPageStatusView implements StateViewContract {
    /**
     * Delay in milliseconds between a request to show the loading overlay and the overlay actually
     * appearing.
     */
    private static final int LOADING_DELAY_MS = 1024;

    @Nullable
    private TheaterLoadingView loadingView = null;

    @Nullable
    private DesignThemeRes designThemeRes;

    private boolean hasImmerseColor = false;
    /**
     * Written by scheduleLoading and read by the posted task; only its value at the moment the
     * task runs matters.
     */
    private volatile boolean loadingVisible;

    private ImmerseColorEntity immerseColorEntity;

    private final Runnable delayedLoadingTask;

    public StateView(Context context) {
        this(context, null);
    }

    public StateView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StateView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public StateView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        // Created once, so that removeCallbacks can find and cancel the same Runnable instance
        // that postDelayed queued.
        delayedLoadingTask = this::applyLoadingVisuals;
        loadingView = new TheaterLoadingView(context, attrs, defStyleAttr, defStyleRes);
        // Add TheaterLoadingView as a child view
        addView(loadingView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    private void applyLoadingVisuals() {
        // Returns early when a later call asked for no overlay, so an earlier post cannot make the
        // overlay reappear.
        if (!loadingVisible) {
            return;
        }

        loadingView.setVisibility(View.VISIBLE);
        // Styling priority: a design theme forces the night drawable through setImmerseStyle(true,
        // true). Otherwise an immerse color entity supplies its own list flags, and a null entity
        // registered through setImmerseColorEntity only reapplies the mask. With neither, the mask
        // view keeps whatever drawable it already has.
        if (designThemeRes != null) {
            loadingView.setImmerseStyle(true, true);
        } else if (hasImmerseColor) {
            if (immerseColorEntity != null) {
                loadingView.setImmerseStyle(immerseColorEntity.isListImmerseView(),
                        immerseColorEntity.getListIconColor());
            } else {
                loadingView.applyMaskDrawable();
            }
        }
        loadingView.showImageLoading();
    }

    // The loading visuals are applied only after a delay
    private void scheduleLoading(boolean visible) {
        // Cancelling first keeps at most one task pending. Example: showContentWithLoading
        // followed by showContent 500 ms later removes the first task and hides the overlay at
        // once; the reposted task then finds loadingVisible false and returns.
        removeCallbacks(delayedLoadingTask);
        loadingVisible = visible;
        if (!visible) {
            loadingView.setVisibility(View.GONE);
        }
        // Posted even when hiding; in that case the task does nothing because loadingVisible is
        // false.
        postDelayed(delayedLoadingTask, LOADING_DELAY_MS);
    }

    @Override
    public void showContentWithLoading() {
        scheduleLoading(true);
        // The content page shows at once, while the overlay follows after the delay.
        showSuccess();
    }

    @Override
    public void showContent() {
        scheduleLoading(false);
        showSuccess();
    }

    @Override
    public void showProgress() {
        scheduleLoading(false);
        showLoading();
    }

    @Override
    public void showNoNetwork() {
        scheduleLoading(false);
        showNoNetworkDefault();
        ResourceHelper instance = ResourceHelper.instance;
        // This retry text differs from the settings text, so handleRetryClick passes clicks in
        // this state on to the reload listener.
        setRetryText(instance.getString2(R.string.state_view_text_status_refresh));
        setMsgText(instance.getString2(R.string.state_view_text_status_none_network));
    }

    @Override
    public void showNoWifiNetwork() {
        scheduleLoading(false);
        showNoNetworkDefault();
        ResourceHelper instance = ResourceHelper.instance;
        // This is the text handleRetryClick matches, so a retry click in this state opens Wi-Fi
        // settings instead of reloading.
        setRetryText(instance.getString2(R.string.state_view_text_set));
        setMsgText(instance.getString2(R.string.state_view_text_status_wifi_none_network));
    }

    @Override
    public void applyThemeStyle() {
        if (designThemeRes != null) {
            // A design theme forces the dark style; otherwise the style follows the night mode of
            // the context held by ContextListenerHub.
            refreshViewStyle(true, null);
        } else {
            refreshViewStyle(DeviceUtils.isNightMode(ContextListenerHub.getInstance().getContext()), null);
        }
    }

    @Override
    public boolean isBlocking() {
        return false;
    }

    @Override
    public void showEmptyWithSize(String msg, int animId, int animWidth, int animHeight) {
        scheduleLoading(false);
        showNoDataDefault();
        showNoDataWithAnim(msg, animId);
        setAnimSize(animWidth, animHeight);
    }

    @Override
    public void showEmpty(String msg, int imgId) {
        scheduleLoading(false);
        showNoDataDefault();
        showNoDataWithAnim(msg, imgId);
    }

    @Override
    public void showLoadFailed() {
        scheduleLoading(false);
        showNoDataDefault();
        setMsgText(ResourceHelper.instance.getString2(R.string.state_view_text_status_loading_fail));
    }

    @Override
    public void setTopMargin(int statusTopMargin) {
        // Layout params of any other type leave the view unchanged; the left, right and bottom
        // margins are kept as they were.
        if (getLayoutParams() instanceof MarginLayoutParams) {
            MarginLayoutParams marginLayoutParams = (MarginLayoutParams) getLayoutParams();
            marginLayoutParams.setMargins(marginLayoutParams.leftMargin, statusTopMargin, marginLayoutParams.rightMargin, marginLayoutParams.bottomMargin);
            requestLayout();
        }
    }

    @Override
    public void setOnReloadListener(View.OnClickListener listener) {
        setOnRetryClickListener((view, isBusy) ->
                handleRetryClick(listener, view, isBusy), false);
    }

    private static void handleRetryClick(View.OnClickListener listener, View view, boolean isBusy) {
        // Assumes the clicked retry view is a TextView; routing depends only on comparing its text
        // with the settings string.
        String text = ((TextView) view).getText().toString();

        // The settings button opens the network settings
        if (text.equals(ResourceHelper.instance.getString2(R.string.state_view_text_set))) {
            NetworkUtils.openWifiSettings();
        } else {
            // With a null listener, ordinary retry clicks do nothing.
            if (listener != null) {
                // Delegate other clicks to the original listener
                listener.onClick(view);
            }
        }
    }

    @Override
    public void setImmerseColorEntity(ImmerseColorEntity immerseColorEntity) {
        this.immerseColorEntity = immerseColorEntity;
        // Set even when the entity is null, which makes applyLoadingVisuals fall back to
        // applyMaskDrawable.
        this.hasImmerseColor = true;
        // The light text color is applied only when the entity is non-null and both of its list
        // flags are true.
        if (immerseColorEntity != null && immerseColorEntity.isListImmerseView() &&
                immerseColorEntity.getListIconColor()) {
            setTvImmerseColor(R.color.color_C4FFFFFF);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Refresh images after configuration changes
        loadingView.refreshIfShown();
    }

    /**
     * Set the mask drawable ID for the loading view
     *
     * @param loadingDrawableId Drawable resource ID
     */
    public void setLoadingMaskDrawableId(@DrawableRes int loadingDrawableId) {
        loadingView.setMaskDrawableId(loadingDrawableId);
    }

    @Override
    public void setStateViewDesignThemeRes(DesignThemeRes designThemeRes) {
        this.designThemeRes = designThemeRes;
        // A null theme clears the field but leaves in place any dark mode and text color set by an
        // earlier call.
        if (designThemeRes != null) {
            setIsForceDarkAllow(false);
            setDarkMode(true);
            setTvImmerseColor(R.color.voice_book_splice_video_center_page_show_title_color);
            applyThemeStyle();
        }
    }
}
