package com.melvalor.drama.search.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.dalreren.perftest.AppSpStore;
import com.dalreren.perftest.ConfigResultHolder;
import com.dalreren.perftest.ProviderRegistry;
import com.dalreren.perftest.StringListConverter;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.heytap.config.core.ShortDramaServerConfigManager;
import com.heytap.yoli.commoninterface.maintab.viewmodel.bean.ConfigResult;
import com.heytap.yoli.splash.privacy.PrivacyPassUtils;
import com.melvalor.drama.R;
import com.melvalor.drama.AppPageTest;
import com.melvalor.drama.provider.ISearchModuleProvider;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

public class SearchMainActivityTest extends AppPageTest {

    /** A word handed to the search page is searched at once; the results are the dramas that match it, over the server's recommendation categories. */
    @Test
    public void searchListsMatchingDramas() throws Exception {
        SearchMainActivity page = search("Moon");
        assertTrue(texts(page).contains("Moonlit Harbour"));
        assertFalse(texts(page).contains("Snow Village Doctor"));
        until(() -> texts(page).contains("family"));
        assertTrue(texts(page).toString(), texts(page).containsAll(Arrays.asList("city", "costume", "adventure", "family")));
    }

    /** The server's config (melvalor/common/getConfig, read at the app's start) turns the AI entry on: the results' button offers the AI search. */
    @Test
    public void configuredAiEntryShowsOnResults() throws Exception {
        JsonElement config = server.store().set("config", JsonParser.parseString("{\"genericConfig\": {\"aiEntrySwitch\": 1}}"));
        try {
            startMain();
            until(ShortDramaServerConfigManager.INSTANCE::isAiEntryEnabled);
            SearchMainActivity page = search("Moon");
            until(() -> texts(page).contains("没找到想看的？让AI帮你找"));
            assertTrue(texts(page).toString(), texts(page).contains("没找到想看的？让AI帮你找"));
        } finally {
            server.store().set("config", config);
            ConfigResultHolder.applyConfig(new ConfigResult());
        }
    }

    /** A result watched up to episode 3 opens there, whatever its row: the second row's drama opens at its episode 3. */
    @Test
    public void resultOpensAtWatchedEpisode() throws Exception {
        server("melvalor/history/add?duanjuId=d1003&index=3", null);
        try {
            SearchMainActivity page = search("Moon");
            click(page.findViewById(id("search_result_recyclerview")), "Moon Over the Desert");
            Intent detail = shadowOf(app()).getNextStartedActivity();
            assertEquals("d1003", detail.getStringExtra("dramaId"));
            assertEquals("3", detail.getStringExtra("index"));
        } finally {
            server("melvalor/history/del", "{\"delInfos\":[\"d1003\"]}");
        }
    }

    private static SearchMainActivity search(String word) throws Exception {
        ProviderRegistry.getProvider(ISearchModuleProvider.class).startSearchActivity(app(), word, null, null);
        SearchMainActivity page = (SearchMainActivity) launch(shadowOf(app()).getNextStartedActivity());
        until(() -> texts(page).contains("Moon Over the Desert"));
        assertTrue(texts(page).toString(), texts(page).contains("Moon Over the Desert"));
        return page;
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
