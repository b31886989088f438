// Stand-in for the HeyTap account SDK (com.heytap.usercenter.accountsdk), which no registry serves.
// No account service runs here (see com.platform.usercenter.account.ams.AcAccountManager).
package com.heytap.usercenter.accountsdk;

/** The account SDK's agent: keeps whether the app runs as a guest. */
public final class AccountAgent {
    private static volatile boolean guest;

    private AccountAgent() {
    }

    public static void setGuest(boolean isGuest) {
        guest = isGuest;
    }

    public static boolean isGuest() {
        return guest;
    }
}
