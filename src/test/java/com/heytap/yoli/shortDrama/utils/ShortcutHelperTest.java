package com.heytap.yoli.shortDrama.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;

import com.heytap.yoli.commoninterface.data.drama.ShortDramaInfo;
import com.heytap.yoli.shortDrama.repository.ShortDramaRepository;
import com.melvalor.drama.AppPageTest;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import org.junit.Test;

import java.util.List;

public class ShortcutHelperTest extends AppPageTest {

    /**
     * A drama with locked episodes and no shortcut passes the player's rule; adding it pins a home-screen
     * shortcut named after the drama that opens its detail page. Once pinned, the rule offers it no more.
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
    }
}
