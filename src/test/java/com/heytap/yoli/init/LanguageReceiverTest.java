package com.heytap.yoli.init;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.melvalor.drama.AppPageTest;

import org.junit.Test;
import org.robolectric.shadows.ShadowApplication;

public class LanguageReceiverTest extends AppPageTest {

    /** The app's start registers the language receiver at runtime, for the one action the start names. */
    @Test
    public void startRegistersLanguageReceiver() {
        ShadowApplication.Wrapper registered = shadowOf(app()).getRegisteredReceivers().stream()
                .filter(w -> w.getBroadcastReceiver() instanceof LanguageReceiver).findFirst().orElseThrow();
        assertEquals(1, registered.getIntentFilter().countActions());
    }
}
