package com.heytap.yoli.shortDrama.deskWidget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Intent;

import com.melvalor.drama.AppPageTest;
import com.melvalor.drama.repository.PlatformRepo;
import com.melvalor.drama.widget.followdrama.FollowDramaWidgetManager;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import org.junit.Test;
import org.robolectric.shadows.ShadowAppWidgetManager;

import java.util.List;

public class FollowDramaWidgetProviderTest extends AppPageTest {

    /**
     * The follow widget on the home screen, refreshed as the app does on a cold start: its four cards are the
     * dramas the user follows, newest first; the oldest of five has no card. A tap on a card opens that drama.
     */
    @Test
    public void widgetCardsShowFollowedDramas() throws Exception {
        for (String id : new String[] {"d1001", "d1002", "d1003", "d1004", "d1005"}) {
            BuildersKt.<Object>runBlocking(EmptyCoroutineContext.INSTANCE,
                    (scope, done) -> new PlatformRepo().addFollow(id, "melvalor", null, "detail", done));
        }
        AppWidgetProviderInfo info = new AppWidgetProviderInfo();
        info.provider = new ComponentName(app(), FollowDramaWidgetProvider.class);
        // The launcher of the app's context as the manager holds it (it keeps the Application of the first test that loaded it).
        ShadowAppWidgetManager launcher = shadowOf(AppWidgetManager.getInstance(FollowDramaWidgetManager.Companion.getContext()));
        launcher.addBoundWidget(7, info);

        FollowDramaWidgetManager.Companion.getInstance().refreshWidget();
        until(() -> launcher.getViewFor(7) != null && texts(launcher.getViewFor(7)).contains("The Last Emperor's Cook"));
        List<String> shown = texts(launcher.getViewFor(7));
        assertTrue(shown.toString(), shown.containsAll(List.of("Snow Village Doctor", "Second Chance CEO", "Moon Over the Desert", "The Last Emperor's Cook")));
        assertFalse(shown.contains("Moonlit Harbour"));

        // A card opens its own drama through the app's link entry
        click(launcher.getViewFor(7), "Second Chance CEO");
        Intent opened = shadowOf(app()).getNextStartedActivity();
        assertEquals("com.heytap.yoli.maintabact.MainMcsActivity", opened.getComponent().getClassName());
        assertEquals("d1004", opened.getData().getQueryParameter("dramaId"));
    }

    /**
     * Placed with nothing followed (the default list is empty too): the launcher's update draws the empty tip, and the
     * search box opens search.
     */
    @Test
    public void emptyWidgetShowsTipAndOpensSearch() throws Exception {
        // The manager outlives a test (one JVM): drop the cards an earlier refresh left in memory.
        java.lang.reflect.Field items = FollowDramaWidgetManager.class.getDeclaredField("deskCardItems");
        items.setAccessible(true);
        ((List<?>) items.get(FollowDramaWidgetManager.Companion.getInstance())).clear();
        assertEquals(List.of(), FollowDramaWidgetManager.Companion.getInstance().getDeskCardItems());
        AppWidgetProviderInfo info = new AppWidgetProviderInfo();
        info.provider = new ComponentName(app(), FollowDramaWidgetProvider.class);
        ShadowAppWidgetManager launcher = shadowOf(AppWidgetManager.getInstance(FollowDramaWidgetManager.Companion.getContext()));
        launcher.addBoundWidget(8, info);

        FollowDramaWidgetManager.Companion.getContext().sendBroadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[] {8}));
        idle();
        assertTrue(String.valueOf(launcher.getViewFor(8)), texts(launcher.getViewFor(8)).contains("还没有追剧，去看看吧"));

        click(launcher.getViewFor(8), "搜索短剧");
        Intent opened = shadowOf(app()).getNextStartedActivity();
        assertEquals("/search/searchMainPage", opened.getData().getPath());
    }
}
