package com.melvalor.drama.widget.recommend.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.melvalor.drama.AppPageTest;

import org.junit.Test;

public class RecommendViewTest extends AppPageTest {

    /** My likes with nothing liked: scrolled down, the recommendations list the server's recommended dramas; a card opens its drama. */
    @Test
    public void emptyLikesRecommendDramas() throws Exception {
        Activity page = open(ARouter.getInstance().build("/likes/my_likes"));
        idle();
        RecyclerView list = page.findViewById(page.getResources().getIdentifier("liked_drama_listview", "id", page.getPackageName()));
        list.scrollBy(0, 1280);
        until(() -> texts(page).contains("The Last Emperor's Cook"));
        assertTrue(texts(page).toString(), texts(page).contains("Second Chance CEO"));
        assertTrue(texts(page).contains("The Last Emperor's Cook"));

        // A finger on the card lands on its click layer, drawn over the card's texts.
        View card = (View) find(page.getWindow().getDecorView(), "The Last Emperor's Cook").getParent();
        card.findViewById(page.getResources().getIdentifier("container", "id", page.getPackageName())).performClick();
        idle();
        Intent next = shadowOf(app()).getNextStartedActivity();
        assertEquals("com.heytap.yoli.shortDrama.ui.ShortDramaDetailActivity", next.getComponent().getClassName());
    }
}
