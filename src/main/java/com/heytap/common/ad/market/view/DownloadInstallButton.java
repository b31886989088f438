/*
 * Download/install button whose look is driven entirely by DownloadUtil, which receives fixed text
 * color and background resource ids for the default, running and progress states. onUpdate applies
 * the running UI and then the status-based UI, while refreshState applies only the status-based
 * UI. Neither calls the parent implementation.
 */
package com.heytap.common.ad.market.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;

import com.heytap.common.ad.market.bean.ApkDownInfo;
import com.heytap.common.ad.market.utils.DownloadUtil;
import com.melvalor.drama.R;

import org.jetbrains.annotations.NotNull;

public class DownloadInstallButton extends BrowserInstallLoadProgress {

    public DownloadInstallButton(Context context) {
        super(context);
    }

    public DownloadInstallButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DownloadInstallButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Resource ids handed to DownloadUtil in a fixed argument order; the running-progress
     * background uses the same id as the default background.
     */
    @ColorRes private final int defaultTextColorResId = 2131099886;
    @DrawableRes private final int defaultBgResId = 2131231618;
    @DrawableRes private final int runningBgResId = 2131231620;
    @DrawableRes private final int runningProgressBgResId = 2131231618;
    @ColorRes private final int progressTextColorResId = R.color.bizcomad_btn_white;
    @ColorRes private final int textColorResId = 2131099870;

    @Override
    public void onUpdate(@NotNull ApkDownInfo apkDownInfo) {
        // Applied on every update, before the status-based update runs.
        DownloadUtil.Companion.setDownloadButtonRunningUI(
                this,
                runningBgResId,
                runningProgressBgResId,
                progressTextColorResId,
                textColorResId);

        DownloadUtil.Companion.updateInstallDownloadButtonUI(
                apkDownInfo,
                this,
                defaultTextColorResId,
                defaultBgResId,
                runningBgResId,
                runningProgressBgResId,
                progressTextColorResId,
                textColorResId);
    }

    @Override
    public void refreshState(@NotNull ApkDownInfo apkDownInfo) {
        DownloadUtil.Companion.updateInstallDownloadButtonUI(
                apkDownInfo,
                this,
                defaultTextColorResId,
                defaultBgResId,
                runningBgResId,
                runningProgressBgResId,
                progressTextColorResId,
                textColorResId);
    }
}
