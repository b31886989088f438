package com.heytap.yoli.component.jump.deeplink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.coui.appcompat.searchview.COUISearchBar;
import com.dalreren.perftest.DeeplinkNavigator;
import com.heytap.yoli.App;
import com.heytap.yoli.maintabact.MainActivity;
import com.heytap.yoli.maintabact.MainMcsActivity;
import com.heytap.yoli.shortDrama.ui.ShortDramaDetailActivity;
import com.heytap.yoli.splash.privacy.PrivacyPassUtils;
import com.melvalor.drama.AppPageTest;
import com.melvalor.drama.search.R;
import com.melvalor.drama.search.ui.SearchMainActivity;

import org.junit.Test;

import java.lang.reflect.Field;
import java.util.List;

public class CommonDeeplinkTest extends AppPageTest {

    private static final Field openActivities;

    static {
        try {
            openActivities = App.class.getDeclaredField("activities");
            openActivities.setAccessible(true);
        } catch (NoSuchFieldException e) {
            throw new AssertionError(e);
        }
    }

    private static final String SEARCH_LINK = "melvalor://melvalor.com/search/searchMainPage?followDramaAppWidgetDarkWord=" + Uri.encode("Second Chance CEO");

    /** A melvalor:// link (the widget's search box) through the app's navigator opens its route with the link's word. */
    @Test
    public void linkOpensItsRouteWithParams() throws Exception {
        DeeplinkNavigator.navigate(SEARCH_LINK, app());
        assertEquals("Second Chance CEO", searchHint());
    }

    /** A link to a page the app doesn't have falls back to the page its backurl names. */
    @Test
    public void unknownRouteFallsBackToBackurl() throws Exception {
        DeeplinkNavigator.navigate("melvalor://melvalor.com/nowhere/page?backurl=" + Uri.encode(SEARCH_LINK), app());
        assertEquals("Second Chance CEO", searchHint());
    }

    /** Back from a page a link opened on its own goes to the app's main tabs, not out of the app. */
    @Test
    public void backFromLinkedPageOpensMainTabs() throws Exception {
        PrivacyPassUtils.applyPrivacyAgreement(true);
        ((List<?>) openActivities.get(null)).clear(); // a fresh process: the link's page is the only one
        DeeplinkNavigator.navigate(SEARCH_LINK, app());
        until(() -> shadowOf(app()).peekNextStartedActivity() != null);
        Activity page = launch(shadowOf(app()).getNextStartedActivity());
        page.finish();
        until(() -> shadowOf(app()).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(app()).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * After start, a light quick link (a quick app hands the app a drama link) opens that drama: the
     * handler ShortDramaEntrance registers at start, once the start finds it by its route.
     */
    @Test
    public void lightQuickLinkOpensDrama() throws Exception {
        startMain();
        String link = "melvalor://melvalor.com.light/shortDrama/quick?jumpType=qapp&quickUrl="
                + Uri.encode("melvalor://melvalor.com/shortDrama/detail?dramaId=d1002");
        launch(new Intent(Intent.ACTION_VIEW, Uri.parse(link)).setClass(app(), MainMcsActivity.class));
        until(() -> shadowOf(app()).peekNextStartedActivity() != null);
        Intent detail = shadowOf(app()).getNextStartedActivity();
        assertNotNull("the link opened nothing", detail);
        assertEquals(ShortDramaDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("d1002", Uri.parse(detail.getStringExtra("uri_data")).getQueryParameter("dramaId"));
    }

    private static String searchHint() throws Exception {
        until(() -> shadowOf(app()).peekNextStartedActivity() != null);
        SearchMainActivity page = (SearchMainActivity) launch(shadowOf(app()).getNextStartedActivity());
        return String.valueOf(((COUISearchBar) page.findViewById(R.id.search_view)).getSearchEditText().getHint());
    }
}
