/*
 * Wraps an OkHttp ResponseBody so that reading its source reports download progress to a
 * DownloadProgressListener. Reads pass through a ForwardingSource that totals the bytes read and
 * works out a percentage against the content length. It then calls onProgress or onComplete, or
 * onFailed if the source is closed before completion. Length and type come from the wrapped body.
 */
package com.dalreren.perftest;

import androidx.annotation.NonNull;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;
import okio.Timeout;

public class DownloadResponseBody extends ResponseBody {
    private ResponseBody responseBody;
   private static final String TAG = "DownloadResponseBody";
    /**
     * Built on the first source() call and returned on every later one, so the progress counters
     * persist across reads.
     */
    private BufferedSource bufferedSource;
    private DownloadProgressListener listener;

    public DownloadResponseBody(ResponseBody responseBody, DownloadProgressListener listener) {
        this.responseBody = responseBody;
        this.listener = listener;
    }

    @Override
    public BufferedSource source() {

        if (bufferedSource == null) {
            // 包装ResponseBody的source，添加进度监听功能;
            Source source = new ForwardingSource(responseBody.source()) {
                //当前读取字节长度
                long totalBytes = 0L;
                // 上次回调进度百分比
                int lastPercent = 0;
                //总字节长度，避免多次调用contentLength()方法
                long contentLength = 0L;

                private long lastNotifyTime = 0L;

                @NonNull
                @Override
                public Timeout timeout() {
                    //返回被包装source的超时设置
                    Logger3.log(TAG,"timeout");
                    return super.timeout();
                }

                @Override
                public void close() throws IOException {
                    super.close();
                    Logger3.log(TAG,"close");
                    // Closing before the percentage reaches 100 counts as a failed download.
                    if(lastPercent < 100) {
                        getListener(DownloadResponseBody.this).onFailed();
                    }
                }

                @Override
                public long read(Buffer sink, long byteCount) throws IOException {
                    long bytesRead = super.read(sink, byteCount);

                    long fullLength;
                    // -1 marks the end of the stream and adds nothing to the total.
                    if (bytesRead == -1) {
                        fullLength = 0L;
                    } else {
                        fullLength = bytesRead;
                    }
                    totalBytes += fullLength;

                    if (contentLength == 0L) {
                        //获得contentLength的值，后续不再调用
                        contentLength = contentLength();
                    }

                    //回调进度监听器
                    if (getListener(DownloadResponseBody.this) != null) {
                        // With an unknown length (-1), progress is reported with percent -1 at
                        // most once every 500 ms, and completion is signalled at the end of the
                        // stream.
                        if(contentLength == -1L) {
                            if (bytesRead == -1) {
                                lastPercent = 100;
                                getListener(DownloadResponseBody.this).onComplete();
                            } else if(System.currentTimeMillis() - lastNotifyTime > 500L) {
                                lastNotifyTime = System.currentTimeMillis();
                                getListener(DownloadResponseBody.this).onProgress(-1,totalBytes);
                            }
                        } else {
                            // With a known length, for example 1000 bytes with 250 read, the
                            // percent is 25, and a zero length counts as 100 at once. After the
                            // first report, a new one needs a gain of more than 2 points or
                            // reaching 100. At 100, onComplete fires once and later reads report
                            // nothing.
                            int nPercent = contentLength == 0L ? 100 : (int) (100L * totalBytes / contentLength);
                            if (lastPercent < 100 && (lastPercent == 0 || nPercent > lastPercent + 2 || nPercent == 100)) {
                                lastPercent = nPercent;
                                if (lastPercent < 100) {
                                    getListener(DownloadResponseBody.this).onProgress(lastPercent, totalBytes);
                                } else {
                                    lastPercent = 100;
                                    getListener(DownloadResponseBody.this).onComplete();
                                }
                            }
                        }

                    }
                    return bytesRead;
                }
            };
            bufferedSource = Okio.buffer(source);
        }

        return bufferedSource;
    }

    @Override
    public long contentLength() {
        return responseBody.contentLength();
    }

    @Override
    public MediaType contentType() {
        return responseBody.contentType();
    }

    public static DownloadProgressListener getListener(DownloadResponseBody e) {
        return e.listener;
    }
}
