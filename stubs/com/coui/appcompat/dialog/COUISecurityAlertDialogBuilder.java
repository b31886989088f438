// Stand-in for the COUI widget library (com.coui.appcompat), which no registry serves:
// an alert dialog builder that can add a check box under the message; the check box's state is
// reported to an OnSelectedListener when it changes (which = 0) and when a button is clicked
// (which = the button).
package com.coui.appcompat.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

public class COUISecurityAlertDialogBuilder extends COUIAlertDialogBuilder {

    public interface OnSelectedListener {
        void onSelected(int whichButton, boolean isChecked);
    }

    private boolean mHasCheckBox;
    private boolean mChecked;
    private CharSequence mCheckBoxText;
    private OnSelectedListener mOnSelectedListener;
    private View mCustomView;

    public COUISecurityAlertDialogBuilder(@NonNull Context context) {
        super(context);
    }

    public COUISecurityAlertDialogBuilder(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    public COUISecurityAlertDialogBuilder setHasCheckBox(boolean hasCheckBox) {
        mHasCheckBox = hasCheckBox;
        return this;
    }

    public COUISecurityAlertDialogBuilder setChecked(boolean checked) {
        mChecked = checked;
        return this;
    }

    public COUISecurityAlertDialogBuilder setCheckBoxString(int resId) {
        mCheckBoxText = getContext().getText(resId);
        return this;
    }

    public COUISecurityAlertDialogBuilder setCheckBoxString(CharSequence text) {
        mCheckBoxText = text;
        return this;
    }

    public COUISecurityAlertDialogBuilder setOnSelectedListener(OnSelectedListener listener) {
        mOnSelectedListener = listener;
        return this;
    }

    @Override
    public AlertDialog.Builder setView(View view) {
        mCustomView = view;
        return this;
    }

    @Override
    public AlertDialog.Builder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
        return super.setPositiveButton(text, wrap(listener));
    }

    @Override
    public AlertDialog.Builder setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
        return super.setPositiveButton(textId, wrap(listener));
    }

    @Override
    public AlertDialog.Builder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
        return super.setNegativeButton(text, wrap(listener));
    }

    @Override
    public AlertDialog.Builder setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
        return super.setNegativeButton(textId, wrap(listener));
    }

    private DialogInterface.OnClickListener wrap(DialogInterface.OnClickListener listener) {
        return (dialog, which) -> {
            if (mOnSelectedListener != null) {
                mOnSelectedListener.onSelected(which, mChecked);
            }
            if (listener != null) {
                listener.onClick(dialog, which);
            }
        };
    }

    @NonNull
    @Override
    public AlertDialog create() {
        View content = mCustomView;
        if (mHasCheckBox) {
            LinearLayout layout = new LinearLayout(getContext());
            layout.setOrientation(LinearLayout.VERTICAL);
            if (mCustomView != null) {
                if (mCustomView.getParent() instanceof ViewGroup) {
                    ((ViewGroup) mCustomView.getParent()).removeView(mCustomView);
                }
                layout.addView(mCustomView);
            }
            CheckBox checkBox = new CheckBox(getContext());
            checkBox.setText(mCheckBoxText);
            checkBox.setChecked(mChecked);
            checkBox.setOnCheckedChangeListener((button, isChecked) -> {
                mChecked = isChecked;
                if (mOnSelectedListener != null) {
                    mOnSelectedListener.onSelected(0, isChecked);
                }
            });
            int padding = (int) (24 * getContext().getResources().getDisplayMetrics().density);
            layout.setPadding(padding, 0, padding, 0);
            layout.addView(checkBox);
            content = layout;
        }
        if (content != null) {
            super.setView(content);
        }
        return super.create();
    }
}
