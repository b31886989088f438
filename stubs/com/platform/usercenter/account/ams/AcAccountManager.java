// Stand-in for the account SDK (com.platform.usercenter), which no registry serves. No account
// service runs here: every call answers "not signed in" unless a test's own call to
// AcAccountManager.signInForTests signs a user in.
package com.platform.usercenter.account.ams;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import com.platform.usercenter.account.ams.apis.AcCallback;
import com.platform.usercenter.account.ams.apis.beans.AcAccountToken;
import com.platform.usercenter.account.ams.apis.beans.AcApiResponse;
import com.platform.usercenter.account.ams.clients.IAcAccountClient;
import com.platform.usercenter.account.ams.ipc.AcAccountInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class AcAccountManager {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final Map<String, Client> CLIENTS = new HashMap<>();
    private static final List<ILogoutCallback> LOGOUT_CALLBACKS = new ArrayList<>();

    private static Context appContext;
    private static AcAccountConfig config;
    private static ITraceUploader traceUploader;
    private static AcAccountToken token;
    private static AcAccountInfo info;

    private AcAccountManager() {
    }

    public static void init(Context context, AcAccountConfig accountConfig) {
        appContext = context;
        config = accountConfig;
    }

    public static void setTraceUploader(ITraceUploader uploader) {
        traceUploader = uploader;
    }

    public static synchronized IAcAccountClient getClient(String appId) {
        Client client = CLIENTS.get(appId);
        if (client == null) {
            client = new Client();
            CLIENTS.put(appId, client);
        }
        return client;
    }

    public static void registerLogoutCallback(ILogoutCallback callback) {
        synchronized (LOGOUT_CALLBACKS) {
            LOGOUT_CALLBACKS.add(callback);
        }
    }

    /** The token of the signed-in account, or "" when nobody is signed in. */
    public static String getOldToken(Context context) {
        AcAccountToken t = token;
        return t == null || t.getAccessToken() == null ? "" : t.getAccessToken();
    }

    public static Intent getAccountSettingIntent(Context context) {
        return new Intent(Settings.ACTION_SYNC_SETTINGS);
    }

    /** For tests only: signs a user in (null token signs out and tells the logout callbacks). */
    public static void signInForTests(AcAccountToken accountToken, AcAccountInfo accountInfo) {
        boolean wasIn = token != null;
        token = accountToken;
        info = accountToken == null ? null : accountInfo;
        if (wasIn && accountToken == null) {
            List<ILogoutCallback> callbacks;
            synchronized (LOGOUT_CALLBACKS) {
                callbacks = new ArrayList<>(LOGOUT_CALLBACKS);
            }
            for (ILogoutCallback cb : callbacks) {
                cb.onLogout();
            }
        }
    }

    private static <T> AcApiResponse<T> answer(T data) {
        if (appContext == null) {
            return new AcApiResponse<>(-1, "account sdk is not initialised", null);
        }
        if (token == null || data == null) {
            return new AcApiResponse<>(AcApiResponse.NOT_LOGIN, "not signed in", null);
        }
        return new AcApiResponse<>(AcApiResponse.SUCCESS, "success", data);
    }

    private static <T> void post(AcCallback<AcApiResponse<T>> callback, AcApiResponse<T> response) {
        if (callback != null) {
            MAIN.post(() -> callback.call(response));
        }
    }

    private static final class Client implements IAcAccountClient {
        private int env;

        @Override
        public void switchEnv(int env, boolean nonBlocking) {
            this.env = env;
        }

        @Override
        public AcApiResponse<AcAccountToken> getAccountToken() {
            return answer(token);
        }

        @Override
        public void getAccountTokenAsync(AcCallback<AcApiResponse<AcAccountToken>> callback) {
            post(callback, answer(token));
        }

        @Override
        public void getAccountInfo(AcCallback<AcApiResponse<AcAccountInfo>> callback) {
            post(callback, answer(info));
        }

        @Override
        public void refreshToken(AcCallback<AcApiResponse<AcAccountToken>> callback) {
            post(callback, answer(token));
        }

        @Override
        public void getH5Token(AcCallback<AcApiResponse<AcAccountToken>> callback) {
            post(callback, answer(token));
        }

        @Override
        public void getSdkToken(AcCallback<AcApiResponse<AcAccountToken>> callback) {
            post(callback, answer(token));
        }

        /** There is no sign-in page here: login answers with the current state. */
        @Override
        public void login(Context context, boolean force, AcCallback<AcApiResponse<AcAccountToken>> callback) {
            post(callback, answer(token));
        }
    }
}
