// Stand-in for the app market's external download SDK (client side): a call's answer code, message
// and result.
package com.dalreren.perftest;

public class ResponseResult<T> {
    private final int code;
    private final String message;
    private final T data;

    public ResponseResult(int code, String message) {
        this(code, message, null);
    }

    public ResponseResult(int code, String message, T data) {
        this.code = code;
        this.message = message;
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }

    @Override
    public String toString() {
        return "ResponseResult{code=" + code + ", message=" + message + ", data=" + data + "}";
    }
}
