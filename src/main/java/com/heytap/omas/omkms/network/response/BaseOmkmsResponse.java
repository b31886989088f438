package com.heytap.omas.omkms.network.response;

import com.heytap.omas.proto.Omkms3;

/**
 * A key service answer: code 0 on success, else the error code; the pack received and its
 * decrypted payload text (both null on an error).
 */
public class BaseOmkmsResponse {
    private final int code;
    private final Omkms3.Pack pack;
    private final String payload;

    public BaseOmkmsResponse(int code, Omkms3.Pack pack, String payload) {
        this.code = code;
        this.pack = pack;
        this.payload = payload;
    }

    public int getCode() {
        return code;
    }

    public Omkms3.Pack getPack() {
        return pack;
    }

    public String getPayload() {
        return payload;
    }
}
