package com.melvalor.drama.mine.ui.like;

import static org.junit.Assert.assertTrue;

import com.alibaba.android.arouter.launcher.ARouter;
import com.melvalor.drama.AppPageTest;

import org.junit.Test;

import java.net.HttpURLConnection;
import java.net.URL;

public class MyLikesActivityTest extends AppPageTest {

    /** An episode liked earlier (in the player), as the player's addRelation call tells the server. */
    private static void liked(String dramaId, int episode) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.url() + "/melvalor/drama/addRelation?duanjuId="
                + dramaId + "&episodeIndex=" + episode + "&operateType=ADD&relationType=likeEpisode").openConnection();
        c.setRequestMethod("POST");
        c.getInputStream().close();
    }

    /** Mine's likes entry opens the page; it lists the liked dramas. */
    @Test
    public void likedDramasAreListed() throws Exception {
        liked("d1001", 2);
        liked("d1004", 3);
        MyLikesActivity page = open(ARouter.getInstance().build("/likes/my_likes"));
        until(() -> texts(page).contains("Second Chance CEO"));
        assertTrue(texts(page).toString(), texts(page).contains("Second Chance CEO"));
        assertTrue(texts(page).contains("Moonlit Harbour"));
    }
}
