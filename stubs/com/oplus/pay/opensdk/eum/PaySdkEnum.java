// Stand-in for the pay SDK's check results (com.oplus.pay.opensdk.eum.PaySdkEnum), which no registry
// serves: the outcomes of the checks run before a payment starts.
package com.oplus.pay.opensdk.eum;

public enum PaySdkEnum {
    CheckSuccess(0, "check success"),
    CheckInstall(1, "payment app not installed");

    private final int code;
    private final String msg;

    PaySdkEnum(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
