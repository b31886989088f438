/*
 * Sits in an OkHttp interceptor chain and treats HTTP status 222 as a key handoff. On a 222, the
 * response body is Base64-decoded and passed to AcKeyCodec.decode, the key is stored through
 * AcKeyStore with the held Context, and the request is sent down the chain again. Requests that
 * isIgnoreIntercept flags, and responses with any other status, pass through unchanged.
 */
package com.dalreren.perftest;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class Code222Interceptor extends BaseInterceptor {
    private static final String TAG = "AcIntercept.Code222";
    private Context context;

    public Code222Interceptor(Context context){
        this.context = context;
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        if (isIgnoreIntercept(request)) {
            AppLogger.info(TAG, "ignore intercept!");
            return chain.proceed(request);
        }
        Response response = chain.proceed(request);
        if (null != response && 222 == response.code()) {
            if (null == response.body()) {
                AppLogger.info(TAG, "Server Code 222 but body null return.");
                return response;
            }
            // bytes() consumes the body stream, so from here on only rawEncodeKee holds the body
            // content.
            byte[] rawEncodeKee = response.body().bytes();
            String key = AcKeyCodec.decode(Base64.decode(rawEncodeKee, Base64.NO_WRAP));
            // If decoding gives an empty key, the 222 response is returned with the bytes read put back
            // as its body, so callers can still read it.
            if (TextUtils.isEmpty(key)) {
                AppLogger.info(TAG, "decode key failed then return");
                return response.newBuilder().body(ResponseBody.create(response.body().contentType(), rawEncodeKee)).build();
            }
            AcKeyStore.saveKey(context, key);
            AppLogger.info(TAG, "Server Code 222 create newRequest proceed request.");
            // The retry is an unchanged copy of the original request, sent only after the key has
            // been saved, and its response is returned in place of the 222 one.
            Request newRequest = request.newBuilder().build();
            return chain.proceed(newRequest);
        }
        AppLogger.info(TAG, "not intercept!, response http code is: " + (null != response ? response.code() : "null"));
        return response;
    }
}
