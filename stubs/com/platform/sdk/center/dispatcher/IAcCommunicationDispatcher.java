// Stand-in for the account center SDK (com.platform.sdk.center), which no registry serves. No
// account service runs here: the card shows the not-signed-in state unless a test's own call to
// AcAccountManager.signInForTests (com.platform.usercenter.account.ams) signs a user in.
package com.platform.sdk.center.dispatcher;

/** The app's communication hook for the account center. */
public interface IAcCommunicationDispatcher {
}
