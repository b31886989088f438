package com.heytap.omas.omkms.network;

import com.heytap.omas.omkms.data.EnvConfig;
import com.heytap.omas.omkms.network.request.BaseOmkmsRequest;
import com.heytap.omas.omkms.network.response.BaseOmkmsResponse;
import com.heytap.omas.omkms.network.response.TicketResponse;
import com.heytap.omas.proto.Omkms3;

/** Builds the request for a ticket (endpoint "ticket" of the service URL) and its response. */
public class OmkmsTicketClient implements ResponseFactory {
    private static final String PATH = "ticket";

    public BaseOmkmsRequest buildRequest(Omkms3.Header header, Omkms3.CMSEncryptedData payload,
                                         Omkms3.CMSSignedData signature, EnvConfig envConfig) {
        return new BaseOmkmsRequest(CloudUrlManager.getInstance().getCloudUrl() + PATH, header,
                OmkmsPacks.pack(header, payload, signature));
    }

    @Override
    public BaseOmkmsResponse create(int code, Omkms3.Pack pack, String payload) {
        return new TicketResponse(code, pack, payload);
    }
}
