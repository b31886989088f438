package com.dalreren.perftest;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;

/**
 * Reports a download's progress to its listener as the response body is read: the percent done
 * (-1 while the length is unknown) with the bytes read so far, and completion when the body ends.
 */
public class ProgressInterceptor implements Interceptor {

    private final DownloadListener listener;

    public ProgressInterceptor(DownloadListener listener) {
        this.listener = listener;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        ResponseBody body = response.body();
        if (body == null || listener == null) {
            return response;
        }
        return response.newBuilder().body(new ProgressBody(body, listener)).build();
    }

    /**
     * Told of one download: its start, its length once known, its progress and its end.
     */
    public interface DownloadListener {
        void onStart();

        void onComplete();

        void onProgress(int percent, long bytesRead);

        void onContentLength(long contentLength);
    }

    private static final class ProgressBody extends ResponseBody {
        private final ResponseBody body;
        private final DownloadListener listener;
        private BufferedSource source;

        ProgressBody(ResponseBody body, DownloadListener listener) {
            this.body = body;
            this.listener = listener;
        }

        @Override
        public MediaType contentType() {
            return body.contentType();
        }

        @Override
        public long contentLength() {
            return body.contentLength();
        }

        @Override
        public BufferedSource source() {
            if (source == null) {
                source = Okio.buffer(new ForwardingSource(body.source()) {
                    private long bytesRead;
                    private boolean completed;

                    @Override
                    public long read(Buffer sink, long byteCount) throws IOException {
                        long count = super.read(sink, byteCount);
                        if (count == -1) {
                            if (!completed) {
                                completed = true;
                                listener.onComplete();
                            }
                            return count;
                        }
                        bytesRead += count;
                        long total = body.contentLength();
                        int percent = total > 0 ? (int) (bytesRead * 100 / total) : -1;
                        listener.onProgress(percent, bytesRead);
                        return count;
                    }
                });
            }
            return source;
        }
    }
}
