package com.heytap.omas.omkms.network;

import com.heytap.omas.omkms.network.response.BaseOmkmsResponse;
import com.heytap.omas.omkms.network.response.CertsResponse;
import com.heytap.omas.proto.Omkms3;

/** The request for the certificates (endpoint "certs" of the service URL) and its response. */
public class OmkmsCertClient extends OmkmsClient {

    public OmkmsCertClient() {
        super("certs");
    }

    @Override
    public BaseOmkmsResponse create(int code, Omkms3.Pack pack, String payload) {
        return new CertsResponse(code, pack, payload);
    }
}
