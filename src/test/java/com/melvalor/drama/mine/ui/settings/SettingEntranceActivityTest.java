package com.melvalor.drama.mine.ui.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.dalreren.perftest.AppSpStore;
import com.melvalor.drama.AppPageTest;
import com.melvalor.drama.mine.R;
import com.melvalor.drama.teenmode.ui.TeenModeGuideActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class SettingEntranceActivityTest extends AppPageTest {

    /** As Mine's settings gear opens it. */
    private static SettingEntranceActivity openSettings() throws Exception {
        return (SettingEntranceActivity) launch(new Intent(app(), SettingEntranceActivity.class));
    }

    /** Settings shows the cache size, the About row and the recommendation switch on; its teen-mode entry opens the teen guide. */
    @Test
    public void settingsShowCacheAndOpenTeenMode() throws Exception {
        SettingEntranceActivity page = openSettings();
        String size = ((TextView) page.findViewById(R.id.cache_size)).getText().toString();
        assertTrue(size, size.endsWith(" MB") && Double.parseDouble(size.replace(" MB", "")) >= 5);
        assertTrue(((CompoundButton) page.findViewById(R.id.personalized_switch)).isChecked());
        assertTrue(texts(page).contains("关于"));

        page.findViewById(R.id.layout_teen_mode).performClick();
        Intent next = shadowOf(app()).getNextStartedActivity();
        assertEquals(TeenModeGuideActivity.class.getName(), next.getComponent().getClassName());
    }

    /** Turning personalised recommendation off asks first; only the dialog's turn-off button stores it. */
    @Test
    public void recommendationOffNeedsConfirmation() throws Exception {
        SettingEntranceActivity page = openSettings();
        page.findViewById(R.id.personalized_switch_layout).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(AppSpStore.isPersonalizedSwitchOn());

        page.findViewById(R.id.personalized_switch_layout).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(AppSpStore.isPersonalizedSwitchOn());
        assertFalse(((CompoundButton) page.findViewById(R.id.personalized_switch)).isChecked());
    }
}
