// Stand-in for the account SDK (com.platform.usercenter), which no registry serves. No account
// service runs here: every call answers "not signed in" unless a test's own call to
// AcAccountManager.signInForTests signs a user in.
package com.platform.usercenter.account.ams;

import java.util.Map;

/** Receives the account SDK's trace events. */
public interface ITraceUploader {
    void upload(Map<String, String> event);
}
