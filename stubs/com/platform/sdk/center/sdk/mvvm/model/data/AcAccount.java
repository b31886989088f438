// Stand-in for the account center SDK (com.platform.sdk.center), which no registry serves. No
// account service runs here: the card shows the not-signed-in state unless a test's own call to
// AcAccountManager.signInForTests (com.platform.usercenter.account.ams) signs a user in.
package com.platform.sdk.center.sdk.mvvm.model.data;

/** The card's account: signed in or not, and the texts it shows. */
public class AcAccount {
    private boolean isLogin;
    private AcInfo vipInfo;

    public AcAccount(boolean isLogin) {
        this.isLogin = isLogin;
    }

    public boolean isLogin() {
        return isLogin;
    }

    public AcInfo getVipInfo() {
        return vipInfo;
    }

    public void setVipInfo(AcInfo info) {
        vipInfo = info;
    }

    @Override
    public String toString() {
        return "AcAccount{isLogin=" + isLogin + "}";
    }
}
