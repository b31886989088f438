package com.heytap.omas.omkms.network.request;

import com.heytap.omas.proto.Omkms3;

/**
 * One request to the key service: the endpoint URL, the header it carries and the whole pack sent.
 */
public class BaseOmkmsRequest {
    private final String url;
    private final Omkms3.Header header;
    private final Omkms3.Pack pack;

    public BaseOmkmsRequest(String url, Omkms3.Header header, Omkms3.Pack pack) {
        this.url = url;
        this.header = header;
        this.pack = pack;
    }

    public String getUrl() {
        return url;
    }

    public Omkms3.Header getHeader() {
        return header;
    }

    public Omkms3.Pack getPack() {
        return pack;
    }
}
