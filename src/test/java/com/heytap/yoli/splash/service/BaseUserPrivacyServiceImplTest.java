package com.heytap.yoli.splash.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.dalreren.perftest.AppSpStore;
import com.heytap.login.LoginManager;
import com.melvalor.drama.AppPageTest;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class BaseUserPrivacyServiceImplTest extends AppPageTest {
    private Activity screen;

    /** Starts the app from the launcher and follows its own starts until the privacy dialog shows. */
    private Dialog privacyDialog() throws Exception {
        screen = launch(app().getPackageManager().getLaunchIntentForPackage(app().getPackageName()));
        for (int i = 0; i < 20; i++) {
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing() && dialog.findViewById(id("agree_btn")) != null) {
                return dialog;
            }
            Intent next = shadowOf(screen).getNextStartedActivity();
            if (next != null) {
                screen = launch(next);
            } else {
                idle();
            }
        }
        throw new AssertionError("no privacy dialog on " + screen);
    }


    /** First start: the main tabs ask for privacy consent; agreeing records it in full mode and tells login. */
    @Test
    public void agreeOnFirstStart() throws Exception {
        Dialog privacy = privacyDialog();
        // Login outlives a test (one JVM); on a first start it has no consent yet.
        LoginManager.getInstance().setPrivacyConfirmedFlag(false);
        privacy.findViewById(id("agree_btn")).performClick();
        assertEquals("com.heytap.yoli.maintabact.MainActivity", screen.getClass().getName());
        assertFalse(privacy.isShowing());
        assertFalse(AppSpStore.getPrivacyAgree().isEmpty());
        assertFalse(AppSpStore.isBasicFunctionMode());
        assertTrue(LoginManager.getInstance().isPrivacyConfirmed());
    }

    /** The dialog's links open the privacy page on their own document: the user agreement (type 2), the privacy policy (type 1). */
    @Test
    public void linksOpenTheirDocuments() throws Exception {
        Dialog privacy = privacyDialog();
        try {
            assertEquals(2, openedType(privacy, "用户协议"));
            assertEquals(1, openedType(privacy, "隐私政策"));
        } finally {
            privacy.findViewById(id("agree_btn")).performClick();
        }
    }

    private int openedType(Dialog privacy, String link) throws Exception {
        TextView links = privacy.findViewById(id("privacy_statement"));
        Spanned text = (Spanned) links.getText();
        int at = text.toString().indexOf(link);
        text.getSpans(at, at + 1, ClickableSpan.class)[0].onClick(links);
        idle();
        return shadowOf(screen).getNextStartedActivity().getIntExtra("flag_user_privacy", -1);
    }

    /** Declining offers basic mode; taking it records basic function mode. */
    @Test
    public void declineThenBasicMode() throws Exception {
        privacyDialog().findViewById(id("disagree_btn_newphone")).performClick();
        idle();
        Dialog basic = ShadowDialog.getLatestDialog();
        assertTrue(basic.isShowing());
        View basicMode = basic.findViewById(id("agree_btn"));
        basicMode.performClick();
        idle();
        assertFalse(basic.isShowing());
        assertTrue(AppSpStore.isBasicFunctionMode());
    }
}
