/*
 * Adapts the MixNet client to IHttpRequest. Each call builds a POST NetRequest from the given URL,
 * body and headers and runs it synchronously. The NetResponse is then wrapped in an IHttpResponse
 * whose methods read its fields.
 */
package com.ixtavio.ca.mixadpb.loader;

import android.content.Context;

import com.ixtavio.ca.mixadpb.api.IHttpRequest;
import com.ixtavio.ca.mixadpb.api.IHttpResponse;
import com.ixtavio.cmn.an.logan.LogTool;
import com.ixtavio.cmn.func.mixnet.api.MixNet;
import com.ixtavio.cmn.func.mixnet.api.NetRequest;
import com.ixtavio.cmn.func.mixnet.api.NetResponse;

import java.io.InputStream;
import java.util.Map;

public class MixNetHttpRequest implements IHttpRequest {
    private static final String TAG = "MixNetAdRequest";

    @Override
    public IHttpResponse syncPostRequest(Context context, String url, byte[] data, Map<String, String> headers) {
        try {
            // MixNet's own encryption is turned off; the loader encrypts the body itself before
            // calling here.
            NetRequest request = new NetRequest.Builder().setHttpMethod("POST")
                    .setUrl(url)
                    .setData(data)
                    .setNeedEnCrypt(false)
                    .setHeaderMap(headers)
                    .build();
            final NetResponse result = MixNet.getInstance().execSync(context, request);
            // A null result, like any exception below, comes back as null, which the loader
            // reports as error 10005.
            if (result == null) {
                return null;
            }
            // Each getter reads the NetResponse field on every call, and close delegates to it, so
            // the caller closes this wrapper to release the underlying response.
            return new IHttpResponse() {
                @Override
                public void close() {
                    result.close();
                }

                @Override
                public int getCode() {
                    return result.code;
                }

                @Override
                public String getErrMsg() {
                    return result.errMsg;
                }

                @Override
                public InputStream getInputStream() {
                    return result.inputStream;
                }

                @Override
                public Map<String, String> getResponseHeaders() {
                    return result.headerMap;
                }
            };

        } catch (Exception e) {
            // Only a message is logged, not the exception, and null is returned instead of
            // throwing.
            LogTool.w(TAG, "Request error!");
            return null;
        }
    }
}
