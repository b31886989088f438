package com.ixtavio.cmn.an.net;

import java.io.InputStream;
import java.util.Map;

/**
 * The answer to a NetRequest: HTTP code, message, body stream and response headers.
 */
public class NetResponse {
    public final int code;
    public final String errMsg;
    public final InputStream inputStream;
    public final Map<String, String> headerMap;

    public NetResponse(int code, String errMsg, InputStream inputStream, Map<String, String> headerMap) {
        this.code = code;
        this.errMsg = errMsg;
        this.inputStream = inputStream;
        this.headerMap = headerMap;
    }
}
