// Stand-in for the HeyTap account SDK (com.heytap.usercenter.accountsdk), which no registry serves.
// No account service runs here (see com.platform.usercenter.account.ams.AcAccountManager).
package com.heytap.usercenter.accountsdk;

import android.content.Context;

public class AccountSDKConfig {
    public enum ENV {
        ENV_RELEASE, ENV_TEST_1, ENV_DEV
    }

    public final Context context;
    public final ENV env;
    public final AcExtension extension;

    private AccountSDKConfig(Builder b) {
        context = b.context;
        env = b.env;
        extension = b.extension;
    }

    public static class Builder {
        private Context context;
        private ENV env = ENV.ENV_RELEASE;
        private AcExtension extension;

        public Builder context(Context context) {
            this.context = context;
            return this;
        }

        public Builder env(ENV env) {
            this.env = env;
            return this;
        }

        public Builder extension(AcExtension extension) {
            this.extension = extension;
            return this;
        }

        public AccountSDKConfig create() {
            return new AccountSDKConfig(this);
        }
    }
}
