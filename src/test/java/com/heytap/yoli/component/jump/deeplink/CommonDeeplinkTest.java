package com.heytap.yoli.component.jump.deeplink;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;

import com.coui.appcompat.searchview.COUISearchBar;
import com.dalreren.perftest.DeeplinkNavigator;
import com.melvalor.drama.AppPageTest;
import com.melvalor.drama.search.R;
import com.melvalor.drama.search.ui.SearchMainActivity;

import org.junit.Test;

public class CommonDeeplinkTest extends AppPageTest {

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

    private static String searchHint() throws Exception {
        until(() -> shadowOf(app()).peekNextStartedActivity() != null);
        SearchMainActivity page = (SearchMainActivity) launch(shadowOf(app()).getNextStartedActivity());
        return String.valueOf(((COUISearchBar) page.findViewById(R.id.search_view)).getSearchEditText().getHint());
    }
}
