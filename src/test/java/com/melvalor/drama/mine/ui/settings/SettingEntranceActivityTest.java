package com.melvalor.drama.mine.ui.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import com.dalreren.perftest.AppSpStore;
import com.heytap.yoli.component.db.collection.CollectionHelper;
import com.heytap.yoli.component.db.collection.DataType;
import com.melvalor.drama.AppPageTest;
import com.melvalor.drama.mine.R;
import com.melvalor.drama.mine.ui.settings.about.AboutActivity;
import com.melvalor.drama.teenmode.ui.TeenModeGuideActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

public class SettingEntranceActivityTest extends AppPageTest {

    /** The title the page's title bar shows once the page is created (after onPostCreate). */
    private static String title(Activity page) {
        return ((Toolbar) page.findViewById(id("toolbar"))).getTitle().toString();
    }

    /** As Mine's settings gear opens it. */
    private static SettingEntranceActivity openSettings() throws Exception {
        return (SettingEntranceActivity) launch(new Intent(app(), SettingEntranceActivity.class));
    }

    /** Settings shows its title 设置, the cache size, the About row and the recommendation switch on; a finger on its teen-mode row (青少年模式) opens the teen guide. */
    @Test
    public void settingsShowCacheAndOpenTeenMode() throws Exception {
        SettingEntranceActivity page = openSettings();
        assertEquals("设置", title(page));
        String size = ((TextView) page.findViewById(R.id.cache_size)).getText().toString();
        assertTrue(size, size.endsWith(" MB") && Double.parseDouble(size.replace(" MB", "")) >= 5);
        assertTrue(((CompoundButton) page.findViewById(R.id.personalized_switch)).isChecked());
        assertTrue(texts(page).contains("关于"));

        tap(page.getWindow().getDecorView(), "青少年模式");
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

    /** User info lists the collected data; a name the app stored before today shows on its detail page, counted. */
    @Test
    public void userInfoShowsCollectedRecord() throws Exception {
        CollectionHelper.INSTANCE.addRecord(DataType.USER_NAME, "Moon", System.currentTimeMillis() - 24 * 3600 * 1000L);
        openSettings().findViewById(R.id.layout_user_info).performClick();
        Activity info = launch(shadowOf(app()).getNextStartedActivity());
        click(info.getWindow().getDecorView(), app().getString(R.string.self_info_name));
        Activity detail = launch(shadowOf(app()).getNextStartedActivity());
        until(() -> texts(detail).contains("Moon"));
        assertTrue(texts(detail).toString(), texts(detail).containsAll(List.of("1条", "Moon")));
    }

    /** About (titled 关于) shows the manifest's version, "latest" when the server offers none newer, and its open-source row opens the statement of the libraries' licences, titled 开源声明 in its title bar. */
    @Test
    public void aboutShowsVersionAndOpensOpenSource() throws Exception {
        openSettings().findViewById(R.id.layout_about).performClick();
        AboutActivity about = (AboutActivity) launch(shadowOf(app()).getNextStartedActivity());
        TextView tip = about.findViewById(R.id.app_version_tip);
        until(() -> tip.getText().length() > 0);
        assertEquals("版本 1.0.0.27", ((TextView) about.findViewById(R.id.app_version_name)).getText().toString());
        assertEquals("已是最新版本", tip.getText().toString());
        assertEquals("关于", title(about));

        about.findViewById(R.id.layout_open_source_license).performClick();
        Activity statement = launch(shadowOf(app()).getNextStartedActivity());
        assertEquals("开源声明", title(statement));
        String notice = ((TextView) statement.findViewById(R.id.notic_textview)).getText().toString();
        assertTrue(notice, notice.contains("OkHttp") && notice.contains("Apache License 2.0"));
    }
}
