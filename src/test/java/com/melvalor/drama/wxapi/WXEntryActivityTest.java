package com.melvalor.drama.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.DialogFragment;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dalreren.perftest.AppSpStore;
import com.heytap.yoli.shortDrama.ui.ShortDramaDetailActivity;
import com.heytap.yoli.splash.privacy.PrivacyPassUtils;
import com.melvalor.drama.AppPageTest;
import com.melvalor.drama.home.R;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.List;

public class WXEntryActivityTest extends AppPageTest {

    /** The intent WeChat starts the app's entry page with, sent through the SDK's own channel (checksum and token as WeChat sets them). */
    private static WXEntryActivity fromWeChat(Bundle message) throws Exception {
        message.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app().getPackageName();
        args.content = "weixin://sendresp?appid=";
        args.bundle = message;
        assertTrue(MMessageActV2.send(app(), args));
        return (WXEntryActivity) launch(shadowOf(app()).getNextStartedActivity());
    }

    /** A share comes back from WeChat: the result is toasted and the entry page closes. */
    @Test
    public void shareResultToastsAndCloses() throws Exception {
        SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        WXEntryActivity entry = fromWeChat(bundle);
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        assertTrue(entry.isFinishing());

        resp.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        resp.toBundle(bundle);
        fromWeChat(bundle);
        assertEquals("已取消", ShadowToast.getTextOfLatestToast());
    }

    /** A user who agreed to the privacy terms opens a shared drama card in WeChat: the app starts on the drama's detail page. */
    @Test
    public void launchFromWeChatOpensDeepLink() throws Exception {
        AppSpStore.setPrivacyAgree(PrivacyPassUtils.PRIVACY_AGREE_KEY);
        WXMediaMessage message = new WXMediaMessage();
        message.messageExt = URLEncoder.encode("melvalor://melvalor.com/shortDrama/detail?dramaId=d1004", StandardCharsets.UTF_8);
        ShowMessageFromWX.Req req = new ShowMessageFromWX.Req();
        req.message = message;
        Bundle bundle = new Bundle();
        req.toBundle(bundle);
        fromWeChat(bundle);
        until(() -> shadowOf(app()).peekNextStartedActivity() != null);
        Intent detail = shadowOf(app()).getNextStartedActivity();
        assertEquals(detail + "" + detail.getExtras(), ShortDramaDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("d1004", Uri.parse(detail.getStringExtra("uri_data")).getQueryParameter("dramaId"));
        assertTrue(detail.getBooleanExtra("from_deep_link", false));
    }

    /** A card of the app opened in WeChat that carries no link: the app starts on its main page. */
    @Test
    public void launchFromWeChatWithoutLinkOpensApp() throws Exception {
        AppSpStore.setPrivacyAgree(PrivacyPassUtils.PRIVACY_AGREE_KEY);
        ShowMessageFromWX.Req req = new ShowMessageFromWX.Req();
        req.message = new WXMediaMessage();
        Bundle bundle = new Bundle();
        req.toBundle(bundle);
        fromWeChat(bundle);
        until(() -> shadowOf(app()).peekNextStartedActivity() != null);
        Intent main = shadowOf(app()).getNextStartedActivity();
        assertNotNull("the app didn't open", main);
        assertEquals("com.heytap.yoli.maintabact.MainActivity", main.getComponent().getClassName());
    }

    /** The player's more panel offers WeChat friends and moments; with no WeChat on the phone a share says so. */
    @Test
    public void sharePanelOffersWeChat() throws Exception {
        ARouter.getInstance().build("/shortDrama/detail").withString("dramaId", "d1004").withString("source", "melvalor").navigation();
        ShortDramaDetailActivity page = (ShortDramaDetailActivity) launch(shadowOf(app()).getNextStartedActivity());
        until(() -> page.findViewById(R.id.panel_bar_more) != null);
        page.findViewById(R.id.panel_bar_more).performClick();
        idle();
        View panel = ((DialogFragment) page.getSupportFragmentManager().findFragmentByTag("share_panel")).getDialog().getWindow().getDecorView();
        assertTrue(texts(panel).toString(), texts(panel).containsAll(List.of("微信好友", "微信朋友圈")));
        click(panel, "微信好友");
        assertEquals("未安装微信", ShadowToast.getTextOfLatestToast());
    }
}
