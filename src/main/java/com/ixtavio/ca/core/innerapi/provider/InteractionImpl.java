package com.ixtavio.ca.core.innerapi.provider;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.ixtavio.ca.core.innerapi.utils.FeedUtilities;
import com.ixtavio.cmn.an.logan.LogTool;
import com.ixtavio.feed.api.Interaction;
import com.ixtavio.feed.api.view.InteractionButton;

/**
 * What an ad's interaction button does for its app: open the app when it is installed, else start
 * its download. This machine has no app market, so a download is asked for and never starts.
 */
public class InteractionImpl implements Interaction {
    private static final String TAG = "InteractionImpl";

    private final Context context;
    @Nullable
    private String packageName;
    @Nullable
    private InteractionButton.AppState appState;
    private boolean nightMode;
    private boolean attached;

    public InteractionImpl(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public void setPackageName(@Nullable String packageName) {
        this.packageName = packageName;
    }

    @Nullable
    public String getPackageName() {
        return packageName;
    }

    public boolean isInstalledState() {
        return appState != null ? appState.isInstalled : FeedUtilities.isAppExist(context, packageName);
    }

    /** The button was pressed: an installed app opens, otherwise its download starts. */
    public void handleDownload() {
        if (isInstalledState()) {
            Intent intent = TextUtils.isEmpty(packageName) ? null
                    : context.getPackageManager().getLaunchIntentForPackage(packageName);
            if (intent != null) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                return;
            }
        }
        handleStartDownload();
    }

    public void handleStartDownload() {
        startDownload();
    }

    public void startDownload() {
        LogTool.i(TAG, "startDownload: no app market here, " + packageName + " is not downloaded");
    }

    /** The ad view came on screen: the app's installed state is read afresh. */
    public void onAttachedToWindow() {
        attached = true;
        appState = null;
    }

    public void onDetachedFromWindow() {
        attached = false;
    }

    /**
     * The ad's window got or lost focus; on getting it back (the user may have installed or removed
     * the app meanwhile) the installed state is read afresh.
     */
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        if (hasWindowFocus && attached) {
            appState = null;
        }
    }

    public boolean isAttached() {
        return attached;
    }

    public void onModeChanged(boolean isNightMode) {
        nightMode = isNightMode;
    }

    public boolean isNightMode() {
        return nightMode;
    }

    public void showToast(String toastMsg) {
        if (!TextUtils.isEmpty(toastMsg)) {
            Toast.makeText(context, toastMsg, Toast.LENGTH_SHORT).show();
        }
    }

    /** The app's state changed: remembers it; buttons show the text and progress. */
    public void setDownloadTextAndProgress(@Nullable InteractionButton.AppState appState, CharSequence text,
            float downloadProgress) {
        this.appState = appState;
    }
}
