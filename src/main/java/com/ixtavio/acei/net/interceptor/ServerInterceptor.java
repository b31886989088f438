/*
 * Acts as the terminal interceptor: instead of passing the chain on, it builds the request itself
 * and calls the network engine directly. It copies the caller's HTTP headers and adds JSON, gzip
 * and route-data headers. It then builds the body with RequestParamUtil, gzips it once it reaches
 * 1 KB, sends it, and gunzips a gzip-encoded 200 reply. The chain must be a RealChain, since the
 * url, context and engine are read from it.
 */
package com.ixtavio.acei.net.interceptor;

import android.content.Context;

import com.ixtavio.acei.api.net.INetEngine;
import com.ixtavio.acei.api.net.Interceptor;
import com.ixtavio.acei.api.net.NetRequest;
import com.ixtavio.acei.api.net.NetResponse;
import com.ixtavio.acei.net.RequestParamUtil;
import com.ixtavio.cmn.an.logan.LogTool;
import com.ixtavio.cmn.biz.ext.RouteDataTool;
import com.ixtavio.cmn.jv.zip.GZipTool;

import java.util.HashMap;
import java.util.Map;

/**
 * 组装请求参数并压缩body的拦截器
 */
public final class ServerInterceptor implements Interceptor {

    private static final String TAG = "ServerInterceptor";

    /**
     * 压缩数据
     */
    private static byte[] compressBody(byte[] bodyBytes, Map httpHeader) {
        // Starts as the input, so any early return or failure sends the body uncompressed.
        byte[] gzipBytes = bodyBytes;
        try {
            if (bodyBytes == null) {
                return bodyBytes;
            }
            int bodyLen = bodyBytes.length;
            // Bodies under 1024 bytes are sent as is: an 800-byte body stays plain, while a
            // 2000-byte one is gzipped.
            if (bodyLen < 1024) {
                return bodyBytes;
            }
            gzipBytes = GZipTool.zipBytes(bodyBytes);
            // The encoding header is added only after zipping returns bytes, so the server is told
            // gzip only for compressed data.
            if (gzipBytes == null) {
                return bodyBytes;
            }
            // 标记body为gzip压缩
            httpHeader.put("Content-Encoding", "gzip");
        } catch (Exception e) {
            // 压缩出错时,返回原来的字节
            LogTool.e(TAG, "compressData error", e);
        }
        return gzipBytes;
    }

    @SuppressWarnings("all")
    @Override
    public NetResponse intercept(Chain chain) {
        LogTool.d(TAG, "ServerInterceptor start!");
        final long startTime = System.currentTimeMillis();
        RealChain realChain = (RealChain) chain;
        final String url = realChain.getUrl();
        Context context = realChain.context;
        NetRequest request = realChain.getRequest();
        INetEngine netEngine = realChain.netEngine;
        Map<String, String> httpHeader = request.httpHeader;
        // A fresh map leaves the request's own headers unchanged. The fixed headers below
        // overwrite any caller header with the same name.
        Map<String, String> newHttpHeader = new HashMap<>();
        // 复制原来的参数
        if (httpHeader != null) {
            newHttpHeader.putAll(httpHeader);
        }
        // 添加固定的参数
        newHttpHeader.put("Content-Type", "application/json");
        newHttpHeader.put("Accept-Encoding", "gzip");
        // 添加默认的route-data数据
        newHttpHeader.put("Route-Data", RouteDataTool.getRouteDataValue(context));
        // 设置post body数据
        byte[] bodyBytes = RequestParamUtil.buildBody(context, request);
        // Each timing log measures from the start of intercept, so the values are cumulative, not
        // per step.
        LogTool.d(TAG, "ServerInterceptor getBodyBytes cost time:" + (System.currentTimeMillis() - startTime));
        bodyBytes = compressBody(bodyBytes, newHttpHeader);
        LogTool.d(TAG, "ServerInterceptor compressData cost time:" + (System.currentTimeMillis() - startTime));
        // DefaultNetLoader maps this null result to error 4003.
        if (bodyBytes == null) {
            // body为空,直接返回
            return null;
        }
        // 发送数据
        NetResponse response = netEngine.doRequest(context, url, bodyBytes, newHttpHeader);
        LogTool.d(TAG, "ServerInterceptor doRequest cost time:" + (System.currentTimeMillis() - startTime));
        response = uncompressData(response);
        LogTool.d(TAG, "ServerInterceptor uncompressData cost time:" + (System.currentTimeMillis() - startTime));
        return response;
    }

    /**
     * 解压数据
     */
    private static NetResponse uncompressData(NetResponse response) {
        try {
            if (response != null) {
                // Only a 200 response with bytes is considered. The header name is matched
                // case-insensitively, but the value must equal gzip exactly.
                if (response.getInputBytes() != null && response.getCode() == 200) {
                    Map<String, String> httpHeader = response.getRespHeaders();
                    String contentEncoding = null;
                    if (httpHeader != null) {
                        for (String key : httpHeader.keySet()) {
                            if ("Content-Encoding".equalsIgnoreCase(key)) {
                                contentEncoding = httpHeader.get(key);
                                break;
                            }
                        }
                    }
                    if ("gzip".equals(contentEncoding)) {
                        byte[] bodyBytes = response.getInputBytes();
                        int code = response.getCode();
                        String errMsg = response.getErrMsg();
                        byte[] gzipBytes = GZipTool.unzipBytes(bodyBytes);
                        // A new response carries the unzipped bytes with the original headers,
                        // code and message. If unzipping throws, the catch returns the response
                        // unchanged.
                        return new NetResponse(gzipBytes, httpHeader, code, errMsg);
                    }
                }
                return response;
            }
        } catch (Exception e) {
            LogTool.e(TAG, "uncompressData error!", e);
        }
        return response;
    }
}
