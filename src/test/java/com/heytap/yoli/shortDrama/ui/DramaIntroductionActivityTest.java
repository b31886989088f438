package com.heytap.yoli.shortDrama.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.heytap.yoli.commoninterface.data.drama.ShortDramaInfo;
import com.heytap.yoli.shortDrama.bean.GoDramaIntroductionParams;
import com.heytap.yoli.shortDrama.utils.ShortDramaManager;
import com.melvalor.drama.AppPageTest;

import org.junit.Test;

public class DramaIntroductionActivityTest extends AppPageTest {

    /** The player's introduction entry opens the page of the drama it plays; its cast and episodes come from the server. */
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
        // the episode grid lists the drama's 20 episodes; the drama is not followed, so the button offers 追剧
        RecyclerView grid = page.findViewById(com.melvalor.drama.home.R.id.episode_recycler_view);
        until(() -> grid.getAdapter().getItemCount() == 20);
        assertEquals(20, grid.getAdapter().getItemCount());
        assertEquals("追剧", ((TextView) page.findViewById(com.melvalor.drama.home.R.id.follow_drama_btn)).getText().toString());
    }
}
