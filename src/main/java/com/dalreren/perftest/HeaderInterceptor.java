/*
 * An OkHttp interceptor that adds headers to requests accepted by shouldIntercept. It gathers them
 * from HeaderProvider, ParamProvider, ExtraHeaderProvider and the provider's getExtraHeaders(), in
 * that order, so a later source overwrites a same-named key from an earlier one. Values are
 * trimmed and passed through StringEncoder.encode before they are added. If collecting or adding
 * headers fails, the error is logged and the request goes on with the headers already added. A
 * failure from proceeding is logged and rethrown as an IOException.
 */
package com.dalreren.perftest;

import android.content.Context;

import java.io.IOException;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import org.jetbrains.annotations.NotNull;

public class HeaderInterceptor extends BaseInterceptor {
    private static final String TAG = "HeaderInterceptor";
    private final Context context;
    private final DeviceInfoProvider config;

    public HeaderInterceptor(Context context, DeviceInfoProvider config) {
        this.context = context;
        this.config = config;
    }
    @NotNull
    @Override
    public Response intercept(@NotNull Interceptor.Chain chain) throws IOException {
        Request request=chain.request();
        if (!shouldIntercept(request)){
            AppLogger.info(TAG,"no need intercept");
            return chain.proceed(request);

        }
        try {
            Map<String, String> headers=HeaderProvider.getHeaders(context,config);
            headers.putAll(ParamProvider.getParams(context,config));
            headers.putAll(ExtraHeaderProvider.getHeaders(config));

            if (config != null && config.getExtraHeaders() != null) {
                headers.putAll(config.getExtraHeaders());
            }

            if (!headers.isEmpty()) {
                for (Map.Entry<String, String> header : headers.entrySet()) {
                    String name = header.getKey();
                    String value = header.getValue();
                    // Entries with a null or empty name or value are dropped, so a null value from
                    // a provider adds no header.
                    if (!StringUtils2.isEmpty(name) && !StringUtils2.isEmpty(value)) {
                        String encodedValue = StringEncoder.encode(value.trim());

                        // addHeader appends rather than replaces, so a name already on the
                        // incoming request ends up on it twice.
                        request = request.newBuilder()
                                .addHeader(name.trim(), encodedValue)
                                .build();
                    }
                }
            }
        } catch (Exception e) {
            AppLogger.error(TAG, e.toString());
        }

        try {
            return chain.proceed(request);
        } catch (Exception e) {
            AppLogger.error(TAG, e.toString());
            // Wrapping in IOException lets unchecked failures from later interceptors or the call
            // leave through the interceptor's declared exception type.
            throw new IOException(e);
        }
    }
}
