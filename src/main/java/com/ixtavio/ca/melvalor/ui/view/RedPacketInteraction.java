/*
 * Adapts the base interaction to an optional bound RedPacketView. In the installed state a click
 * goes to that view first. Button text and progress are rewritten from the app state before they
 * reach the base class, and toasts are shown through ThemeUtils. Until bindRedPacketView supplies
 * a view, each hook falls back to the default path or to resource text.
 */
package com.ixtavio.ca.melvalor.ui.view;

import android.content.Context;
import android.text.TextUtils;

import com.ixtavio.ca.core.innerapi.provider.InteractionImpl;
import com.ixtavio.ca.core.innerapi.utils.FeedUtilities;
import com.ixtavio.ca.ui.common.view.FeedToast;
import com.ixtavio.ca.melvalor.ui.utils.ThemeUtils;
import com.ixtavio.feed.api.view.InteractionButton;

public class RedPacketInteraction extends InteractionImpl {
    private RedPacketView redPacketView;
    // 进度为100时是否将进度置为0
    private boolean resetFullProgress = true;

    public RedPacketInteraction(Context context) {
        super(context);
    }

    public void setResetFullProgress(boolean resetFullProgress) {
        this.resetFullProgress = resetFullProgress;
    }

    @Override
    public void handleDownload() {
        if (isInstalledState() && redPacketView != null && redPacketView.handleClick()) {
            // 已安装情况下，如果红包逻辑已处理点击，则不再走默认逻辑
            return;
        }
        super.handleDownload();
    }

    @Override
    public void handleStartDownload() {
        Context context = getContext();
        // With no network nothing starts and only a resource toast is shown. On a mobile network a
        // toast is shown first, but the download still starts.
        if (FeedUtilities.isNetworkAvailable(context)) {
            if (FeedUtilities.isMobileNetwork(context)) {
                showToast(context.getResources().getString(2131951765));
            }
            startDownload();
        } else {
            showToast(context.getResources().getString(2131951768));
        }
    }

    @Override
    public void onModeChanged(boolean isNightMode) {
        super.onModeChanged(isNightMode);
        // Passes isNightMode() rather than the argument, so the toast follows the mode the base
        // class reports after super has run.
        FeedToast.onModeChange(getContext(), isNightMode());
    }

    @Override
    public void setDownloadTextAndProgress(InteractionButton.AppState appState, CharSequence text, float downloadProgress) {
        CharSequence buttonText = text;
        // -1 means no download state was read, so the full-progress reset below still applies to
        // installed or stateless buttons.
        int downloadState = -1;
        if (appState != null) {
            if (appState.isInstalled) {
                if (redPacketView != null) {
                    buttonText = redPacketView.getInstalledText();
                } else {
                    buttonText = null;
                }
                // Uses a resource string when no view is bound or the view returns empty text.
                if (TextUtils.isEmpty(buttonText)) {
                    buttonText = getContext().getString(2131951769);
                }
            } else if (appState.downloadInfo != null) {
                if (redPacketView != null) {
                    redPacketView.onDownloading();
                }
                downloadState = appState.downloadInfo.getState();
                if (downloadState == 2 && downloadProgress == 0.0f) {
                    // 刚开始下载时显示"0%"
                    buttonText = "0%";
                }
                // Checked after the "0%" case, so states 1 and 6 replace any text set so far with
                // a resource string.
                if (downloadState == 1) {
                    buttonText = getContext().getString(2131951759);
                } else if (downloadState == 6) {
                    buttonText = getContext().getString(2131951784);
                }
            }
        }
        // Full progress is shown as 0 unless resetFullProgress is off or the state is 6. For
        // example, state 2 at 100.0 is passed on as 0.0, and state 6 at 100.0 stays 100.0.
        if (resetFullProgress && downloadProgress == 100.0f && downloadState != 6) {
            downloadProgress = 0.0f;
        }
        super.setDownloadTextAndProgress(appState, buttonText, downloadProgress);
    }

    @Override
    public void showToast(String toastMsg) {
        Context context = getContext();
        if (context != null) {
            ThemeUtils.showToast2(context, toastMsg);
        }
    }

    public void bindRedPacketView(RedPacketView packetView, RedPacketView.TextUpdateListener listener) {
        this.redPacketView = packetView;
        if (packetView != null && listener != null) {
            packetView.setTextChangeListener(listener);
        }
    }
}
