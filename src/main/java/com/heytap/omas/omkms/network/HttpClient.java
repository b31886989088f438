/*
 * Sends a key service request over HTTP. The request's pack is turned into JSON, posted as plain
 * text to the request's URL with a kms_version header, and the raw OkHttp response is returned.
 * One shared client serves every call. If the host cannot be resolved, the cloud URL manager first
 * drops its saved URL, and then the failure is thrown as NetIOException.
 */
package com.heytap.omas.omkms.network;

import android.content.Context;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.heytap.omas.omkms.exception.AuthenticationException;
import com.heytap.omas.omkms.exception.NetIOException;
import com.heytap.omas.omkms.network.request.BaseOmkmsRequest;
import com.heytap.omas.omkms.utils.JsonUtil2;
import com.dalreren.perftest.Logger2;
import com.heytap.omas.proto.Omkms3;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * OkHttp工具类
 *
 */
@Keep
public class HttpClient {

    public final static String MEDIA_TYPE = "text/plain";

    private final static String TAG = "HttpClient";
    private static final String NETWORK_ACCESS_ON_FAILURE_MESSAGE = "abnormal network access, ";
    private static final String KMS_VERSION = "kms_version";
    /**
     * The client is static and reused so all calls share one connection pool. With each timeout at
     * 4000 ms, a call can wait about 4 s to connect and up to 4 s for each read or write.
     */
    private static OkHttpClient mOkHttpClient = new OkHttpClient.Builder()
            .connectTimeout(4000, TimeUnit.MILLISECONDS)
            .writeTimeout(4000, TimeUnit.MILLISECONDS)
            .readTimeout(4000, TimeUnit.MILLISECONDS)
            .build();

    private HttpClient() {
    }

    @NonNull
    public static Response netCall(@Nullable Context context, @NonNull BaseOmkmsRequest request) throws NetIOException, AuthenticationException {
        String packToBytes = JsonUtil2.toJson(request.getPack(), Omkms3.Pack.class);

        RequestBody requestBody = RequestBody.create(MediaType.parse(MEDIA_TYPE), packToBytes.getBytes());

        final Request okRequest = new Request.Builder()
                .url(request.getUrl())
                .post(requestBody)
                .addHeader(KMS_VERSION, String.valueOf(10L))
                .build();

        Call call = mOkHttpClient.newCall(okRequest);
        try {
            // Any HTTP status, including error codes, comes back as a response; only transport
            // failures throw. The caller owns the returned response and must close it.
            return call.execute();
        } catch (IOException e) {
            Logger2.error(TAG, "netCall: " + NETWORK_ACCESS_ON_FAILURE_MESSAGE +"," + e);
            // Only an IOException whose message holds this phrase triggers a refresh. A null
            // message skips it, and other I/O errors are just rethrown.
            if (e.getMessage() != null && e.getMessage().contains("Unable to resolve host")) {
                CloudUrlManager.getInstance().refreshCloudUrl();
            }
            // The original exception is folded into the message text and not kept as a cause.
            throw new NetIOException(NETWORK_ACCESS_ON_FAILURE_MESSAGE +"," + e);
        }
    }
}
