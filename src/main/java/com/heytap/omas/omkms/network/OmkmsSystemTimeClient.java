package com.heytap.omas.omkms.network;

import com.heytap.omas.omkms.network.response.BaseOmkmsResponse;
import com.heytap.omas.omkms.network.response.SystemTimeResponse;
import com.heytap.omas.proto.Omkms3;

/** The request for the key service's clock (endpoint "system-time" of the service URL) and its response. */
public class OmkmsSystemTimeClient extends OmkmsClient {

    public OmkmsSystemTimeClient() {
        super("system-time");
    }

    @Override
    public BaseOmkmsResponse create(int code, Omkms3.Pack pack, String payload) {
        return new SystemTimeResponse(code, pack, payload);
    }
}
