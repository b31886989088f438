package com.ixtavio.cmn.func.mixnet.api;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

/**
 * A response of the mixed network module. The body stream stays readable until close, which also
 * ends the connection behind it.
 */
public class NetResponse {
    public final int code;
    public final String errMsg;
    public final InputStream inputStream;
    public final Map<String, String> headerMap;
    private final Closeable connection;

    public NetResponse(int code, String errMsg, InputStream inputStream, Map<String, String> headerMap,
                       Closeable connection) {
        this.code = code;
        this.errMsg = errMsg;
        this.inputStream = inputStream;
        this.headerMap = headerMap;
        this.connection = connection;
    }

    public void close() {
        try {
            if (inputStream != null) {
                inputStream.close();
            }
        } catch (IOException ignore) {
            // the connection is ended below either way
        }
        try {
            if (connection != null) {
                connection.close();
            }
        } catch (IOException ignore) {
            // nothing left to release
        }
    }
}
