package com.heytap.browser.player.ui;

import static org.junit.Assert.assertEquals;

import android.graphics.SurfaceTexture;
import android.view.TextureView;

import com.dalreren.perftest.PlayerController2;
import com.dalreren.perftest.TextureSurfacePlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HeytapTextureRenderViewTest {

    /** Detached and attached again, the view keeps its player on the texture it had. */
    @Test
    public void reattachKeepsPlayerTexture() {
        List<SurfaceTexture> given = new ArrayList<>();
        PlayerController2 player = (PlayerController2) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{PlayerController2.class, TextureSurfacePlayer.class}, (p, m, args) -> {
                    if (m.getName().equals("setSurfaceTexture")) given.add((SurfaceTexture) args[0]);
                    return null;
                });
        HeytapTextureRenderView view = new HeytapTextureRenderView(RuntimeEnvironment.getApplication());
        view.setPlayer(player);
        TextureView.SurfaceTextureListener listener = view.getSurfaceTextureListener();
        SurfaceTexture first = new SurfaceTexture(0);
        listener.onSurfaceTextureAvailable(first, 100, 100);
        listener.onSurfaceTextureDestroyed(first);
        listener.onSurfaceTextureAvailable(new SurfaceTexture(0), 100, 100);
        assertEquals(Collections.singletonList(first), given);
    }
}
