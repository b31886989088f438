package com.dalreren.perftest;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;

import com.coui.appcompat.checkbox.COUICheckBox;

public class DialogHelper {
    public static View inflateCheckBoxView(Activity activity) {
        View checkboxView = activity.getLayoutInflater().inflate(R.layout.usage_statics_checkbox_layout, null);

        COUICheckBox checkBox = (COUICheckBox) checkboxView.findViewById(R.id.check_box);


        checkBox.setChecked(AppSpStore.isPrivacyCheckState());
        checkBox.setOnClickListener(v2 -> onCheckBoxClicked(checkBox, v2));

        return checkboxView;
    }

    private static void onCheckBoxClicked(COUICheckBox checkBox, View v) {
        boolean oldCheckBoxState = AppSpStore.isPrivacyCheckState();
        if (oldCheckBoxState) {
            AppSpStore.setPrivacyCheckState(false);
            checkBox.setChecked(false);
        } else {
            AppSpStore.setPrivacyCheckState(true);
            checkBox.setChecked(true);
        }

    }

    public static void tintDialogButtons(AlertDialog parentDialog) {
        if (parentDialog == null) {
            return;
        }

        Button button2 = parentDialog.getButton(-2);
        Button button1 = parentDialog.getButton(-1);
        if (null == button2 ||
                null == button1) {
            return;
        }
        button2.setTextColor(ConfigProvider.getInstance().getContext().getResources().getColor(R.color.coui_color_primary));
        button1.setTextColor(ConfigProvider.getInstance().getContext().getResources().getColor(R.color.coui_color_primary));
    }

    public static void tintNeutralButton(AlertDialog parentDialog) {
        if (parentDialog == null) {
            return;
        }

        Button button3 = parentDialog.getButton(-3);
        if (null == button3) {
            return;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            button3.setForceDarkAllowed(false);
        }
        button3.setTextColor(ConfigProvider.getInstance().getContext().getResources().getColor(R.color.coui_color_primary));
    }
}
