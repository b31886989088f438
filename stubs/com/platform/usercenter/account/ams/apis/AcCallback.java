// Stand-in for the account SDK (com.platform.usercenter), which no registry serves. No account
// service runs here: every call answers "not signed in" unless a test's own call to
// AcAccountManager.signInForTests signs a user in.
package com.platform.usercenter.account.ams.apis;

public interface AcCallback<T> {
    void call(T result);
}
