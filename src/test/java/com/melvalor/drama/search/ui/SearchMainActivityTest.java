package com.melvalor.drama.search.ui;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.dalreren.perftest.ProviderRegistry;
import com.melvalor.drama.AppPageTest;
import com.melvalor.drama.provider.ISearchModuleProvider;

import org.junit.Test;

public class SearchMainActivityTest extends AppPageTest {

    /** A word handed to the search page is searched at once; the results are the dramas that match it. */
    @Test
    public void searchListsMatchingDramas() throws Exception {
        ProviderRegistry.getProvider(ISearchModuleProvider.class).startSearchActivity(app(), "Moon", null, null);
        SearchMainActivity page = (SearchMainActivity) launch(shadowOf(app()).getNextStartedActivity());
        until(() -> texts(page).contains("Moon Over the Desert"));
        assertTrue(texts(page).toString(), texts(page).contains("Moon Over the Desert"));
        assertTrue(texts(page).contains("Moonlit Harbour"));
        assertFalse(texts(page).contains("Snow Village Doctor"));
    }
}
