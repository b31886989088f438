package com.heytap.yoli.shortDrama.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.net.Uri;

import com.heytap.yoli.App;
import com.heytap.yoli.commoninterface.data.drama.ShortDramaInfo;
import com.heytap.yoli.shortDrama.repository.ShortDramaRepository;
import com.heytap.yoli.shortDrama.ui.ShortDramaDetailActivity;
import com.heytap.yoli.splash.privacy.PrivacyPassUtils;
import com.melvalor.drama.AppPageTest;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import org.junit.Test;

import java.util.List;

public class ShortcutHelperTest extends AppPageTest {

    /**
     * A drama with locked episodes and no shortcut passes the player's rule; adding it pins a home-screen
     * shortcut named after the drama that opens its detail page, from a cold start and with the app running.
     * Once pinned, the rule offers it no more.
     */
    @Test
    public void lockedDramaGetsPinnedShortcut() throws Exception {
        ShortDramaInfo drama = (ShortDramaInfo) BuildersKt.<Object>runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, done) -> new ShortDramaRepository().getShortDramaDetail("d1001", "melvalor", null, null, null, done));
        assertTrue(ShortcutHelper.shouldAddShortcut(drama, 1));

        ShortcutHelper.handleAddShortcut(app(), drama, null, null);
        until(() -> ShortcutHelper.isShortcutExist(drama));
        List<ShortcutInfo> pinned = app().getSystemService(ShortcutManager.class).getPinnedShortcuts();
        assertEquals("Moonlit Harbour", pinned.get(0).getShortLabel().toString());
        assertEquals("d1001", pinned.get(0).getIntent().getData().getQueryParameter("dramaId"));
        assertFalse(ShortcutHelper.shouldAddShortcut(drama, 1));

        PrivacyPassUtils.applyPrivacyAgreement(true);
        App.finishAndRemoveAll(); // a cold start: the shortcut's page is the only one
        assertEquals("d1001", openedDrama(pinned.get(0).getIntent()));
        startMain();
        assertEquals("d1001", openedDrama(pinned.get(0).getIntent()));
    }

    /** Starts the shortcut's intent as the launcher does; the drama of the detail page it opens. */
    private static String openedDrama(Intent shortcut) throws Exception {
        launch(new Intent(shortcut).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        until(() -> shadowOf(app()).peekNextStartedActivity() != null);
        Intent next = shadowOf(app()).getNextStartedActivity();
        assertNotNull("the shortcut opened nothing", next);
        assertEquals(ShortDramaDetailActivity.class.getName(), next.getComponent().getClassName());
        return Uri.parse(next.getStringExtra("uri_data")).getQueryParameter("dramaId");
    }
}
