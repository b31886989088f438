package com.dalreren.perftest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.heytap.video.unified.biz.entity.UnifiedAudioBookHistoryEntity;
import com.heytap.video.unified.biz.entity.UnifiedTheaterHistoryEntity;
import com.heytap.yoli.shortDrama.ui.ShortDramaDetailActivity;
import com.melvalor.drama.AppPageTest;
import com.melvalor.drama.follow.ui.CustomFollowFragment;
import com.melvalor.drama.provider.IMineModuleProvider;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;

public class FollowModuleProviderImplTest extends AppPageTest {

    /** What the user did earlier (another session told the server): a follow or a watched episode. */
    private static void server(String pathAndQuery) throws Exception {
        server(pathAndQuery, null);
    }

    private static Activity openFollowing() throws Exception {
        Activity main = startMain();
        click(main.getWindow().getDecorView(), "Following");
        return main;
    }

    /** The Following tab lists the followed dramas; its history tab the watched ones, with the episode reached. */
    @Test
    public void followTabShowsFollowsAndHistory() throws Exception {
        server("melvalor/bingeWatch/add?duanjuId=d1001");
        server("melvalor/bingeWatch/add?duanjuId=d1002");
        server("melvalor/history/add?duanjuId=d1005&index=3");
        Activity main = openFollowing();
        until(() -> texts(main).contains("Moonlit Harbour"));
        assertTrue(texts(main).toString(), texts(main).contains("The Last Emperor's Cook"));
        click(main.getWindow().getDecorView(), app().getString(com.melvalor.drama.follow.R.string.follow_history_txt));
        until(() -> texts(main).contains("Snow Village Doctor"));
        assertTrue(texts(main).toString(), texts(main).contains("Snow Village Doctor"));
        assertTrue(texts(main).toString(), texts(main).contains("看到第3集"));
    }

    /** A history row opens the player on the episode it shows ("看到第3集"), not on episode 1. */
    @Test
    public void historyRowOpensItsEpisode() throws Exception {
        server("melvalor/history/add?duanjuId=d1005&index=3");
        Activity main = openFollowing();
        click(main.getWindow().getDecorView(), app().getString(com.melvalor.drama.follow.R.string.follow_history_txt));
        until(() -> texts(main).contains("看到第3集"));
        click(main.getWindow().getDecorView(), "Snow Village Doctor");
        Activity page = launch(org.robolectric.Shadows.shadowOf(app()).getNextStartedActivity());
        until(() -> texts(page).contains("第3集"));
        assertTrue(texts(page).toString(), texts(page).contains("第3集"));
        assertFalse(texts(page).toString(), texts(page).contains("第1集"));
    }

    /** Edit, pick a watched drama, delete, confirm: it leaves the history (and the server's), the other stays. */
    @Test
    public void deletedHistoryLeavesTheList() throws Exception {
        server("melvalor/history/add?duanjuId=d1005&index=3");
        server("melvalor/history/add?duanjuId=d1003&index=2");
        Activity main = openFollowing();
        click(main.getWindow().getDecorView(), app().getString(com.melvalor.drama.follow.R.string.follow_history_txt));
        until(() -> texts(main).contains("Snow Village Doctor"));
        main.findViewById(com.melvalor.drama.follow.R.id.follow_title_edit).performClick();
        idle();
        click(main.getWindow().getDecorView(), "Snow Village Doctor");
        click(main.getWindow().getDecorView(), app().getString(com.heytap.yoli.R.string.main_tab_delete));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        until(() -> !texts(main).contains("Snow Village Doctor"));
        assertFalse(texts(main).toString(), texts(main).contains("Snow Village Doctor"));
        assertTrue(texts(main).toString(), texts(main).contains("Moon Over the Desert"));
    }

    /** The follow list has no check boxes; edit mode shows one on each follow. */
    @Test
    public void editModeShowsCheckBoxes() throws Exception {
        server("melvalor/bingeWatch/add?duanjuId=d1001");
        Activity main = openFollowing();
        until(() -> texts(main).contains("Moonlit Harbour"));
        View row = (View) find(main.getWindow().getDecorView(), "Moonlit Harbour").getParent();
        assertEquals(View.GONE, row.findViewById(com.melvalor.drama.follow.R.id.checkBox).getVisibility());
        main.findViewById(com.melvalor.drama.follow.R.id.follow_title_edit).performClick();
        idle();
        row = (View) find(main.getWindow().getDecorView(), "Moonlit Harbour").getParent();
        assertEquals(View.VISIBLE, row.findViewById(com.melvalor.drama.follow.R.id.checkBox).getVisibility());
    }

    /** A tap on a followed drama opens its player. */
    @Test
    public void followRowOpensItsDrama() throws Exception {
        server("melvalor/bingeWatch/add?duanjuId=d1001");
        Activity main = openFollowing();
        until(() -> texts(main).contains("Moonlit Harbour"));
        while (org.robolectric.Shadows.shadowOf(app()).getNextStartedActivity() != null) { }
        click(main.getWindow().getDecorView(), "Moonlit Harbour");
        Intent next = org.robolectric.Shadows.shadowOf(app()).getNextStartedActivity();
        assertEquals(ShortDramaDetailActivity.class.getName(), next == null ? null : next.getComponent().getClassName());
    }

    /** Edit mode's cancel shows its word and leaves edit mode: the follow tabs show again. */
    @Test
    public void cancelLeavesEditMode() throws Exception {
        server("melvalor/bingeWatch/add?duanjuId=d1002");
        Activity main = openFollowing();
        until(() -> texts(main).contains("The Last Emperor's Cook"));
        main.findViewById(com.melvalor.drama.follow.R.id.follow_title_edit).performClick();
        idle();
        String history = app().getString(com.melvalor.drama.follow.R.string.follow_history_txt);
        assertFalse(texts(main).contains(history));
        click(main.getWindow().getDecorView(), "取消");
        assertTrue(texts(main).toString(), texts(main).contains(history));
        assertFalse(texts(main).contains("取消"));
    }

    /** The Me page (V2, the mine provider's page) lists the follows under 在追 and the history under 看过. */
    @Test
    public void meV2ShowsFollowsThenHistory() throws Exception {
        server("melvalor/bingeWatch/add?duanjuId=d1002");
        server("melvalor/history/add?duanjuId=d1003&index=2");
        FragmentActivity main = (FragmentActivity) startMain();
        Fragment page = ProviderRegistry.getProvider(IMineModuleProvider.class).getMineFragment();
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        View root = page.requireView();
        until(() -> texts(root).contains("The Last Emperor's Cook"));
        assertTrue(texts(root).toString(), texts(root).contains("The Last Emperor's Cook"));
        assertFalse(texts(root).contains("Moon Over the Desert"));
        click(root, "看过");
        until(() -> texts(root).contains("Moon Over the Desert"));
        assertTrue(texts(root).toString(), texts(root).contains("Moon Over the Desert"));
    }

    /** The Me page's follow list pages: load-more adds the next page of follows instead of loading the first again. */
    @Test
    public void meV2FollowLoadMoreAddsNextPage() throws Exception {
        String all = "{\"delInfos\":[\"d1001\",\"d1002\",\"d1003\",\"d1004\",\"d1005\"]}";
        server("melvalor/bingeWatch/del", all);
        for (String id : new String[] {"d1001", "d1002", "d1003", "d1004", "d1005"}) {
            server("melvalor/bingeWatch/add?duanjuId=" + id);
        }
        // The server's config pages the follow list two at a time (the app pulls it again).
        com.google.gson.JsonElement config = server.store().set("serverConfig", null);
        com.google.gson.JsonObject paged = config.deepCopy().getAsJsonObject();
        paged.addProperty("PageLimitConfigManager", "{\"follow_page_limit_interval\": 2}");
        server.store().set("serverConfig", paged);
        try {
            ConfigSdkInit.INSTANCE.releaseConfig();
            until(() -> PageLimitConfig.INSTANCE.getFollowPageLimit() == 2);
            FragmentActivity main = (FragmentActivity) startMain();
            Fragment page = ProviderRegistry.getProvider(IMineModuleProvider.class).getMineFragment();
            main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
            until(() -> follows(page) != null && follows(page).getAdapter().getItemList().size() == 2);
            CustomFollowFragment follows = follows(page);
            follows.onLoadMore(follows.requireView().findViewById(com.melvalor.drama.follow.R.id.refresh_layout));
            until(() -> follows.getAdapter().getItemList().size() == 4);
            assertEquals(4, follows.getAdapter().getItemList().size());
            assertEquals("Moon Over the Desert", follows.getAdapter().getItemList().get(2).getData().getTitle());
        } finally {
            server("melvalor/bingeWatch/del", all);
            server.store().set("serverConfig", config);
            ConfigSdkInit.INSTANCE.releaseConfig();
            until(() -> PageLimitConfig.INSTANCE.getFollowPageLimit() != 2);
        }
    }

    private static CustomFollowFragment follows(Fragment page) {
        for (Fragment f : page.getChildFragmentManager().getFragments()) {
            if (f instanceof CustomFollowFragment && f.getView() != null) return (CustomFollowFragment) f;
        }
        return null;
    }

    /** The history list holds drama and audiobook entries side by side: finding a drama in it passes the audiobook by. */
    @Test
    public void dramaHistoryFoundBesideAudiobook() {
        UnifiedTheaterHistoryEntity drama = new UnifiedTheaterHistoryEntity();
        List<Object> history = Arrays.asList(new UnifiedAudioBookHistoryEntity(), drama);
        assertEquals(1, history.indexOf(drama));
    }

    /** Nothing followed: the follow list says so instead of showing an empty list. */
    @Test
    public void noFollowsShowsEmptyTip() throws Exception {
        server("melvalor/bingeWatch/del", "{\"delInfos\":[\"d1001\",\"d1002\"]}");
        Activity main = openFollowing();
        String tip = app().getString(com.melvalor.drama.follow.R.string.follow_no_follow_list_tips);
        until(() -> texts(main).contains(tip));
        assertTrue(texts(main).toString(), texts(main).contains(tip));
    }
}
