/*
 * OkHttp interceptor that adds dynamic headers to requests accepted by shouldIntercept and passes
 * all other requests on unchanged. It merges maps from HeaderProvider, ParamProvider,
 * ExtraHeaderProvider and the provider's own extra headers, then adds each pair with a non-empty
 * name and value, with the value trimmed and sanitized. A failure while collecting or adding
 * headers is only logged, so the request still goes out carrying whatever headers were added
 * before the failure.
 */
package com.dalreren.perftest;

import android.content.Context;
import android.text.TextUtils;

import java.io.IOException;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import org.jetbrains.annotations.NotNull;

public class HeaderInterceptor2 extends BaseInterceptor {
    
    private final static String TAG = "HeaderInterceptor";
    private final Context context;
    private final DeviceInfoProvider requestParams;

    public HeaderInterceptor2(Context context, DeviceInfoProvider requestParams) {
        this.context = context;
        this.requestParams = requestParams;
    }

    @NotNull
    @Override
    public Response intercept(@NotNull Interceptor.Chain chain) throws IOException {
        Request originalRequest = chain.request();

        if (!shouldIntercept(originalRequest)) {
            AppLogger.info(TAG, "no need intercept");
            return chain.proceed(originalRequest);
        }

        Request.Builder rbuilder = originalRequest.newBuilder();
        try {
            // Later putAll calls overwrite earlier keys; a name present in both HeaderProvider's
            // map and getExtraHeaders ends up with the extra value.
            Map<String, String> headerMap = HeaderProvider.getHeaders(context, requestParams);
            headerMap.putAll(ParamProvider.getParams(context, requestParams));
            headerMap.putAll(ExtraHeaderProvider.getHeaders(requestParams));

            // 如果有额外的header(非默认的)，也设置进来
            if (requestParams != null && requestParams.getExtraHeaders() != null) {
                headerMap.putAll(requestParams.getExtraHeaders());
            }
            if(!headerMap.isEmpty()) {
                // 动态设置头部
                for (Map.Entry<String, String> entry : headerMap.entrySet()) {
                    String key = entry.getKey();
                    String value = entry.getValue();

                    // OkHttp rejects an empty header name, so such pairs are skipped; empty values
                    // are dropped as well.
                    if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
                        continue;
                    }

                    value = DeviceInfoUtil.sanitizeString(value.trim());
                    // addHeader appends rather than replaces, so a name already on the original
                    // request is sent twice. Each step's result is kept in rbuilder, which is why
                    // headers added before an exception survive the catch below.
                    Request request = rbuilder.addHeader(key.trim(), value).build();
                    rbuilder = request.newBuilder();
                }
            }

        } catch (Exception e) {
            AppLogger.error(TAG, e.toString());
        }
        // Any exception from the rest of the chain, checked or unchecked, is logged and rethrown
        // wrapped in an IOException, the only checked type intercept declares.
        try {
            return chain.proceed(rbuilder.build());
        } catch (Exception e) {
            AppLogger.error(TAG, e.toString());
            throw new IOException(e);
        }
    }
}
