package com.dalreren.perftest;

import android.view.View;

import com.heytap.yoli.commoninterface.longvideo.bean.DesignThemeRes;
import com.heytap.yoli.commoninterface.longvideo.bean.ImmerseColorEntity;

/**
 * The states a page's status view shows over its content: loading, no network, no data, or
 * nothing (the content), with its look (immersed colours, a design theme) and the retry action.
 */
public interface PageStateCallback {
    void startLoading();

    void stopLoading();

    void showLoading();

    void showNoNetworkState();

    void showNoNetworkRetry();

    void showNoData(String text, int lottieRes, int width, int height);

    void showNoDataAnimated(String text, int retryRes);

    void showNoDataMessage();

    void refreshStyle();

    void setTopMargin(int topMargin);

    void setImmerseColorEntity(ImmerseColorEntity entity);

    void setStateViewDesignThemeRes(DesignThemeRes designThemeRes);

    /** True when the view lets the content behind it show through. */
    boolean isStateTransparent();

    void setOnReloadListener(View.OnClickListener listener);
}
