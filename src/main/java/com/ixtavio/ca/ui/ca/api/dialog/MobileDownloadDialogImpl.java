package com.ixtavio.ca.ui.ca.api.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import com.ixtavio.ca.core.innerapi.provider.AbsMobileDownloadDialog;
import com.ixtavio.ca.ui.ca.api.util.CaUiUtilities;
import com.ixtavio.ca.ui.common.view.MobileDownloadDialog;

/**
 * The common UI's question before an app download over mobile data: download now, or wait for
 * Wi-Fi. A mode change closes a shown dialog, as it keeps the old colours.
 */
public class MobileDownloadDialogImpl extends AbsMobileDownloadDialog implements MobileDownloadDialog {
    private final Context context;
    private boolean nightMode;
    private Dialog dialog;

    public MobileDownloadDialogImpl(Context context) {
        this.context = context;
    }

    public void show(CharSequence appName, final Runnable onConfirm, final Runnable onCancel) {
        if (dialog != null && dialog.isShowing()) {
            return;
        }
        dialog = CaUiUtilities.createCOUIAlertDialogBuilder(context, nightMode)
                .setMessage("当前为移动网络，是否下载" + (appName != null ? appName : "") + "？")
                .setPositiveButton("下载", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        if (onConfirm != null) {
                            onConfirm.run();
                        }
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        if (onCancel != null) {
                            onCancel.run();
                        }
                    }
                }).create();
        dialog.show();
    }

    @Override
    public void onModeChanged(boolean nightMode) {
        this.nightMode = nightMode;
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
