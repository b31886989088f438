// Stand-in for the HeyTap account SDK (com.heytap.usercenter.accountsdk), which no registry serves.
// No account service runs here (see com.platform.usercenter.account.ams.AcAccountManager).
package com.heytap.usercenter.accountsdk;

public interface AcExtension {
    boolean isForeground();

    boolean isShowAcPage();
}
