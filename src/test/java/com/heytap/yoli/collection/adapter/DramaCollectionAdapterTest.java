package com.heytap.yoli.collection.adapter;

import static org.junit.Assert.assertEquals;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalreren.perftest.ItemContext;
import com.heytap.yoli.commoninterface.data.collection.DramaCollection;
import com.heytap.yoli.commoninterface.data.drama.ShortDramaInfo;
import com.heytap.yoli.component.statistic_api.stat.Track;
import com.melvalor.drama.AppPageTest;
import com.oplus.nearx.track.TrackApi;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DramaCollectionAdapterTest extends AppPageTest {

    /** A row scrolled away and bound again to the next collection: a tap on its drama reports that collection. */
    @Test
    public void recycledRowReportsItsOwnCollection() throws Exception {
        FragmentActivity main = (FragmentActivity) startMain();
        DramaCollectionAdapter adapter = new DramaCollectionAdapter(new ItemContext(main.getSupportFragmentManager().getFragments().get(0)), false);
        adapter.updateCollections(true, Arrays.asList(
                new DramaCollection(501L, "Moon stories", "", "", new ArrayList<>(List.of(new ShortDramaInfo()))),
                new DramaCollection(502L, "Start over", "", "", new ArrayList<>(List.of(new ShortDramaInfo())))));
        RecyclerView list = new RecyclerView(main);
        list.setLayoutManager(new LinearLayoutManager(main));
        DramaCollectionAdapter.CollectionViewHolder row = (DramaCollectionAdapter.CollectionViewHolder) adapter.onCreateViewHolder(list, 0);
        adapter.onBindViewHolder(row, 0);
        adapter.onBindViewHolder(row, 1);
        DramaCollectionItemAdapter.ItemViewHolder card = (DramaCollectionItemAdapter.ItemViewHolder) row.getSubAdapter().onCreateViewHolder(list, 0);
        row.getSubAdapter().onBindViewHolder(card, 0);
        card.getBinding().collectionDrama.performClick();
        List<TrackApi.Event> events = TrackApi.z(Track.BusinessID.SHORT_DRAMA.getId()).getEvents();
        TrackApi.Event click = events.get(events.size() - 1);
        assertEquals("content_click", click.eventId);
        assertEquals("Start over", click.data.get("moduleName"));
        assertEquals("502", click.data.get("moduleID"));
    }
}
