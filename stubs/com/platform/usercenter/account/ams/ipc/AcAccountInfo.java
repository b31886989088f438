// Stand-in for the account SDK (com.platform.usercenter), which no registry serves. No account
// service runs here: every call answers "not signed in" unless a test's own call to
// AcAccountManager.signInForTests signs a user in.
package com.platform.usercenter.account.ams.ipc;

/** As the SDK hands it out: a field the account has no value for is "", never null. */
public class AcAccountInfo {
    public String ssoid = "";
    public String accountName = "";
    public String userName = "";
    public String avatarUrl = "";
    public String country = "";
    public String sex = "";
    public String classifyByAge = "";
    public String maskedMobile = "";
    public String maskedEmail = "";

    public String getSsoid() {
        return ssoid;
    }

    public String getAccountName() {
        return accountName;
    }

    public String getUserName() {
        return userName;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public String getCountry() {
        return country;
    }

    public String getSex() {
        return sex;
    }

    public String getClassifyByAge() {
        return classifyByAge;
    }

    public String getMaskedMobile() {
        return maskedMobile;
    }

    public String getMaskedEmail() {
        return maskedEmail;
    }
}
