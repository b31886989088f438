package com.heytap.omas.omkms.network;

import com.heytap.omas.omkms.network.response.BaseOmkmsResponse;
import com.heytap.omas.omkms.network.response.TicketResponse;
import com.heytap.omas.proto.Omkms3;

/** The request for a ticket (endpoint "ticket" of the service URL) and its response. */
public class OmkmsTicketClient extends OmkmsClient {

    public OmkmsTicketClient() {
        super("ticket");
    }

    @Override
    public BaseOmkmsResponse create(int code, Omkms3.Pack pack, String payload) {
        return new TicketResponse(code, pack, payload);
    }
}
