package com.ixtavio.acei.api.entity;

import android.content.Context;

import org.json.JSONObject;

/**
 * The result of an acei ad-list request: the server's return code and message, or the loader's
 * own error code (4000 to 4003, or the HTTP code) when no answer was read.
 */
public class RespEntity {
    private final int ret;
    private final String msg;
    private final boolean filtered;

    public RespEntity(int ret, String msg) {
        this.ret = ret;
        this.msg = msg;
        this.filtered = false;
    }

    /** Reads the answer's "ret" and "msg"; enableFilter records whether the request asked for filtering. */
    public RespEntity(Context context, JSONObject json, boolean enableFilter) {
        this.ret = json.optInt("ret", -1);
        this.msg = json.optString("msg", "");
        this.filtered = enableFilter;
    }

    public int getRet() {
        return ret;
    }

    public String getMsg() {
        return msg;
    }

    @Override
    public String toString() {
        return "RespEntity{ret=" + ret + ", msg=" + msg + ", filtered=" + filtered + "}";
    }
}
