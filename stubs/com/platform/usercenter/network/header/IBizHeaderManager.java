// Stand-in for the account SDK (com.platform.usercenter), which no registry serves. No account
// service runs here: every call answers "not signed in" unless a test's own call to
// AcAccountManager.signInForTests signs a user in.
package com.platform.usercenter.network.header;

/** Supplies the business headers of the account SDK's requests. */
public interface IBizHeaderManager {
}
