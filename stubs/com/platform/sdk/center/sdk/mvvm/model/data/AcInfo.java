// Stand-in for the account center SDK (com.platform.sdk.center), which no registry serves. No
// account service runs here: the card shows the not-signed-in state unless a test's own call to
// AcAccountManager.signInForTests (com.platform.usercenter.account.ams) signs a user in.
package com.platform.sdk.center.sdk.mvvm.model.data;

/** The texts the card shows to a user who is not signed in. */
public class AcInfo {
    public String notLogInTitle;
    public String loginGuide;

    public String getNotLogInTitle() {
        return notLogInTitle;
    }

    public void setNotLogInTitle(String title) {
        notLogInTitle = title;
    }

    public String getLoginGuide() {
        return loginGuide;
    }

    public void setLoginGuide(String guide) {
        loginGuide = guide;
    }
}
