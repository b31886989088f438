package com.melvalor.drama.search.ui;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.dalreren.perftest.AppSpStore;
import com.dalreren.perftest.ProviderRegistry;
import com.dalreren.perftest.StringListConverter;
import com.heytap.yoli.splash.privacy.PrivacyPassUtils;
import com.melvalor.drama.R;
import com.melvalor.drama.AppPageTest;
import com.melvalor.drama.provider.ISearchModuleProvider;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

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

    /** The history's clear dialog: its 删除 deletes the kept searches. */
    @Test
    public void clearDialogDeletesHistory() throws Exception {
        AppSpStore.setPrivacyAgree(PrivacyPassUtils.PRIVACY_AGREE_KEY);
        AppSpStore.setHisWords("[\"Moon,1&wordSource=melvalor&wordId=emptyID\"]");
        ProviderRegistry.getProvider(ISearchModuleProvider.class).startSearchActivity(app(), null, null, null);
        SearchMainActivity page = (SearchMainActivity) launch(shadowOf(app()).getNextStartedActivity());
        assertTrue(texts(page).toString(), texts(page).contains("Moon"));

        page.findViewById(R.id.cou_flow_delete).performClick();
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "删除");
        until(() -> !texts(page).contains("Moon"));
        assertFalse(texts(page).contains("Moon"));
        assertNull(StringListConverter.stringToList(AppSpStore.getHisWords(null)));
    }
}
