package com.dalreren.perftest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.alibaba.android.arouter.launcher.ARouter;
import com.heytap.baselib.database.TapDatabase;
import com.heytap.yoli.component.statistic_api.stat.Track;
import com.melvalor.drama.AppPageTest;
import com.melvalor.drama.mine.R;
import com.oplus.nearx.track.TrackApi;
import com.oplus.nearx.track.internal.remoteconfig.RemoteAppConfigManager;

import org.junit.Test;

import java.util.List;

public class StatReporter2Test extends AppPageTest {

    private static TrackApi.Event lastClick(String functionType) {
        List<TrackApi.Event> events = TrackApi.z(Track.BusinessID.SHORT_DRAMA.getId()).getEvents();
        for (int i = events.size() - 1; i >= 0; i--) {
            TrackApi.Event e = events.get(i);
            if ("function_click".equals(e.eventId) && functionType.equals(e.data.get("functionType"))) {
                return e;
            }
        }
        return null;
    }

    /** A click the user makes (clean cache) is reported: the function_click event reaches the track SDK with its fields, and its uploader sends it to the server. */
    @Test
    public void cleanClickReachesTracker() throws Exception {
        com.melvalor.drama.mine.ui.cleancache.CleanCacheActivity page =
                open(ARouter.getInstance().build("/mine/cleanCache").withString("backToHomeTab", "0"));
        String click = app().getString(R.string.clean_cache_click);
        until(() -> texts(page).contains(click));
        page.findViewById(R.id.clean_btn).performClick();
        until(() -> lastClick("clean") != null);
        TrackApi.Event event = lastClick("clean");
        assertTrue(event != null);
        assertEquals("client_type", event.eventGroup);
        assertEquals("click", event.data.get("clickType"));
        until(() -> uploaded("clean"));
        assertTrue(server.store().trackedEvents().toString(), uploaded("clean"));
    }

    /** Stopped after it started, the track SDK's uploader schedules no more batch uploads: its batch thread ends. */
    @Test
    public void stoppedUploaderEndsBatchThread() throws Exception {
        startMain();
        long appId = 1L;
        TrackUploadManager uploader = new TrackUploadManager(appId, new TrackEventDaoImpl(appId,
                new TapDatabase(app(), "track_1.db"), app().getDatabasePath("track_1.db")), new RemoteAppConfigManager(appId));
        uploader.start();
        Thread batch = Thread.getAllStackTraces().keySet().stream()
                .filter(t -> t.getName().equals("TrackBatchUploader-1")).findFirst().get();
        uploader.stop();
        batch.join(5000);
        assertFalse(batch.isAlive());
    }

    /** Whether the server received a function_click of this type from the track SDK's uploader. */
    private static boolean uploaded(String functionType) {
        return server.store().trackedEvents().stream().map(e -> e.getAsJsonObject("event")).anyMatch(e ->
                "function_click".equals(e.get("event_id").getAsString())
                        && e.get("event_info").getAsString().contains("\"functionType\":\"" + functionType + "\""));
    }
}
