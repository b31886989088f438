// Stand-in for the pay SDK's result holder (com.oplus.pay.opensdk.utils.Resource), which no registry
// serves: the status of the pre-payment checks and the data they lead to.
package com.oplus.pay.opensdk.utils;

import com.oplus.pay.opensdk.eum.PaySdkEnum;

public class Resource<T> {
    private int code = PaySdkEnum.CheckSuccess.getCode();
    private String msg = PaySdkEnum.CheckSuccess.getMsg();
    private T data;

    public Resource(T data) {
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }

    /** Records a check's outcome. */
    public void updateStatus(PaySdkEnum status) {
        this.code = status.getCode();
        this.msg = status.getMsg();
    }
}
