package com.dalreren.perftest;

import android.view.View;

import com.heytap.yoli.commoninterface.longvideo.bean.DesignThemeRes;
import com.heytap.yoli.commoninterface.longvideo.bean.ImmerseColorEntity;

/**
 * What a page's state view shows instead of (or over) its content: loading, empty, no network,
 * load failed; with its theme, top margin and the reload action.
 */
public interface StateViewContract {
    void showContentWithLoading();

    void showContent();

    void showProgress();

    void showNoNetwork();

    void showNoWifiNetwork();

    void applyThemeStyle();

    /** Whether the state view blocks the page under it. */
    boolean isBlocking();

    void showEmptyWithSize(String msg, int animId, int animWidth, int animHeight);

    void showEmpty(String msg, int imgId);

    void showLoadFailed();

    void setTopMargin(int statusTopMargin);

    void setOnReloadListener(View.OnClickListener listener);

    void setImmerseColorEntity(ImmerseColorEntity immerseColorEntity);

    void setStateViewDesignThemeRes(DesignThemeRes designThemeRes);
}
