/*
 * Dialog helpers. One inflates a checkbox whose checked state mirrors the privacy flag in
 * AppSpStore and writes it back on each click. The other two color AlertDialog buttons with
 * coui_color_primary, read through ConfigProvider's context.
 */
package com.dalreren.perftest;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Build;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;

import com.coui.appcompat.checkbox.COUICheckBox;

public class DialogHelper {
    public static View inflateCheckBoxView(Activity activity) {
        // Inflated with a null root, so the layout's root layout parameters are not applied until
        // the caller attaches the view.
        View checkboxView = activity.getLayoutInflater().inflate(R.layout.usage_statics_checkbox_layout, null);

        COUICheckBox checkBox = (COUICheckBox) checkboxView.findViewById(R.id.check_box);


        checkBox.setChecked(AppSpStore.isPrivacyCheckState());
        checkBox.setOnClickListener(v -> onCheckBoxClicked(checkBox, v));

        return checkboxView;
    }

    /**
     * Toggles from the stored flag rather than from the view's own checked state. It writes the
     * inverse first to AppSpStore and then to the view, so both end up equal even if they had
     * drifted apart.
     */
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

        Button negativeButton = parentDialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        Button positiveButton = parentDialog.getButton(DialogInterface.BUTTON_POSITIVE);
        // getButton can return null, for example before the dialog is shown; if either button is
        // missing, neither one is tinted.
        if (null == negativeButton ||
                null == positiveButton) {
            return;
        }
        negativeButton.setTextColor(ConfigProvider.getInstance().getContext().getResources().getColor(R.color.coui_color_primary));
        positiveButton.setTextColor(ConfigProvider.getInstance().getContext().getResources().getColor(R.color.coui_color_primary));
    }

    public static void tintNeutralButton(AlertDialog parentDialog) {
        if (parentDialog == null) {
            return;
        }

        Button neutralButton = parentDialog.getButton(DialogInterface.BUTTON_NEUTRAL);
        if (null == neutralButton) {
            return;
        }

        // setForceDarkAllowed exists only from API 29. Turning it off keeps force dark from
        // recoloring the explicit text color set below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            neutralButton.setForceDarkAllowed(false);
        }
        neutralButton.setTextColor(ConfigProvider.getInstance().getContext().getResources().getColor(R.color.coui_color_primary));
    }
}
