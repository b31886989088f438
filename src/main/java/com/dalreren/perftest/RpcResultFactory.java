/*
 * success starts from ResultCode.SUCCESS and attaches the payload as data; createWithMessage keeps
 * the enum's code but replaces its message when a non-empty one is given.
 */
package com.dalreren.perftest;

import com.heytap.longvideo.client.common.ResultCode;
import com.heytap.longvideo.client.common.RpcResult;

/**
 * Builds RpcResult values from the code and message of a ResultCode.
 */
public class RpcResultFactory {

    public static RpcResult success(Object result) {
        RpcResult rpcResult = RpcResultFactory.create(ResultCode.SUCCESS);
        rpcResult.setData(result);
        return rpcResult;
    }

    public static RpcResult create(ResultCode longVideoRPCResponseEnum) {
        return new RpcResult(longVideoRPCResponseEnum.getCode(), longVideoRPCResponseEnum.getMsg());
    }

    public static RpcResult createWithMessage(ResultCode longVideoRPCResponseEnum, String message) {
        // For example, a null or "" message falls back to the enum's own message, while " " is
        // non-empty and is used as given.
        return new RpcResult(longVideoRPCResponseEnum.getCode(), isNotEmpty(message) ? message : longVideoRPCResponseEnum.getMsg());
    }

    private static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    private static boolean isNotEmpty(CharSequence text) {
        return !isEmpty(text);
    }
}
