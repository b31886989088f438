// Stand-in for the account SDK (com.platform.usercenter), which no registry serves. No account
// service runs here: every call answers "not signed in" unless a test's own call to
// AcAccountManager.signInForTests signs a user in.
package com.platform.usercenter.network.data;

/** The open ids the account SDK puts in request headers. */
public class HeaderOpenIdBean {
}
