package com.melvalor.drama.mine.ui.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import com.melvalor.drama.AppPageTest;
import com.melvalor.drama.mine.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The developer page, as the settings' developer row opens it. */
public class EnvironmentChangeActivityTest extends AppPageTest {

    /** A device id row answers a tap (no OUID on this device), and the CSJ demo row opens a page that shows its demo. */
    @Test
    public void rowsAnswerTapsAndCsjDemoOpens() throws Exception {
        Activity page = launch(new Intent(app(), EnvironmentChangeActivity.class));
        click(page.getWindow().getDecorView(), "OUID");
        assertEquals("ouid 未获取到", ShadowToast.getTextOfLatestToast());

        click(page.getWindow().getDecorView(), "穿山甲广告测试");
        Intent demo = shadowOf(app()).getNextStartedActivity();
        assertEquals(CSJDemoActivity.class.getName(), demo.getComponent().getClassName());
        AppCompatActivity opened = (AppCompatActivity) launch(demo);
        assertNotNull(opened.getSupportFragmentManager().findFragmentById(R.id.container));
    }
}
