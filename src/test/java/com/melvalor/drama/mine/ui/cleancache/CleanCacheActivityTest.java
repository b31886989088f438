package com.melvalor.drama.mine.ui.cleancache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dalreren.perftest.AppSpStore;
import com.melvalor.drama.AppPageTest;
import com.melvalor.drama.mine.R;

import org.junit.Test;

public class CleanCacheActivityTest extends AppPageTest {
    private static final long MB = 1024 * 1024;

    /** As settings opens it (back-to-home flag "0"). */
    private static CleanCacheActivity openCleanCache() throws Exception {
        return open(ARouter.getInstance().build("/mine/cleanCache").withString("backToHomeTab", "0"));
    }

    private static String text(Activity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    /** The scan shows a size of at least 5 MB; cleaning empties it and shows the size cleaned. */
    @Test
    public void scanThenCleanEmptiesTheCache() throws Exception {
        CleanCacheActivity page = openCleanCache();
        String click = app().getString(R.string.clean_cache_click);
        until(() -> texts(page).contains(click));
        assertEquals(click, text(page, R.id.cache_state));
        String size = text(page, R.id.cache_info);
        assertTrue(size, Double.parseDouble(size.replace(" MB", "")) >= 5);

        page.findViewById(R.id.clean_btn).performClick();
        until(() -> AppSpStore.getLastCacheSize() == 0);
        assertEquals(0, AppSpStore.getLastCacheSize());
        assertEquals(app().getString(R.string.clean_success_size, size), text(page, R.id.clean_success_size));
    }

    /** A size measured less than three minutes ago is shown as it was, not measured again. */
    @Test
    public void recentSizeIsShownAsStored() throws Exception {
        AppSpStore.setLastCacheSize(12 * MB);
        AppSpStore.setLastCacheSizeStamp(System.currentTimeMillis());
        CleanCacheActivity page = openCleanCache();
        until(() -> texts(page).contains(app().getString(R.string.clean_cache_click)));
        assertEquals("12.00 MB", text(page, R.id.cache_info));
    }
}
