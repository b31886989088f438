package com.heytap.omas.omkms.network;

import com.heytap.omas.omkms.data.EnvConfig;
import com.heytap.omas.omkms.network.request.BaseOmkmsRequest;
import com.heytap.omas.omkms.network.response.BaseOmkmsResponse;
import com.heytap.omas.omkms.network.response.SystemTimeResponse;
import com.heytap.omas.proto.Omkms3;

/** Builds the request for the key service's clock (endpoint "system-time" of the service URL) and its response. */
public class OmkmsSystemTimeClient implements ResponseFactory {
    private static final String PATH = "system-time";

    public BaseOmkmsRequest buildRequest(Omkms3.Header header, Omkms3.CMSEncryptedData payload,
                                         Omkms3.CMSSignedData signature, EnvConfig envConfig) {
        return new BaseOmkmsRequest(CloudUrlManager.getInstance().getCloudUrl() + PATH, header,
                OmkmsPacks.pack(header, payload, signature));
    }

    @Override
    public BaseOmkmsResponse create(int code, Omkms3.Pack pack, String payload) {
        return new SystemTimeResponse(code, pack, payload);
    }
}
