package com.heytap.webpro.preload.res.entity;

/**
 * Result of one step of an offline package update: code (10000 success, 6xxxx failures) and message.
 */
public class TraceBean {
    public final int code;
    public final String msg;

    private TraceBean(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public static TraceBean create(int code, String msg) {
        return new TraceBean(code, msg);
    }

    @Override
    public String toString() {
        return "TraceBean{code=" + code + ", msg=" + msg + '}';
    }
}
