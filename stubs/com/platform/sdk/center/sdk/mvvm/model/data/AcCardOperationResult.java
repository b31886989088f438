// Stand-in for the account center SDK (com.platform.sdk.center), which no registry serves. No
// account service runs here: the card shows the not-signed-in state unless a test's own call to
// AcAccountManager.signInForTests (com.platform.usercenter.account.ams) signs a user in.
package com.platform.sdk.center.sdk.mvvm.model.data;

/** The outcome of an operation started from the card. */
public class AcCardOperationResult {
    private final String msg;

    public AcCardOperationResult(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }
}
