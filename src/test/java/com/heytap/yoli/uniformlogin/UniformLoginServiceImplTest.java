package com.heytap.yoli.uniformlogin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;

import com.dalreren.perftest.AppSpStore;
import com.dalreren.perftest.ProviderRegistry;
import com.heytap.yoli.component.uniformlogin.provide.IUniformLoginService;
import com.melvalor.drama.AppPageTest;
import com.melvalor.drama.mine.R;
import com.platform.usercenter.account.ams.AcAccountManager;
import com.platform.usercenter.account.ams.apis.beans.AcAccountToken;
import com.platform.usercenter.account.ams.ipc.AcAccountInfo;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.Map;

/**
 * The uniform login (/uniform/login), started by the app's launch. In basic function mode the Me
 * tab's account area asks for the privacy policy, then signs in with the device account.
 */
public class UniformLoginServiceImplTest extends AppPageTest {

    /**
     * One JVM runs every test, and ARouter keeps its providers: the login service an earlier test's app
     * made may wait on main-thread messages that ended with that test. Each app start here makes its
     * own, as a new process does (the app is made before @Before, so this runs before and after).
     */
    @BeforeClass
    public static void newLoginService() throws Exception {
        Field providers = Class.forName("com.alibaba.android.arouter.core.Warehouse").getDeclaredField("providers");
        providers.setAccessible(true);
        ((Map<?, ?>) providers.get(null)).remove(UniformLoginServiceImpl.class);
    }

    @After
    public void signOut() throws Exception {
        AcAccountManager.signInForTests(null, null);
        idle();
        newLoginService();
    }

    /** Signed in on the device account, the server's session and user are the app's; the card shows the name. */
    @Test
    public void loginFromMeTab() throws Exception {
        IUniformLoginService login = ProviderRegistry.getProvider(IUniformLoginService.class);
        Activity main = tapAccountArea("ac-token-7");
        until(() -> !login.getSession().isEmpty() && texts(main).contains("Drama Fan"));
        assertTrue(login.getSession(), login.getSession().startsWith("session-"));
        assertTrue(login.isLoggedIn());
        assertEquals("7007", login.getUid());
        assertEquals("Drama Fan", login.getNickname());
        assertTrue(texts(main).toString(), texts(main).contains("Drama Fan"));
        // The config report sent on agreeing waits for the login in flight and carries its session.
        assertTrue(server.store().reports().stream().anyMatch(r -> "melvalor/report/config".equals(r.get("path").getAsString())
                && r.getAsJsonObject("params").has("session")
                && login.getSession().equals(r.getAsJsonObject("params").get("session").getAsString())));
    }

    /** The server refuses the account's token (ret 1401): the app stays signed out, with no session. */
    @Test
    public void refusedTokenStaysSignedOut() throws Exception {
        IUniformLoginService login = ProviderRegistry.getProvider(IUniformLoginService.class);
        tapAccountArea("revoked-token");
        until(() -> login.getCachedUser().getUserCenterState() == 1);
        assertEquals("", login.getSession());
        assertFalse(login.isLoggedIn());
    }

    /** The device account signs out: the account SDK's logout callback logs the app out too, no session left. */
    @Test
    public void accountSignOutLogsOut() throws Exception {
        IUniformLoginService login = ProviderRegistry.getProvider(IUniformLoginService.class);
        tapAccountArea("ac-token-7");
        until(() -> !login.getSession().isEmpty());
        AcAccountManager.signInForTests(null, null);
        until(() -> login.getSession().isEmpty());
        assertEquals("", login.getSession());
        assertFalse(login.isLoggedIn());
    }

    /** Basic function mode, Me tab signed out: the account area asks for the privacy policy; the user signs in to the device account and agrees. */
    private static Activity tapAccountArea(String token) throws Exception {
        Activity main = startMain();
        AppSpStore.setBasicFunctionMode(true);
        click(main.getWindow().getDecorView(), "Me");
        until(() -> texts(main).contains("登录"));
        assertFalse(ProviderRegistry.getProvider(IUniformLoginService.class).isLoggedIn());
        main.findViewById(R.id.mine_account_container).performClick();
        idle();
        AcAccountInfo info = new AcAccountInfo();
        info.userName = "Drama Fan";
        AcAccountManager.signInForTests(new AcAccountToken(token, "7007", "device-7"), info);
        Dialog policy = ShadowDialog.getLatestDialog();
        policy.findViewById(main.getResources().getIdentifier("agree_btn", "id", main.getPackageName())).performClick();
        idle();
        return main;
    }
}
