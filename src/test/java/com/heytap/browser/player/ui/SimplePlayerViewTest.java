package com.heytap.browser.player.ui;

import static org.junit.Assert.assertEquals;

import com.dalreren.perftest.PlayerController2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SimplePlayerViewTest {

    /** A tap on the volume icon of an audible player mutes it. */
    @Test
    public void volumeIconClickMutesAudiblePlayer() {
        List<Object> mutes = new ArrayList<>();
        PlayerController2 player = (PlayerController2) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{PlayerController2.class}, (p, m, args) -> {
                    if (m.getName().equals("setMute")) mutes.add(args[0]);
                    if (m.getName().equals("getVolume")) return 1f;
                    Class<?> t = m.getReturnType();
                    if (t == boolean.class) return false;
                    if (t == int.class) return 0;
                    if (t == long.class) return 0L;
                    if (t == float.class) return 0f;
                    return null;
                });
        SimplePlayerView view = new SimplePlayerView(RuntimeEnvironment.getApplication());
        view.setPlayer(player);
        view.onVolumeIconClick(view);
        assertEquals(List.of(true), mutes);
    }
}
