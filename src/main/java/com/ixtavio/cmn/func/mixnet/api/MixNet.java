package com.ixtavio.cmn.func.mixnet.api;

import android.content.Context;

import com.ixtavio.cmn.an.net.NetTool;

import java.io.IOException;

/**
 * The mixed network module: runs requests on the calling thread over the SDK's NetTool. No body
 * encryption is available on this machine, so a request asking for it is refused (code -1).
 */
public final class MixNet {
    private static final MixNet INSTANCE = new MixNet();

    private MixNet() {
    }

    public static MixNet getInstance() {
        return INSTANCE;
    }

    public NetResponse execSync(Context context, NetRequest request) throws IOException {
        if (request.needEnCrypt) {
            return new NetResponse(-1, "encryption not available", null, null, null);
        }
        final long taskCode = NetTool.getTaskCode();
        com.ixtavio.cmn.an.net.NetRequest netRequest = new com.ixtavio.cmn.an.net.NetRequest.Builder()
                .setUrl(request.url)
                .setHttpMethod(request.httpMethod)
                .setHeaderMap(request.headerMap)
                .setData(request.data)
                .build();
        try {
            com.ixtavio.cmn.an.net.NetResponse response = NetTool.execute(context, taskCode, netRequest);
            return new NetResponse(response.code, response.errMsg, response.inputStream, response.headerMap,
                    () -> NetTool.shutDown(taskCode));
        } catch (IOException e) {
            NetTool.shutDown(taskCode);
            throw e;
        }
    }
}
