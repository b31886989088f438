package com.heytap.omas.omkms.network;

import com.heytap.omas.omkms.network.response.BaseOmkmsResponse;
import com.heytap.omas.proto.Omkms3;

/**
 * Makes a request kind's response from a code, the pack received and its payload text.
 */
public interface ResponseFactory {
    BaseOmkmsResponse create(int code, Omkms3.Pack pack, String payload);

    /** The same as create. */
    default BaseOmkmsResponse buildResponse(int code, Omkms3.Pack pack, String payload) {
        return create(code, pack, payload);
    }
}
