/*
 * A frame layout that shows one of four states over its content: nothing, a loading view, a pause
 * view, or an error panel chosen by network availability. status records the current state. Each
 * show method returns early when the layout is already in its state, and otherwise sets the
 * visibility of every overlay. The retry and Wi-Fi buttons report through RetryListener with the
 * target and data given to setRetryTarget. A tap on the layout itself toggles between content and
 * pause and tells the StatusChangeListener.
 */
package com.ixtavio.ca.melvalor.ui.view;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixtavio.ca.core.innerapi.utils.FeedUtilities;
import com.ixtavio.ca.ui.common.util.ViewUtilities;
import com.ixtavio.cmn.an.logan.LogTool;

public class LoadStatusLayout extends FrameLayout implements View.OnClickListener {
    /**
     * STATUS_UNSET is the initial status, so the first showContent in onFinishInflate is not
     * skipped.
     */
    public static int STATUS_UNSET = -1;
    public static int STATUS_CONTENT = 0;
    public static int STATUS_LOADING = 1;
    public static int STATUS_PAUSE = 2;
    public static int STATUS_ERROR = 3;
    private int status = STATUS_UNSET;
    private View loadingView;
    private View noNetworkView;
    private View errorView;
    private View pauseView;
    private View retryButton;
    private View wifiSettingsButton;
    private RetryListener retryListener;
    /**
     * Stored by setRetryTarget and passed unchanged to onRetry. Both this and retryTarget are null
     * until that method is called.
     */
    private String retryData;
    private View retryTarget;
    private StatusChangeListener statusChangeListener;

    public LoadStatusLayout(@NonNull Context context) {
        super(context);
    }

    public LoadStatusLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void showContent() {
        if (status == STATUS_CONTENT) {
            return;
        }
        LogTool.d("LoadStatusLayout", "showContent");
        status = STATUS_CONTENT;
        ViewUtilities.setVisibility(loadingView, GONE);
        ViewUtilities.setVisibility(noNetworkView, GONE);
        ViewUtilities.setVisibility(errorView, GONE);
        ViewUtilities.setVisibility(pauseView, GONE);
    }

    public void showLoading() {
        if (status == STATUS_LOADING) {
            return;
        }
        LogTool.d("LoadStatusLayout", "showLoading");
        status = STATUS_LOADING;
        ViewUtilities.setVisibility(loadingView, VISIBLE);
        ViewUtilities.setVisibility(noNetworkView, GONE);
        ViewUtilities.setVisibility(errorView, GONE);
        ViewUtilities.setVisibility(pauseView, GONE);
    }

    public void showPause() {
        if (status == STATUS_PAUSE) {
            return;
        }
        LogTool.d("LoadStatusLayout", "showPause");
        status = STATUS_PAUSE;
        ViewUtilities.setVisibility(loadingView, GONE);
        ViewUtilities.setVisibility(noNetworkView, GONE);
        ViewUtilities.setVisibility(errorView, GONE);
        ViewUtilities.setVisibility(pauseView, VISIBLE);
    }

    public int getStatus() {
        return status;
    }

    public void showError(String tipsText) {
        // The early return also drops new tips text: a second showError("timeout") while already
        // in error keeps the first message.
        if (status == STATUS_ERROR) {
            return;
        }
        LogTool.d("LoadStatusLayout", "showError");
        status = STATUS_ERROR;
        ViewUtilities.setVisibility(pauseView, GONE);
        ViewUtilities.setVisibility(loadingView, GONE);
        boolean hasNet = FeedUtilities.isNetworkAvailable(getContext());
        ViewUtilities.setVisibility(noNetworkView, hasNet ? GONE : VISIBLE);
        ViewUtilities.setVisibility(errorView, hasNet ? VISIBLE : GONE);
        TextView tipsView = findViewById(R.id.tips_text);
        // Tips are shown only when there is a network and the text is not empty, formatted into a
        // string resource. Otherwise the tips view is hidden.
        if (hasNet && tipsView != null && !TextUtils.isEmpty(tipsText)) {
            ViewUtilities.setVisibility(tipsView, VISIBLE);
            tipsView.setText(String.format(getContext().getString(2131951760), tipsText));
        } else {
            ViewUtilities.setVisibility(tipsView, GONE);
        }
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // Any of these views may be missing from the layout. The buttons are wired only when they
        // are found.
        loadingView = findViewById(2131362982);
        noNetworkView = findViewById(2131363126);
        errorView = findViewById(2131362541);
        pauseView = findViewById(2131363213);
        retryButton = findViewById(R.id.retry_button);
        wifiSettingsButton = findViewById(R.id.wifi_settings_button);
        if (retryButton != null) {
            retryButton.setOnClickListener(this);
        }
        if (wifiSettingsButton != null) {
            wifiSettingsButton.setOnClickListener(this);
        }

        // The layout listens to its own clicks, which also makes it consume taps that reach it.
        setOnClickListener(this);
        showContent();
    }

    @Override
    public void onClick(View v) {
        if (v == retryButton) {
            if (retryListener != null) {
                retryListener.onRetry(retryTarget, retryData);
            }
        } else if (v == wifiSettingsButton) {
            // Without a network, this only opens settings and does not call the retry listener.
            if (!FeedUtilities.isNetworkAvailable(getContext())) {
                getContext().startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
                return;
            }
            if (retryListener != null) {
                retryListener.onRetry(retryTarget, retryData);
            }
        } else if (v == this) {
            // Taps toggle only between content and pause. While unset, loading or in error, they
            // do nothing.
            if (status == STATUS_CONTENT) {
                showPause();
                notifyStatusChange(STATUS_PAUSE);
            } else if (status == STATUS_PAUSE) {
                showContent();
                notifyStatusChange(STATUS_CONTENT);
            }
        }
    }

    public void setRetryTarget(View retryTarget, String retryData) {
        this.retryTarget = retryTarget;
        this.retryData = retryData;
    }

    public void setRetryListener(RetryListener listener) {
        this.retryListener = listener;
    }

    public void setStatusChangeListener(StatusChangeListener statusChangeListener) {
        this.statusChangeListener = statusChangeListener;
    }

    /**
     * The log line is written only when a listener exists.
     */
    private void notifyStatusChange(int status) {
        if (statusChangeListener != null) {
            statusChangeListener.onStatusChanged(status);
            LogTool.dArray("LoadStatusLayout", "notifyClick,status=", status);
        }
    }

    public interface StatusChangeListener {
        void onStatusChanged(int viewStatus);
    }

    /**
     * Called from both the retry button and the Wi-Fi button, the latter only when a network is
     * available.
     */
    public interface RetryListener<V extends View> {
        void onRetry(V errorView, String retryData);
    }
}
