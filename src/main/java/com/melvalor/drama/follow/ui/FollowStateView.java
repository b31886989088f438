/*
 * Page status view that adds a delayed loading image on top of the states inherited from
 * STPageStatusView. Every state method first calls handleStates, which records whether loading
 * should appear and restarts the delayed task. When the task runs, it shows the loading view only
 * if that flag is still set. The immersive entity and design theme given through the setters
 * decide which mask the loading view draws and which text color and dark settings the base view
 * uses.
 */
package com.melvalor.drama.follow.ui;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.provider.Settings;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.heytap.yoli.commoninterface.longvideo.bean.DesignThemeRes;
import com.heytap.yoli.commoninterface.longvideo.bean.ImmerseColorEntity;
import com.heytap.yoli.component.view.STPageStatusView;
import com.dalreren.perftest.ConfigProvider;
import com.dalreren.perftest.DeviceUtils;
import com.dalreren.perftest.PageStateView;
import com.dalreren.perftest.ResourceResolver;
import com.melvalor.drama.follow.R;

public class FollowStateView extends STPageStatusView implements PageStateView {

    /**
     * Delay in milliseconds before the loading image may appear. If another state call follows
     * showDelayedLoadingState within this time, the image never shows.
     */
    private static final int LOADING_DELAY_MS = 1024;
    private final Runnable loadingRunnable;

    /**
     * 延迟任务执行时是否显示Loading
     */
    private            volatile boolean        loadingVisible;
    private            FollowLoadingView                   loadingView;

    private DesignThemeRes designThemeRes;

    public FollowStateView(@NonNull Context context) {
        this(context, null);
    }

    public FollowStateView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FollowStateView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public FollowStateView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        loadingRunnable = () -> {
            showLoadingIfNeeded();
        };
        loadingView = new FollowLoadingView(context, attrs, defStyleAttr, defStyleRes);
        // Added last and match-parent in both directions, so when visible it covers the base
        // view's content.
        addView(loadingView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    private void showLoadingIfNeeded() {
        // Any later state call sets loadingVisible false before this runs, so only
        // showDelayedLoadingState leads to the image appearing.
        if (!loadingVisible) {
            return;
        }
        loadingView.setVisibility(View.VISIBLE);
        // A design theme forces the dark drawable, and otherwise the immersive entity's flags are
        // used. With neither set, no mask is chosen here, and the image keeps whatever drawable it
        // already has.
        if (designThemeRes != null) {
            loadingView.setImmerseStyle(true, true);
        } else if (immerseColorSet) {
            if (immerseColorEntity != null) {
                loadingView.setImmerseStyle(immerseColorEntity.isListImmerseView(), immerseColorEntity.getListIconColor());
            } else {
                loadingView.applyMaskDrawable();
            }
        }
        loadingView.showImage();
    }

    private static void onReloadClick(OnClickListener listener, View view, boolean b) {
        String text = ((TextView) view).getText().toString();
        ResourceResolver resourceUtil = ResourceResolver.instance;
        // The no-network button text doubles as a marker. showNoNetworkState sets that text, so a
        // tap there opens wireless settings instead of calling the listener. showNetErrorState
        // sets a different text, so there the listener runs.
        if (text.equals(resourceUtil.getString2(R.string.st_video_no_network_btn_text))) {
            // FLAG_ACTIVITY_NEW_TASK lets the start succeed even when the provided context is not
            // an activity.
            ConfigProvider.getInstance().getContext().startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } else {
            if (listener != null) {
                listener.onClick(view);
            }
        }
    }

    @Override
    public void setOnReloadListener(OnClickListener listener) {
        setOnRetryClickListener((view, b) -> onReloadClick(listener, view, b), false);
    }

    @Override
    public void showNetErrorState() {
        handleStates(false);
        showNoNetworkDefault();
        ResourceResolver resourceUtil = ResourceResolver.instance;
        setRetryText(resourceUtil.getString2(R.string.st_video_no_network_btn_retry));
        setMsgText(resourceUtil.getString2(R.string.st_video_net_connect_state_tip));
    }

    @Override
    public void showNoNetworkState() {
        handleStates(false);
        showNoNetworkDefault();
        ResourceResolver resourceUtil = ResourceResolver.instance;
        setRetryText(resourceUtil.getString2(R.string.st_video_no_network_btn_text));
        setMsgText(resourceUtil.getString2(R.string.st_video_connect_network_error_tips));
    }

    @Override
    public boolean isCustomState() {
        return false;
    }

    @Override
    public void showEmptyAnimState(String tips, int animRes, int width, int height) {
        handleStates(false);
        showNoDataDefault();
        showNoDataWithAnim(tips, animRes);
        setAnimSize(width, height);
    }

    @Override
    public void showContentState() {
        handleStates(false);
        showSuccess();
    }

    @Override
    public void showDelayedLoadingState() {
        // Shows the content state at once and lets the loading image appear over it after the
        // delay, unless another state call comes first.
        handleStates(true);
        showSuccess();
    }

    @Override
    public void showEmptyState(String tips, int imgResId) {
        handleStates(false);
        showNoDataDefault();
        showNoDataWithAnim(tips, imgResId);
    }

    @Override
    public void showLoadingState() {
        handleStates(false);
        showLoading();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Rotation or a window split change can change which mask fits, so the loading view
        // re-picks it if it is shown.
        loadingView.refreshIfVisible();
    }

    private void handleStates(boolean visible) {
        // Removing the pending task first keeps at most one queued, so the delay always counts
        // from the latest state call.
        removeCallbacks(loadingRunnable);
        loadingVisible = visible;
        if (!visible) {
            loadingView.setVisibility(View.GONE);
        }
        postDelayed(loadingRunnable, LOADING_DELAY_MS);
    }

    @Override
    public void refreshStyle() {
        if (designThemeRes != null) {
            refreshViewStyle(true, null);
        } else {
            // A design theme always renders in dark style; otherwise the system night mode
            // decides.
            refreshViewStyle(DeviceUtils.isNightMode(ConfigProvider.getInstance().getContext()), null);
        }
    }

    public void setLoadingMaskDrawableId(@DrawableRes int res) {
        loadingView.setMaskDrawableId(res);
    }

    private boolean immerseColorSet = false;
    private ImmerseColorEntity immerseColorEntity;

    @Override
    public void setImmerseColorEntity(ImmerseColorEntity immerseColorEntity) {
        this.immerseColorEntity = immerseColorEntity;
        this.immerseColorSet = true;
        // White text is applied only when the list is immersive and its icon color flag is set.
        // Other entities leave the text color unchanged.
        if (immerseColorEntity != null && immerseColorEntity.isListImmerseView() && immerseColorEntity.getListIconColor()) {
            setTvImmerseColor(R.color.white_h);
        }
    }

    @Override
    public void setStateViewDesignThemeRes(DesignThemeRes designThemeRes) {
        this.designThemeRes = designThemeRes;
        // Passing null clears the field but leaves the dark-mode and text settings from an earlier
        // theme in place.
        if (designThemeRes != null) {
            setIsForceDarkAllow(false);
            setDarkMode(true);
            setTvImmerseColor(R.color.design_theme_tv_color);
            refreshStyle();
        }
    }

    @Override
    public void setTopMargin(int marginTop) {
        // Only parents whose layout params carry margins are affected. Changing the params fields
        // in place does not relayout by itself, hence requestLayout.
        if (getLayoutParams() instanceof MarginLayoutParams) {
            MarginLayoutParams params = (MarginLayoutParams) getLayoutParams();
            params.setMargins(params.leftMargin, marginTop, params.rightMargin, params.bottomMargin);
            requestLayout();
        }
    }
}
