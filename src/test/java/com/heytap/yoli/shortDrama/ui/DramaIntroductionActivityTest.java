package com.heytap.yoli.shortDrama.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.heytap.yoli.commoninterface.data.drama.ShortDramaInfo;
import com.heytap.yoli.shortDrama.bean.GoDramaIntroductionParams;
import com.heytap.yoli.shortDrama.utils.ShortDramaManager;
import com.melvalor.drama.AppPageTest;

import org.junit.Test;

public class DramaIntroductionActivityTest extends AppPageTest {

    /** The player's introduction entry opens the page of the drama it plays; its cast and episodes come from the server, and a tap on an episode cell plays that episode. */
    @Test
    public void introductionShowsDramaAndCast() throws Exception {
        ShortDramaInfo drama = new ShortDramaInfo();
        drama.setId("d1002");
        drama.setDramaUuid(1002);
        drama.setSource("melvalor");
        drama.setTitle("The Last Emperor's Cook");
        drama.setDesc("A palace cook tastes poison in the emperor's soup.");
        drama.setTotal(20);
        ShortDramaManager.INSTANCE.openIntroduction(
                new GoDramaIntroductionParams(drama, 0, "key_drama_info_activity_caller_feed", 0, false));
        DramaIntroductionActivity page = (DramaIntroductionActivity) launch(shadowOf(app()).getNextStartedActivity());
        until(() -> texts(page).toString().contains("Ma Lin"));
        assertTrue(texts(page).toString(), texts(page).contains("The Last Emperor's Cook"));
        assertTrue(texts(page).toString().contains("Zhou Han"));
        assertTrue(texts(page).toString().contains("Ma Lin"));
        // the drama is not followed, so the button offers 追剧
        assertEquals("追剧", ((TextView) page.findViewById(com.melvalor.drama.home.R.id.follow_drama_btn)).getText().toString());
        // the episode list lays out the drama's cells; brought on screen as the user scrolls to it, cell 5 lies inside the window
        RecyclerView grid = page.findViewById(com.melvalor.drama.home.R.id.episode_recycler_view);
        until(() -> find(grid, "5") != null);
        View cell = find(grid, "5");
        assertTrue("no episode cell laid out", cell != null);
        cell.requestRectangleOnScreen(new Rect(0, 0, cell.getWidth(), cell.getHeight()), true);
        idle();
        int[] at = new int[2];
        cell.getLocationInWindow(at);
        View window = page.getWindow().getDecorView();
        assertTrue("cell 5 at " + at[0] + "," + at[1], cell.getHeight() > 0 && at[0] >= 0 && at[0] + cell.getWidth() <= window.getWidth()
                && at[1] >= 0 && at[1] + cell.getHeight() <= window.getHeight());
        // a tap on the cell opens the player on episode 5, which plays
        click(grid, "5");
        Activity player = launch(shadowOf(app()).getNextStartedActivity());
        until(() -> ShortDramaDetailActivityTest.playingEpisode() == 5);
        assertTrue(String.valueOf(player), player instanceof ShortDramaDetailActivity);
        assertEquals("episode 5 plays", 5, ShortDramaDetailActivityTest.playingEpisode());
    }
}
