package com.dalreren.perftest;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.heytap.yoli.listplay.holders.IChannelPlayHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ListPlayManagerTest {

    /** Pausing the holder that is playing pauses it; it is not told to play. */
    @Test
    public void pauseHolderPausesThePlayingHolder() {
        List<String> calls = new ArrayList<>();
        IChannelPlayHolder holder = (IChannelPlayHolder) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {IChannelPlayHolder.class}, (proxy, method, args) -> {
                    calls.add(method.getName());
                    switch (method.getName()) {
                        case "type": return "short_drama";
                        case "isHolderActive": return true;
                        default: return null;
                    }
                });
        ListPlayManager.getInstance().pauseHolder(holder);
        assertTrue(calls.toString(), calls.contains("pausePlayback"));
        assertFalse(calls.toString(), calls.contains("playItem"));
    }
}
