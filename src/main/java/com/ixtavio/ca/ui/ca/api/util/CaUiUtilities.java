package com.ixtavio.ca.ui.ca.api.util;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.Window;

import androidx.appcompat.app.AlertDialog;

/**
 * Dialog helpers of the ad pages: a dialog builder themed for day or night, and window settings
 * of the dialogs they show.
 */
public final class CaUiUtilities {

    private CaUiUtilities() {
    }

    public static AlertDialog.Builder createCOUIAlertDialogBuilder(Context context, boolean nightMode) {
        int theme = nightMode ? androidx.appcompat.R.style.Theme_AppCompat_Dialog_Alert
                : androidx.appcompat.R.style.Theme_AppCompat_Light_Dialog_Alert;
        return new AlertDialog.Builder(context, theme);
    }

    /**
     * Keeps the system from darkening a dialog whose colours already follow the page's mode.
     */
    public static void disableForceDark(Dialog dialog) {
        if (dialog == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            return;
        }
        Window window = dialog.getWindow();
        if (window != null) {
            window.getDecorView().setForceDarkAllowed(false);
        }
    }

    /**
     * Dismisses the dialog as soon as its window loses focus.
     */
    public static void dismissOnWindowFocusLost(final Dialog dialog) {
        if (dialog == null || dialog.getWindow() == null) {
            return;
        }
        View decor = dialog.getWindow().getDecorView();
        decor.getViewTreeObserver().addOnWindowFocusChangeListener(hasFocus -> {
            if (!hasFocus && dialog.isShowing()) {
                dialog.dismiss();
            }
        });
    }
}
