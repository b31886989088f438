package com.melvalor.drama.mine.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.webkit.WebView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dalreren.perftest.AppSpStore;
import com.heytap.yoli.h5.jsinterface.WebPageJsInterface;
import com.melvalor.drama.AppPageTest;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** The privacy document page (H5), opened as the privacy dialog's and About page's links open it (type 2: the user agreement). */
public class UserPrivacyActivityTest extends AppPageTest {

    private static Activity openAgreement() throws Exception {
        Activity page = open(ARouter.getInstance().build("/yoliUserProfile/user_privacy").withInt("flag_user_privacy", 2));
        until(() -> false);
        return page;
    }

    private static WebView web(Activity page) {
        return page.findViewById(page.getResources().getIdentifier("webview", "id", page.getPackageName()));
    }

    /** Before consent the page asks first; agreeing loads the document the privacy service names, with the page's JS interface. */
    @Test
    public void asksConsentThenLoadsDocument() throws Exception {
        AppSpStore.saveAgreeState(false, true);
        Activity page = openAgreement();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(texts(dialog.getWindow().getDecorView()).toString(), texts(dialog.getWindow().getDecorView()).get(0).contains("《隐私政策》"));
        click(dialog.getWindow().getDecorView(), "同意");
        until(() -> web(page) != null && shadowOf(web(page)).getLastLoadedUrl() != null);
        assertEquals(server.url() + "/h5/privacy/2.html", shadowOf(web(page)).getLastLoadedUrl());
        assertTrue(shadowOf(web(page)).getJavascriptInterface("OppoWebPage") instanceof WebPageJsInterface);
    }

    /** The privacy service failing shows the load-failed state. */
    @Test
    public void serviceFailureShowsLoadFailed() throws Exception {
        AppSpStore.saveAgreeState(true, true);
        server.store().fail("node/privacy/index/getUrlInternal", "privacy down");
        try {
            assertTrue(texts(openAgreement()).contains("加载失败"));
        } finally {
            server.store().fail("node/privacy/index/getUrlInternal", null);
        }
    }
}
