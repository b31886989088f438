package com.melvalor.drama.mine.ui.uninstall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.alibaba.android.arouter.launcher.ARouter;
import com.melvalor.drama.AppPageTest;
import com.melvalor.drama.mine.R;
import com.melvalor.drama.mine.ui.cleancache.CleanCacheActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

public class UninstallActivityTest extends AppPageTest {

    /** The uninstall page offers the recommended dramas and the other ways to stay. */
    @Test
    public void pageRecommendsDramasToStay() throws Exception {
        UninstallActivity page = open(ARouter.getInstance().build("/uninstall/uninstallPage"));
        until(() -> texts(page).contains("Second Chance CEO"));
        assertTrue(texts(page).toString(), texts(page).contains("Second Chance CEO"));
        assertTrue(texts(page).contains(app().getString(R.string.uninstall_clean_cache_title)));
    }

    /** Cleaning the cache instead closes the page and opens the clean-cache page, which goes back to the home tab after. */
    @Test
    public void cleanCacheInsteadOfUninstall() throws Exception {
        UninstallActivity page = open(ARouter.getInstance().build("/uninstall/uninstallPage"));
        Thread.sleep(1600); // the app's fast-tap guard (ClickUtils, 1.5 s) is shared with taps of earlier tests
        page.findViewById(R.id.uninstall_item_to_clean_cache).performClick();
        Intent next = shadowOf(page).getNextStartedActivity();
        assertTrue(page.isFinishing());
        assertEquals(CleanCacheActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1", next.getStringExtra("backToHomeTab"));
    }

    /** Continuing to uninstall asks why: the dialog lists the reasons, and confirm works once one is picked. */
    @Test
    public void uninstallDialogNeedsAReason() throws Exception {
        UninstallActivity page = open(ARouter.getInstance().build("/uninstall/uninstallPage"));
        page.findViewById(R.id.continue_uninstall).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        View window = dialog.getWindow().getDecorView();
        idle();
        assertTrue(texts(window).toString(), texts(window).containsAll(Arrays.asList(app().getResources().getStringArray(R.array.uninstall_reason_array))));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(dialog.isShowing());
        assertNull(shadowOf(app()).getNextStartedActivity());

        idle();
        click(window, "广告太多");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(app()).getNextStartedActivity().getAction());
        assertFalse(dialog.isShowing());
    }
}
