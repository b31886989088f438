package com.heytap.omas.omkms.network.response;

import com.heytap.omas.proto.Omkms3;

/** The answer to a request for a service session ticket. */
public class ServiceTicketResponse extends BaseOmkmsResponse {
    public ServiceTicketResponse(int code, Omkms3.Pack pack, String payload) {
        super(code, pack, payload);
    }
}
