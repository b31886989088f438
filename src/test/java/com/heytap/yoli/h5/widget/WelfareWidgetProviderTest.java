package com.heytap.yoli.h5.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Intent;

import com.heytap.yoli.maintabact.MainActivity;
import com.heytap.yoli.shortDrama.deskWidget.FollowDramaWidgetProvider;
import com.heytap.yoli.splash.privacy.PrivacyPassUtils;
import com.melvalor.drama.AppPageTest;
import com.melvalor.drama.R;

import org.junit.Test;

public class WelfareWidgetProviderTest extends AppPageTest {

    /** The welfare widget on the home screen opens the app on its Rewards tab (privacy agreed earlier). */
    @Test
    public void welfareWidgetOpensRewardsTab() throws Exception {
        PrivacyPassUtils.applyPrivacyAgreement(true);
        AppWidgetManager widgets = AppWidgetManager.getInstance(app());
        AppWidgetProviderInfo info = new AppWidgetProviderInfo();
        info.provider = new ComponentName(app(), WelfareWidgetProvider.class);
        shadowOf(widgets).addBoundWidget(8, info);
        new WelfareWidgetProvider().onUpdate(app(), widgets, new int[] {8});

        shadowOf(widgets).getViewFor(8).findViewById(R.id.layout_widget).performClick();
        Activity page = launch(shadowOf(app()).getNextStartedActivity());
        for (int i = 0; i < 20 && !(page instanceof MainActivity); i++) {
            idle();
            Intent next = shadowOf(app()).getNextStartedActivity();
            if (next != null) {
                page = launch(next);
            }
        }
        MainActivity main = (MainActivity) page;
        until(() -> "reward".equals(main.getCurrentTab()));
        assertEquals("reward", main.getCurrentTab());
    }

    /** A welfare widget listed after another provider's widget still gets its views and click. */
    @Test
    public void welfareWidgetAfterOtherWidgetIsUpdated() {
        AppWidgetManager widgets = AppWidgetManager.getInstance(app());
        AppWidgetProviderInfo other = new AppWidgetProviderInfo();
        other.provider = new ComponentName(app(), FollowDramaWidgetProvider.class);
        shadowOf(widgets).addBoundWidget(7, other);
        AppWidgetProviderInfo info = new AppWidgetProviderInfo();
        info.provider = new ComponentName(app(), WelfareWidgetProvider.class);
        shadowOf(widgets).addBoundWidget(8, info);
        new WelfareWidgetProvider().onUpdate(app(), widgets, new int[] {7, 8});

        assertNotNull(shadowOf(widgets).getViewFor(8));
    }
}
