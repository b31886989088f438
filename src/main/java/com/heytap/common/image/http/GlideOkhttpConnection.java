/*
 * Fetches image bytes for Glide through an OkHttp Call.Factory and reports each load's start,
 * success, failure and cancellation to an analytics listener. loadData builds a request from the
 * GlideUrl and its headers, then enqueues it with this object as the OkHttp callback. onResponse
 * or onFailure then passes the stream or error to the Glide callback saved in loadData. The stream
 * and response body from a successful response stay open until Glide calls cleanup.
 */
package com.heytap.common.image.http;

import android.util.Log;

import androidx.annotation.NonNull;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.HttpException;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.util.ContentLengthInputStream;
import com.heytap.common.image.analyse.IImageAnalyticsListener;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

import log.Logger;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * glide load image from network
 */
public class GlideOkhttpConnection implements DataFetcher<InputStream>, Callback {
    private static final String TAG = "GlideOkhttpConnection";

    private final Call.Factory client;
    private final GlideUrl url;
    private final IImageAnalyticsListener analyticsMonitor;

    private InputStream stream;
    private ResponseBody responseBody;
    private DataCallback<? super InputStream> callback;

    /**
     * Volatile because cancel can run on another thread than loadData; cancel copies it to a local
     * so the null check and cancel use the same Call.
     */
    private volatile Call call;

    public GlideOkhttpConnection(Call.Factory client, GlideUrl url, IImageAnalyticsListener analyticsMonitor) {
        this.client = client;
        this.url = url;
        this.analyticsMonitor = analyticsMonitor;
    }

    @Override
    public void cleanup() {
        try {
            if (stream != null) {
                stream.close();
            }
        } catch (IOException e) {
            // Ignored
        }
        // Closing the body releases the connection; clearing callback drops the reference to
        // Glide's callback.
        if (null != responseBody) {
            responseBody.close();
        }
        callback = null;
    }

    @Override
    public void cancel() {
        Call local = call;
        if (local != null) {
            local.cancel();
        }
        // The listener is told of the cancel even when no call was started.
        analyticsMonitor.onCancel(url.toStringUrl());
    }

    @NonNull
    @Override
    public Class<InputStream> getDataClass() {
        return InputStream.class;
    }

    @Override
    public void loadData(@NonNull Priority priority, @NonNull final DataCallback<? super InputStream> callback) {
        Logger.log(TAG, "loadData, url:" + url);
        Request.Builder requestBuilder = new Request.Builder().url(url.toStringUrl());

        // Every header attached to the GlideUrl is forwarded with the request.
        for (Map.Entry<String, String> headerEntry : url.getHeaders().entrySet()) {
            requestBuilder.addHeader(headerEntry.getKey(), headerEntry.getValue());
        }

        Request request = requestBuilder.build();

        // Stored before enqueueing because OkHttp may call onResponse or onFailure on its own
        // thread as soon as enqueue returns.
        this.callback = callback;
        call = client.newCall(request);
        analyticsMonitor.onLoadStart(url.toStringUrl());
        call.enqueue(this);
    }

    @NonNull
    @Override
    public DataSource getDataSource() {
        // REMOTE tells Glide the data came from the network, which it uses when deciding what to
        // write to its disk cache.
        return DataSource.REMOTE;
    }

    @Override
    public void onFailure(@NonNull Call call, @NonNull IOException e) {
        if (Logger.isLoggable(TAG, Log.DEBUG)) {
            Logger.debug(TAG, "OkHttp failed to obtain result", e);
        }
        // Content type is an empty string unless a response body is already held.
        String contentTypeStr = (responseBody != null && responseBody.contentType() != null) ? responseBody.contentType().toString() : "";

        callback.onLoadFailed(e);
        analyticsMonitor.onFailure(url.toStringUrl(), contentTypeStr, e);
    }

    @Override
    public void onResponse(@NonNull Call call, @NonNull Response response) {
        responseBody = response.body();

        if (responseBody == null) {
            // A null body ends here without notifying Glide or the listener.
            return;
        }

        String contentTypeStr = (responseBody != null && responseBody.contentType() != null) ? responseBody.contentType().toString() : "";
        if (response.isSuccessful()) {
            long contentLength = responseBody.contentLength();
            // Wrapping with the declared Content-Length lets Glide detect a body shorter than
            // announced; the field lets cleanup close it.
            stream = ContentLengthInputStream.obtain(responseBody.byteStream(), contentLength);
            callback.onDataReady(stream);

            analyticsMonitor.onSuccess(url.toStringUrl(), contentTypeStr);
        } else {
            // Non-2xx statuses become an HttpException carrying the status message and code, sent
            // to both Glide and the listener.
            callback.onLoadFailed(new HttpException(response.message(), response.code()));
            analyticsMonitor.onFailure(url.toStringUrl(), contentTypeStr,
                    new HttpException(response.message(), response.code()));
        }
    }
}
