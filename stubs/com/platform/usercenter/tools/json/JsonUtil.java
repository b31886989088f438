// Stand-in for the account SDK (com.platform.usercenter), which no registry serves. No account
// service runs here: every call answers "not signed in" unless a test's own call to
// AcAccountManager.signInForTests signs a user in.
package com.platform.usercenter.tools.json;

import com.google.gson.Gson;

/** The account SDK's JSON helper, handing on to Gson. */
public final class JsonUtil {
    private static final Gson GSON = new Gson();

    private JsonUtil() {
    }

    public static String toJson(Object o) {
        return GSON.toJson(o);
    }
}
