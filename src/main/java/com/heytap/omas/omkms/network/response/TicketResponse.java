package com.heytap.omas.omkms.network.response;

import com.heytap.omas.proto.Omkms3;

/** The answer to a request for a key service ticket. */
public class TicketResponse extends BaseOmkmsResponse {
    public TicketResponse(int code, Omkms3.Pack pack, String payload) {
        super(code, pack, payload);
    }
}
