package com.melvalor.drama.portal.adapter;

import static org.junit.Assert.assertEquals;

import androidx.fragment.app.Fragment;

import com.dalreren.perftest.ItemContext;
import com.heytap.video.unified.biz.entity.UnifiedAudioBookHistoryEntity;
import com.heytap.video.unified.biz.entity.UnifiedShortDramaHistoryDrawerEntity;
import com.heytap.video.unified.biz.entity.UnifiedTheaterHistoryEntity;
import com.melvalor.drama.AppPageTest;

import org.junit.Test;

import java.util.List;

public class TheaterListAdapterTest extends AppPageTest {

    /** A history group listing an audio book before the drama: the drama opens on its own episode, not the book's chapter. */
    @Test
    public void dramaEpisodeSkipsAudioBookBeforeIt() {
        UnifiedAudioBookHistoryEntity book = new UnifiedAudioBookHistoryEntity();
        book.getVoiceBookHistory().getVoiceBookInfo().setVoiceBookId("b2001");
        book.getVoiceBookHistory().getVoiceBookInfo().setCurrentChapterNum(7);
        UnifiedTheaterHistoryEntity drama = new UnifiedTheaterHistoryEntity();
        drama.getDramaHistoryInfo().getShortDrama().setId("d1001");
        drama.getDramaHistoryInfo().getShortDrama().getCurrentEpisode().setIndex(3);
        UnifiedShortDramaHistoryDrawerEntity group = new UnifiedShortDramaHistoryDrawerEntity();
        group.getInnerList().addAll(List.of(book, drama));
        TheaterListAdapter adapter = new TheaterListAdapter(new ItemContext(new Fragment()));
        adapter.replaceItems(List.of(group));
        assertEquals(3, adapter.findDramaEpisodeIndex("d1001"));
        assertEquals(1, adapter.findDramaEpisodeIndex("d1002"));
    }
}
