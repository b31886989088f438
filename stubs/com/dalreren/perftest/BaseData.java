// Stand-in for the app market's OAPS download SDK (client side), which no registry serves: the
// common fields of an answer row (code, message, data) read and written over its map.
package com.dalreren.perftest;

import com.cdo.oaps.exception.NotContainsKeyException;

import java.util.Map;

public class BaseData extends ParamsBuilder {
    private static final String KEY_CODE = "code";
    private static final String KEY_MESSAGE = "msg";
    private static final String KEY_DATA = "data";

    public BaseData(Map<String, Object> map) {
        super(map);
    }

    public static BaseData wrap(Map<String, Object> map) {
        return new BaseData(map);
    }

    /** An answer without a code counts as failed (-1). */
    public int getCode() {
        try {
            return getInt(KEY_CODE);
        } catch (NotContainsKeyException | NumberFormatException e) {
            return -1;
        }
    }

    public BaseData setCode(int code) {
        return (BaseData) put(KEY_CODE, code);
    }

    public BaseData setMessage(String message) {
        return (BaseData) put(KEY_MESSAGE, message);
    }

    public Object getData() {
        return map.get(KEY_DATA);
    }
}
