/*
 * Serializable response envelope holding a code, message and optional payload, filled from a
 * ResultCode or raw values, with a success check on the code.
 */
package com.heytap.longvideo.common.lib.rpc;

import com.heytap.longvideo.client.common.ResultCode;

import java.io.Serializable;

import lombok.Data;
import lombok.ToString;

@Data
@ToString
public class RpcResult<T> implements Serializable {

    private int code;

    private String msg;

    private String md5;

    private T data;

    public RpcResult(T data) {
        this(ResultCode.SUCCESS, data);
    }

    public RpcResult(ResultCode resultCode, T data) {
        this.code = resultCode.getCode();
        this.msg = resultCode.getMsg();
        this.data = data;
    }

    public RpcResult(String message, ResultCode resultCode) {
        this.code = resultCode.getCode();
        // A null or empty message falls back to the ResultCode's message, and data stays null.
        this.msg = message == null || message.isEmpty() ? resultCode.getMsg() : message;
    }

    public RpcResult(int code, String msg, T data) {
        this.code = code;
        this.msg = msg;
        this.data = data;
    }

    public RpcResult(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    /**
     * Success depends only on code being 0; msg and data are not checked.
     */
    public boolean isSuccess(){
        return code == 0;
    }
}
