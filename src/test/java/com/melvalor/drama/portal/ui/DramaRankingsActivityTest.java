package com.melvalor.drama.portal.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.coui.appcompat.viewpager.COUIViewPager2;

import com.dalreren.perftest.ProviderRegistry;
import com.melvalor.drama.AppPageTest;
import com.melvalor.drama.provider.ITheaterModuleProvider;
import com.melvalor.drama.theater.R;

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

    /** A card of the "new" rank opens the page on that rank's tab, not the first one. */
    @Test
    public void rankTypeSelectsItsTab() throws Exception {
        ProviderRegistry.of(ITheaterModuleProvider.class).openDramaRankingsActivity("new");
        DramaRankingsActivity page = (DramaRankingsActivity) launch(shadowOf(app()).getNextStartedActivity());
        COUIViewPager2 pager = page.findViewById(R.id.pager_drama_ranking);
        until(() -> pager.getAdapter() != null && pager.getAdapter().getItemCount() == 2);
        assertEquals(1, pager.getCurrentItem());
    }
}
