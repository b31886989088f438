package com.heytap.omas.omkms.network;

import com.heytap.omas.omkms.utils.JsonUtil2;
import com.heytap.omas.proto.Omkms3;

/** Puts a request's header, payload and signature into one Pack as their JSON texts. */
final class OmkmsPacks {
    private OmkmsPacks() {
    }

    static Omkms3.Pack pack(Omkms3.Header header, Omkms3.CMSEncryptedData payload,
                            Omkms3.CMSSignedData signature) {
        Omkms3.Pack.Builder builder = Omkms3.Pack.newBuilder()
                .setHeader(JsonUtil2.toJson(header, Omkms3.Header.class))
                .setPayload(JsonUtil2.toJson(payload, Omkms3.CMSEncryptedData.class));
        if (signature != null) {
            builder.setSignature(JsonUtil2.toJson(signature, Omkms3.CMSSignedData.class));
        }
        return builder.build();
    }
}
