package com.ixtavio.acei.api.net;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

/**
 * An engine's answer: HTTP code and message, the response headers and the body. A body handed
 * over as a stream is read (and closed) the first time its bytes are asked for.
 */
public class NetResponse {
    private final int code;
    private final String errMsg;
    private final Map<String, String> respHeaders;
    private InputStream inputStream;
    private byte[] inputBytes;

    public NetResponse(byte[] inputBytes, Map<String, String> respHeaders, int code, String errMsg) {
        this.inputBytes = inputBytes;
        this.respHeaders = respHeaders;
        this.code = code;
        this.errMsg = errMsg;
    }

    public NetResponse(InputStream inputStream, Map<String, String> respHeaders, int code, String errMsg) {
        this.inputStream = inputStream;
        this.respHeaders = respHeaders;
        this.code = code;
        this.errMsg = errMsg;
    }

    public int getCode() {
        return code;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public Map<String, String> getRespHeaders() {
        return respHeaders;
    }

    /** The body's bytes, or null when there is none or it can't be read. */
    public synchronized byte[] getInputBytes() {
        if (inputBytes == null && inputStream != null) {
            try (InputStream in = inputStream) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
                inputBytes = out.toByteArray();
            } catch (IOException e) {
                inputBytes = null;
            } finally {
                inputStream = null;
            }
        }
        return inputBytes;
    }

    @Override
    public String toString() {
        return "NetResponse{code=" + code + ", errMsg=" + errMsg + ", respHeaders=" + respHeaders + "}";
    }
}
