package com.heytap.longvideo.client.common;

/**
 * The result codes an RpcResult carries with their default messages: 0 is success (what
 * RpcResult.isSuccess checks), any other code a failure.
 */
public enum ResultCode {
    SUCCESS(0, "success"),
    FAILED(1, "failed");

    private final int code;
    private final String msg;

    ResultCode(int code, String msg) {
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
