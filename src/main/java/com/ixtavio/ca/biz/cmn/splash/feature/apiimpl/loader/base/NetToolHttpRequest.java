/*
 * Adapts NetTool to the IHttpRequest interface. syncPostRequest builds a POST NetRequest from the
 * URL, body bytes and headers, runs it synchronously under a freshly obtained task code, and wraps
 * the NetResponse in an anonymous IHttpResponse. The wrapper's getters read the response fields
 * directly, and its close passes the same task code to NetTool.shutDown. A null response or any
 * throwable during the request makes the method return null instead of a wrapper.
 */
package com.ixtavio.ca.biz.cmn.splash.feature.apiimpl.loader.base;

import android.content.Context;

import com.ixtavio.ca.mixadpb.api.IHttpRequest;
import com.ixtavio.ca.mixadpb.api.IHttpResponse;
import com.ixtavio.cmn.an.logan.LogTool;
import com.ixtavio.cmn.an.net.NetRequest;
import com.ixtavio.cmn.an.net.NetResponse;
import com.ixtavio.cmn.an.net.NetTool;

import java.io.InputStream;
import java.util.Map;

public class NetToolHttpRequest implements IHttpRequest {

    @Override
    public IHttpResponse syncPostRequest(Context context, final String url, byte[] data, Map<String, String> headerMap) {
        LogTool.d("NetToolRequest", "syncPostRequest: url = " + url + ", headers = " + headerMap);

        // Final so the anonymous response's close can pass this same code to NetTool.shutDown long
        // after this method has returned.
        final long taskCode = NetTool.getTaskCode();
        try {
            final NetResponse netResponse = NetTool.execute(context, taskCode, buildRequest(url, data, headerMap));
            if(netResponse == null) {
                // A null response is reported the same way as an exception, so callers must
                // null-check the result either way.
                return null;
            }
            return new IHttpResponse() {
                @Override
                public int getCode() {
                    return netResponse.code;
                }

                @Override
                public void close() {
                    try {
                        // Any exception from shutDown is logged and swallowed, so close itself
                        // never throws.
                        NetTool.shutDown(taskCode);
                    } catch (Exception e1) {
                        LogTool.w("NetToolRequest", "Close netResponse exception!", e1);
                    }
                }

                @Override
                public String getErrMsg() {
                    return netResponse.errMsg;
                }

                @Override
                public InputStream getInputStream() {
                    return netResponse.inputStream;
                }

                @Override
                public Map<String, String> getResponseHeaders() {
                    return netResponse.headerMap;
                }

            };
        }catch (Throwable e){
            LogTool.w("NetToolRequest", "syncPostRequest", e);
            return null;
        }
    }

    /**
     * Declared to throw because the builder may fail; syncPostRequest's catch turns any such
     * failure into a null result.
     */
    private NetRequest buildRequest(String url, byte data[], Map<String, String> headMap) throws Exception{
        return new NetRequest.Builder()
                .setUrl(url)
                .setHeaderMap(headMap)
                .setHttpMethod("POST")
                .setData(data)
                .build();

    }
}
