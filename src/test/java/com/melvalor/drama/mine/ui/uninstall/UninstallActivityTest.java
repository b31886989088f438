package com.melvalor.drama.mine.ui.uninstall;

import static org.junit.Assert.assertTrue;

import com.alibaba.android.arouter.launcher.ARouter;
import com.melvalor.drama.AppPageTest;
import com.melvalor.drama.mine.R;

import org.junit.Test;

public class UninstallActivityTest extends AppPageTest {

    /** The uninstall page offers the recommended dramas and the other ways to stay. */
    @Test
    public void pageRecommendsDramasToStay() throws Exception {
        UninstallActivity page = open(ARouter.getInstance().build("/uninstall/uninstallPage"));
        until(() -> texts(page).contains("Second Chance CEO"));
        assertTrue(texts(page).toString(), texts(page).contains("Second Chance CEO"));
        assertTrue(texts(page).contains(app().getString(R.string.uninstall_clean_cache_title)));
    }
}
