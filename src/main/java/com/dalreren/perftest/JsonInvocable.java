package com.dalreren.perftest;

import org.json.JSONObject;

/** 以JSON参数调用的接口 */
public interface JsonInvocable {
    /**
     * 执行调用
     * @param jsonParams JSON参数对象
     * @param parsedParams 参数数组
     * @return 调用结果
     */
    Object invoke(JSONObject jsonParams, Object[] parsedParams);
}
