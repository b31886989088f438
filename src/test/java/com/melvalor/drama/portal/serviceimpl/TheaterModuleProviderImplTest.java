package com.melvalor.drama.portal.serviceimpl;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.heytap.struct.webservice.WebServiceFactory;
import com.melvalor.drama.AppPageTest;
import com.melvalor.drama.theater.R;
import com.melvalor.server.AppServer;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.net.URI;
import java.util.Arrays;

public class TheaterModuleProviderImplTest extends AppPageTest {

    /** The user starts the app, agrees, taps Theater in the tab bar: category tabs over the server's dramas. */
    @Test
    public void theaterTabListsDramas() throws Exception {
        Activity main = startMain();
        View list = openTheater(main);
        assertTrue(texts(main).toString(), texts(main).containsAll(Arrays.asList("city", "costume", "adventure", "family")));
        assertTrue(texts(list).toString(), texts(list).containsAll(Arrays.asList("Second Chance CEO", "Moon Over the Desert", "Snow Village Doctor")));
    }

    /** A category tab lists only that category's dramas. */
    @Test
    public void categoryTabListsItsDramas() throws Exception {
        Activity main = startMain();
        View list = openTheater(main);
        click(main.getWindow().getDecorView(), "costume");
        until(() -> !texts(list).contains("Moon Over the Desert"));
        assertTrue(texts(list).toString(), texts(list).contains("The Last Emperor's Cook"));
        assertFalse(texts(list).toString(), texts(list).contains("Second Chance CEO"));
    }

    /** The category button opens the select panel: each category with its dramas' tags; picking a tag lists only the dramas it tags. */
    @Test
    public void categoryPanelPicksTag() throws Exception {
        Activity main = startMain();
        View list = openTheater(main);
        main.findViewById(R.id.selectCategory).performClick();
        idle();
        View panel = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        until(() -> texts(panel).contains("rebirth"));
        assertTrue(texts(panel).toString(), texts(panel).containsAll(Arrays.asList("city", "romance", "rebirth", "suspense")));
        click(panel, "rebirth");
        panel.findViewById(R.id.confirm_select).performClick();
        until(() -> !texts(list).contains("Moon Over the Desert"));
        assertTrue(texts(list).toString(), texts(list).contains("Second Chance CEO"));
        assertFalse(texts(list).toString(), texts(list).contains("Moonlit Harbour"));
    }

    /** A category whose list fails to load (the server is gone) shows the failure state instead of dramas. */
    @Test
    public void failedCategoryLoadShowsFailure() throws Exception {
        Activity main = startMain();
        View list = openTheater(main);
        int port = URI.create(server.url()).getPort();
        server.stop();
        try {
            click(main.getWindow().getDecorView(), "family");
            String failed = app().getString(com.melvalor.drama.portal.R.string.state_view_text_status_loading_fail);
            until(() -> texts(list).contains(failed));
            assertTrue(texts(list).toString(), texts(list).contains(failed));
            assertFalse(texts(list).contains("Snow Village Doctor"));
        } finally {
            server = AppServer.start(port);
            System.setProperty(WebServiceFactory.SERVER_PROPERTY, server.url());
        }
    }

    /** The theater page made again in the same process (its list restored from the cache) still shows the random-watch button. */
    @Test
    public void randomWatchShowsOnTheaterMadeAgain() throws Exception {
        openTheater(startMain());
        Activity main = startMain();
        openTheater(main);
        View randomWatch = main.findViewById(R.id.theaterRandomWatch);
        until(randomWatch::isShown);
        assertTrue(randomWatch.isShown());
    }

    /** The random-watch button is offered once: after a tap it stays away when the list loads again (another category). */
    @Test
    public void usedRandomWatchStaysHidden() throws Exception {
        Activity main = startMain();
        View list = openTheater(main);
        View randomWatch = main.findViewById(R.id.theaterRandomWatch);
        until(randomWatch::isShown);
        tap(randomWatch);
        click(main.getWindow().getDecorView(), "costume");
        until(() -> !texts(list).contains("Moon Over the Desert"));
        assertTrue(texts(list).toString(), texts(list).contains("The Last Emperor's Cook"));
        assertFalse(randomWatch.isShown());
    }

    private static View openTheater(Activity main) throws InterruptedException {
        click(main.getWindow().getDecorView(), "Theater");
        View list = main.findViewById(R.id.theater_list_view);
        until(() -> texts(list).contains("Moon Over the Desert"));
        return list;
    }
}
