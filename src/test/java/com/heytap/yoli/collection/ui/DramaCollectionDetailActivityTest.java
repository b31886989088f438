package com.heytap.yoli.collection.ui;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.heytap.yoli.shortDrama.utils.ShortDramaManager;
import com.melvalor.drama.AppPageTest;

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
}
