/*
 * Page status view that adds a full-size HomeLoadingView on top of the base status screens.
 * startLoading only requests loading: setLoadingState posts a delayed runnable, and the mask
 * appears only if loading is still true when that runnable runs, while every other state call
 * clears the flag and hides the mask. Theme resources or an immersive color entity, when given,
 * decide how the mask is drawn, and a configuration change reselects it.
 */
package com.heytap.yoli.playlet.ui.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.heytap.yoli.commoninterface.longvideo.bean.DesignThemeRes;
import com.heytap.yoli.commoninterface.longvideo.bean.ImmerseColorEntity;
import com.heytap.yoli.component.utils.NetworkUtils;
import com.heytap.yoli.component.view.STPageStatusView;
import com.dalreren.perftest.ContextListenerHub;
import com.dalreren.perftest.DeviceUtils;
import com.dalreren.perftest.PageStateCallback;
import com.dalreren.perftest.ResourceHelper;

/**
 * 公共的空白页
 */
public class StateView extends com.heytap.yoli.component.view.STPageStatusView implements PageStateCallback {
    private DesignThemeRes designThemeRes;

    public StateView(@NonNull Context context) {
        this(context, null);
    }

    private HomeLoadingView loadingView2 = null;

    private boolean immerseColorSet = false;

    /**
     * Written by setLoadingState and read by the delayed runnable, which uses it to decide whether
     * the mask still belongs on screen.
     */
    private volatile boolean loading;

    private final Runnable loadingRunnable = this::showLoadingView;

    private static final int HIDE_DELAY_MS = 1024;

    private ImmerseColorEntity immerseColorEntity;

    private void showLoadingView() {
        if (!loading) {
            return;
        }

        loadingView2.setVisibility(VISIBLE);
        // Precedence: a design theme forces the immersive variant; otherwise an entity passed to
        // setImmerseColorEntity supplies the flags; a null entity reapplies with the current
        // flags; with neither set, the mask keeps whatever image it already has.
        if (designThemeRes != null) {
            loadingView2.setImmerseOptions(true, true);
        } else if (immerseColorSet) {
            if (immerseColorEntity != null) {
                loadingView2.setImmerseOptions(immerseColorEntity.isListImmerseView(), immerseColorEntity.getListIconColor());
            } else {
                loadingView2.applyMask();
            }
        }

        loadingView2.showMaskState();
    }

    private static void handleRetryClick(View.OnClickListener listener, View clickView, boolean isRetryTv) {
        String retryText = ((TextView)clickView).getText().toString();
        // showNoNetworkRetry sets the retry label to this same string, so after that state the
        // button opens Wi-Fi settings instead of calling the reload listener.
        if (retryText.equals(ResourceHelper.INSTANCE.getString(2131952156))) {
            NetworkUtils.openWifiSettings();
        } else if (listener != null) {
            listener.onClick(clickView);
        }
    }

    // The loading mask is shown only if loading is still requested after the delay.
    private void setLoadingState(boolean loadingState) {
        // Cancelling first keeps at most one pending callback. Example: startLoading then
        // stopLoading within the delay reposts the runnable, which then sees loading false and
        // shows nothing.
        removeCallbacks(loadingRunnable);

        loading = loadingState;
        if (!loadingState) {
            loadingView2.setVisibility(GONE);
        }
        postDelayed(loadingRunnable, HIDE_DELAY_MS);
    }

    @Override
    public void showNoNetworkState() {
        setLoadingState(false);
        showNoNetworkDefault();
        setRetryText(ResourceHelper.INSTANCE.getString(2131952155));
        setMsgText(ResourceHelper.INSTANCE.getString(2131952150));
    }

    @Override
    public void refreshStyle() {
        // A design theme always renders the dark style; otherwise the style follows the night mode
        // of the hub's context.
        if (designThemeRes != null) {
            refreshViewStyle(true, null);
        } else {
            refreshViewStyle(DeviceUtils.isNightMode(ContextListenerHub.getInstance().getContext()), null);
        }
    }

    @Override
    public void showNoNetworkRetry() {
        setLoadingState(false);
        showNoNetworkDefault();
        setRetryText(ResourceHelper.INSTANCE.getString(2131952156));
        setMsgText(ResourceHelper.INSTANCE.getString(2131952159));
    }

    @Override
    public void setTopMargin(int topMargin) {
        // Without margin layout params the call does nothing; requestLayout is needed for the new
        // margin to take effect.
        if (getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) getLayoutParams();
            params.setMargins(params.leftMargin, topMargin, params.rightMargin, params.bottomMargin);

            requestLayout();
        }
    }

    @Override
    public void showNoData(String text, int lottieRes, int width, int height) {
        setLoadingState(false);
        showNoDataDefault();
        showNoDataWithAnim(text, lottieRes);
        setAnimSize(width, height);
    }

    @Override
    public void stopLoading() {
        setLoadingState(false);
        showSuccess();
    }

    @Override
    public void startLoading() {
        setLoadingState(true);
        showSuccess();
    }

    @Override
    public void showNoDataAnimated(String text, int retryRes) {
        setLoadingState(false);
        showNoDataDefault();
        showNoDataWithAnim(text, retryRes);
    }

    @Override
    public void showLoading() {
        // Clears the delayed mask so the base loading screen shows alone.
        setLoadingState(false);
        showLoadingDefault();
    }

    @Override
    public void showNoDataMessage() {
        setLoadingState(false);
        showNoDataDefault();
        setMsgText(ResourceHelper.INSTANCE.getString(2131952158));
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Lets the mask follow rotation, folding or split changes through getMaskDrawableId.
        loadingView2.refreshMask();
    }

    @Override
    public void setImmerseColorEntity(ImmerseColorEntity entity) {
        this.immerseColorEntity = entity;
        // The flag is set even for a null entity, which makes showLoadingView reapply the mask
        // with its current flags.
        immerseColorSet = true;
        if (entity != null && entity.isListImmerseView() && entity.getListIconColor()) {
            setTvImmerseColor(2131102328);
        }
    }

    @Override
    public void setStateViewDesignThemeRes(DesignThemeRes designThemeRes) {
        this.designThemeRes = designThemeRes;
        // Passing null only clears the field; the dark settings from an earlier theme stay.
        if (designThemeRes != null) {
            this.setIsForceDarkAllow(false);
            this.setDarkMode(true);
            setTvImmerseColor(2131102372);
            refreshStyle();
        }
    }

    public StateView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StateView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public StateView(@NonNull Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        // The mask view gets the same attributes and styles as this view and is added to match
        // this view's size.
        loadingView2 = new HomeLoadingView(context, attrs, defStyleAttr, defStyleRes);

        addView(loadingView2, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    public boolean isStateTransparent() {
        return false;
    }

    public void setLoadingMaskDrawableId(@DrawableRes int id) {
        loadingView2.setMaskDrawableId(id);
    }

    @Override
    public void setOnReloadListener(View.OnClickListener listener) {
        setOnRetryClickListener((clickView, isRetryTv) -> {
            handleRetryClick(listener, clickView, isRetryTv);
        }, false);
    }
}
