package com.heytap.omas.omkms.network;

import com.heytap.omas.omkms.data.EnvConfig;
import com.heytap.omas.omkms.network.request.BaseOmkmsRequest;
import com.heytap.omas.omkms.utils.JsonUtil2;
import com.heytap.omas.proto.Omkms3;

/**
 * One request kind of the key service: the request to its endpoint under the service URL, with the
 * header, payload and signature put into one Pack as their JSON texts; the subclass makes the
 * kind's response.
 */
public abstract class OmkmsClient implements ResponseFactory {
    private final String path;

    protected OmkmsClient(String path) {
        this.path = path;
    }

    public BaseOmkmsRequest buildRequest(Omkms3.Header header, Omkms3.CMSEncryptedData payload,
                                         Omkms3.CMSSignedData signature, EnvConfig envConfig) {
        return new BaseOmkmsRequest(CloudUrlManager.getInstance().getCloudUrl() + path, header,
                pack(header, payload, signature));
    }

    private static Omkms3.Pack pack(Omkms3.Header header, Omkms3.CMSEncryptedData payload,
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
