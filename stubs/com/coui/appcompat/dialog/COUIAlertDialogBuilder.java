// Stand-in for the COUI widget library (com.coui.appcompat), which no registry serves:
// an AppCompat AlertDialog.Builder that can also place the dialog window and set its animation, and
// gives the dialog the custom view its theme names (customContentLayout; a caller's setView replaces it).
package com.coui.appcompat.dialog;

import android.content.Context;
import android.content.res.TypedArray;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import com.melvalor.drama.R;

public class COUIAlertDialogBuilder extends AlertDialog.Builder {
    private int mWindowGravity = -1;
    private int mWindowAnimStyle;

    public COUIAlertDialogBuilder(@NonNull Context context) {
        super(context);
    }

    public COUIAlertDialogBuilder(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        TypedArray a = getContext().obtainStyledAttributes(new int[]{R.attr.customContentLayout});
        int layout = a.getResourceId(0, 0);
        a.recycle();
        if (layout != 0) {
            setView(layout);
        }
    }

    public COUIAlertDialogBuilder setWindowGravity(int gravity) {
        mWindowGravity = gravity;
        return this;
    }

    public COUIAlertDialogBuilder setWindowAnimStyle(int animStyle) {
        mWindowAnimStyle = animStyle;
        return this;
    }

    @NonNull
    @Override
    public AlertDialog create() {
        AlertDialog dialog = super.create();
        Window window = dialog.getWindow();
        if (window != null) {
            if (mWindowGravity != -1) {
                window.setGravity(mWindowGravity);
            }
            if (mWindowAnimStyle != 0) {
                window.setWindowAnimations(mWindowAnimStyle);
            }
        }
        return dialog;
    }
}
