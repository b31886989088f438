package com.heytap.omas.omkms.network;

import com.heytap.omas.omkms.network.response.BaseOmkmsResponse;
import com.heytap.omas.omkms.network.response.ServiceTicketResponse;
import com.heytap.omas.proto.Omkms3;

/** The request for a service ticket (endpoint "service-ticket" of the service URL) and its response. */
public class OmkmsServiceTicketClient extends OmkmsClient {

    public OmkmsServiceTicketClient() {
        super("service-ticket");
    }

    @Override
    public BaseOmkmsResponse create(int code, Omkms3.Pack pack, String payload) {
        return new ServiceTicketResponse(code, pack, payload);
    }
}
