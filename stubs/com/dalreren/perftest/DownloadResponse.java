// Stand-in for the app market's external download SDK (client side): the answer of an operation,
// a code (200 success, negative failure), its message and optional data.
package com.dalreren.perftest;

public class DownloadResponse<T> {
    private final int code;
    private final String message;
    private final T data;

    public DownloadResponse(int code, String message) {
        this(code, message, null);
    }

    public DownloadResponse(int code, String message, T data) {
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
        return "DownloadResponse{code=" + code + ", message=" + message + ", data=" + data + "}";
    }
}
