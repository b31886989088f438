package com.heytap.omas.omkms.network.response;

import com.heytap.omas.proto.Omkms3;

/** The answer to a request for the key service's clock. */
public class SystemTimeResponse extends BaseOmkmsResponse {
    public SystemTimeResponse(int code, Omkms3.Pack pack, String payload) {
        super(code, pack, payload);
    }
}
