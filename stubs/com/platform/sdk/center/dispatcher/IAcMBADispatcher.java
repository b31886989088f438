// Stand-in for the account center SDK (com.platform.sdk.center), which no registry serves. No
// account service runs here: the card shows the not-signed-in state unless a test's own call to
// AcAccountManager.signInForTests (com.platform.usercenter.account.ams) signs a user in.
package com.platform.sdk.center.dispatcher;

import android.content.Context;

/** Opens the membership dialog of the named package; answers whether it could. */
public interface IAcMBADispatcher {
    boolean startMBADialog(Context context, String packageName);
}
