package com.dalreren.perftest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import com.heytap.yoli.protocol.AccountLegalCheckerActivity;
import com.melvalor.drama.AppPageTest;
import com.melvalor.drama.mine.R;
import com.melvalor.drama.mine.ui.settings.SettingEntranceActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class AccountLegalCheckServiceTest extends AppPageTest {

    /**
     * About's "withdraw consent" opens the legal checker once however fast it is tapped twice; its dialog's
     * basic-mode choice turns basic function mode on and closes it; withdrawing again finds nothing left to withdraw.
     */
    @Test
    public void withdrawConsentFromAbout() throws Exception {
        SettingEntranceActivity settings = (SettingEntranceActivity) launch(new Intent(app(), SettingEntranceActivity.class));
        settings.findViewById(R.id.layout_about).performClick();
        Activity about = launch(shadowOf(app()).getNextStartedActivity());

        about.findViewById(R.id.layout_withdraw).performClick();
        about.findViewById(R.id.layout_withdraw).performClick();
        Intent started = shadowOf(app()).getNextStartedActivity();
        assertNull(shadowOf(app()).getNextStartedActivity());
        Activity checker = launch(started);
        assertEquals(AccountLegalCheckerActivity.class, checker.getClass());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        dialog.findViewById(app().getResources().getIdentifier("agree_btn", "id", app().getPackageName())).performClick();
        idle();
        assertTrue(AppSpStore.isBasicFunctionMode());
        assertTrue(checker.isFinishing());

        Thread.sleep(800); // the service takes one tap per 800 ms of wall-clock time
        about.findViewById(R.id.layout_withdraw).performClick();
        Activity again = launch(shadowOf(app()).getNextStartedActivity());
        assertTrue(again.isFinishing());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
