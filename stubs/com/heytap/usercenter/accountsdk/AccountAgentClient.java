// Stand-in for the HeyTap account SDK (com.heytap.usercenter.accountsdk), which no registry serves.
// No account service runs here (see com.platform.usercenter.account.ams.AcAccountManager).
package com.heytap.usercenter.accountsdk;

/** Holds the account SDK's configuration once init was called. */
public final class AccountAgentClient {
    private static final AccountAgentClient INSTANCE = new AccountAgentClient();
    private AccountSDKConfig config;

    public static AccountAgentClient get() {
        return INSTANCE;
    }

    public void init(AccountSDKConfig sdkConfig) {
        config = sdkConfig;
    }

    public AccountSDKConfig getConfig() {
        return config;
    }
}
