package com.melvalor.drama.portal.ui;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.dalreren.perftest.ProviderRegistry;
import com.melvalor.drama.AppPageTest;
import com.melvalor.drama.provider.ITheaterModuleProvider;

import org.junit.Test;

public class DramaRankingsActivityTest extends AppPageTest {

    /** The theater's rank card opens the rankings page; the hot rank lists the dramas by popularity. */
    @Test
    public void rankCardOpensHotRanking() throws Exception {
        ProviderRegistry.of(ITheaterModuleProvider.class).openDramaRankingsActivity("hot");
        DramaRankingsActivity page = (DramaRankingsActivity) launch(shadowOf(app()).getNextStartedActivity());
        until(() -> texts(page).contains("Second Chance CEO"));
        assertTrue(texts(page).toString(), texts(page).contains("Second Chance CEO"));
        assertTrue(texts(page).contains("New"));
    }
}
