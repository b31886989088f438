// Stand-in for the account SDK (com.platform.usercenter), which no registry serves. No account
// service runs here: every call answers "not signed in" unless a test's own call to
// AcAccountManager.signInForTests signs a user in.
package com.platform.usercenter.account.ams.apis.beans;

public class AcAccountToken {
    private final String accessToken;
    private final String ssoid;
    private final String deviceId;

    public AcAccountToken(String accessToken, String ssoid, String deviceId) {
        this.accessToken = accessToken;
        this.ssoid = ssoid;
        this.deviceId = deviceId;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getSsoid() {
        return ssoid;
    }

    public String getDeviceId() {
        return deviceId;
    }
}
