package com.heytap.yoli.collection.ui;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.heytap.yoli.shortDrama.utils.ShortDramaManager;
import com.melvalor.drama.AppPageTest;
import com.melvalor.drama.home.R;

import org.junit.Test;

public class DramaCollectionDetailActivityTest extends AppPageTest {

    /** A collection card opens the collection page: its title and the dramas it holds. */
    @Test
    public void collectionCardOpensItsDramas() throws Exception {
        ShortDramaManager.INSTANCE.openCollectionDetail("theater", 501L);
        DramaCollectionDetailActivity page = (DramaCollectionDetailActivity) launch(shadowOf(app()).getNextStartedActivity());
        until(() -> texts(page).contains("Moon Over the Desert"));
        assertTrue(texts(page).toString(), texts(page).contains("Moon Over the Desert"));
        assertTrue(texts(page).contains("Moon stories"));
        assertTrue(texts(page).contains("Moonlit Harbour"));
    }

    /** A collection the server doesn't know (an out-of-date card): the page says there is nothing, no stale list. */
    @Test
    public void unknownCollectionShowsNoData() throws Exception {
        ShortDramaManager.INSTANCE.openCollectionDetail("theater", 999L);
        DramaCollectionDetailActivity page = (DramaCollectionDetailActivity) launch(shadowOf(app()).getNextStartedActivity());
        String noData = app().getString(R.string.state_view_no_data);
        until(() -> texts(page).contains(noData));
        assertTrue(texts(page).toString(), texts(page).contains(noData));
        assertFalse(texts(page).contains("Moonlit Harbour"));
    }
}
