// Stand-in for the account center SDK (com.platform.sdk.center), which no registry serves. No
// account service runs here: the card shows the not-signed-in state unless a test's own call to
// AcAccountManager.signInForTests (com.platform.usercenter.account.ams) signs a user in.
package com.platform.sdk.center.sdk.mvvm.model.net.callback;

import com.platform.sdk.center.sdk.mvvm.model.data.AcAccount;
import com.platform.sdk.center.sdk.mvvm.model.data.AcCardOperationResult;

import retrofit2.Call;

/** What the account card reports back to the page that shows it. */
public abstract class AcAccountResultCallback {
    public abstract void onAccountResult(AcAccount account);

    public void onCTACallback() {
    }

    public void onError(Call<?> call, Throwable throwable, String msg) {
    }

    public void onOperationResult(AcCardOperationResult result) {
    }
}
