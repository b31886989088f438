/*
 * Loads mixed ads over HTTP using protobuf. A MixAdRequest is encoded, gzip-compressed when it
 * reaches 1024 bytes, encrypted when possible, and posted with headers through an IHttpRequest.
 * The reply is read, unzipped when it is marked gzip, and decoded into a MixAdResponse. The
 * synchronous reqMixAd that takes an IHttpRequest holds the whole pipeline. The other reqMixAd
 * overloads either call it with the default sender or run it on the IO thread pool and hand the
 * result to a listener on the main thread. Failures become a MixAdResponse with an error code,
 * timing statistics are attached to it, and the remaining methods are thin protobuf encode and
 * decode helpers.
 */
package com.ixtavio.ca.mixadpb.loader;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.ixtavio.ca.mixadpb.api.IHttpRequest;
import com.ixtavio.ca.mixadpb.api.IHttpResponse;
import com.ixtavio.ca.mixadpb.api.MixAdRequest;
import com.ixtavio.ca.mixadpb.api.MixAdResponse;
import com.ixtavio.ca.mixadpb.api.MixSortSdkTransparentRequest;
import com.ixtavio.ca.mixadpb.api.PreRequestDataManager;
import com.ixtavio.ca.mixadpb.api.listener.IMixAdLoaderListener;
import com.ixtavio.ca.mixadpb.request.MixRequestEncoder;
import com.ixtavio.ca.mixadpb.proto.Ad;
import com.ixtavio.ca.mixadpb.proto.MixRequest;
import com.ixtavio.ca.mixadpb.proto.MixResponse;
import com.ixtavio.cmn.an.io.file.FileTool;
import com.ixtavio.cmn.an.logan.LogTool;
import com.ixtavio.cmn.an.syssvc.conn.ConnMgrTool;
import com.ixtavio.cmn.an.tp.ThreadPoolTool;
import com.ixtavio.cmn.jv.zip.GZipTool;
import com.ixtavio.cmn.nt.crypt.EncryptUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class MixAdLoaderImpl implements IMixAdLoader {
    private static final String TAG = "MixAdLoaderImpl";

    /**
     * Bound to the main looper, so every listener callback posted through postResponse runs on the
     * main thread, whichever pool thread produced the response.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    private Context context;
    /**
     * Used by the one-argument reqMixAd, and whenever a caller passes a null custom IHttpRequest.
     */
    private IHttpRequest defaultHttpRequest = new MixNetHttpRequest();

    public MixAdLoaderImpl(Context context) {
        this.context = context;
    }

    /**
     * Returns null instead of throwing when encoding fails with any Throwable, so callers must
     * check the result.
     */
    @Override
    public byte[] convertAdEntityToBytes(Ad ad) {
        byte[] bytes = null;
        try {
            bytes = Ad.ADAPTER.encode(ad);
        } catch (Throwable e) {
            LogTool.w(TAG, "convertAdEntityToBytes", e);
        }
        return bytes;
    }

    /**
     * Encoder exceptions reach the caller unchanged, since the catch block only rethrows them.
     */
    @Override
    public byte[] getMixSortSdkTransparent(MixSortSdkTransparentRequest request) throws Exception {
        byte[] bytes = null;
        try {
            bytes = MixRequestEncoder.encodeSortSdkTransparentRequest(context, request);
        } catch (Exception e) {
            throw e;
        }
        return bytes;
    }

    /**
     * A decoding failure reaches the caller as the thrown exception rather than as a null result.
     */
    @Override
    public Ad parseAdEntity(byte[] bytes) throws Exception {
        Ad ad = null;
        try {
            ad = Ad.ADAPTER.decode(bytes);
        } catch (Exception e) {
            throw e;
        }
        return ad;
    }

    /**
     * Any decode failure, including invalid bytes, is logged and yields null.
     */
    @Override
    public MixRequest parseMixRequestEntity(byte[] bytes) {
        MixRequest mixRequest = null;
        try {
            mixRequest = MixRequest.ADAPTER.decode(bytes);
        } catch (Throwable e) {
            LogTool.w(TAG, "parseMixRequest", e);
        }
        return mixRequest;
    }

    /**
     * Synchronous: it blocks the calling thread for the full network round trip, using the default
     * sender.
     */
    @Override
    public MixAdResponse reqMixAd(final MixAdRequest request) {
        return reqMixAd(request, defaultHttpRequest);
    }

    @Override
    public void reqMixAd(final MixAdRequest request, final IMixAdLoaderListener listener) {
        // The request runs on the IO pool. dispatchResponse sits in finally, so the listener gets
        // exactly one callback on the main thread even if the synchronous call throws; in that
        // case it receives the -1 default response.
        ThreadPoolTool.io().execute(new Runnable() {
            @Override
            public void run() {
                MixAdResponse response = new MixAdResponse(-1, "unknown error.");
                try {
                    response = reqMixAd(request);
                } catch (Exception e) {
                    LogTool.w(TAG, "", e);
                } finally {
                    dispatchResponse(MixAdLoaderImpl.this, listener, response);
                }
            }
        });
    }

    // Encodes the request into protobuf bytes, null on failure
    private byte[] encodeRequest(MixAdRequest request) {
        byte[] body = null;
        try {
            // reqMixAd maps a null return to error 10003; the exception itself is only logged.
            body = MixRequestEncoder.encodeMixAdRequest(context, request);
        } catch (Exception e) {
            LogTool.w(TAG, "", e);
        }
        return body;
    }

    /**
     * You can choose to use this api and get data sync.
     */
    @Override
    public MixAdResponse reqMixAd(final MixAdRequest request, final IHttpRequest customHttpRequest) {

        // Result codes are 10001 for a null request, 10002 for no network, 10003 for failed
        // encoding, and 10004 for an exception during the send or reply reading. Then 10005 for no
        // response object, 10006 for an empty body, 10007 for an undecodable body, 10008 for no
        // stream, and any other HTTP status with its error message. -1 remains only if an
        // exception escapes the preparation steps.
        final long beginTime = System.currentTimeMillis();
        LogTool.iArray(TAG, "reqMixAd=", request, ",request is null:", (customHttpRequest == null));
        MixAdResponse response = new MixAdResponse(-1, "unknown error.");
        // Filled step by step and attached to whatever response is returned, including every error
        // path.
        final MixAdResponse.StatInfo adReqStatInfo = new MixAdResponse.StatInfo();
        IHttpResponse netResponse = null;
        try {
            if (request != null) {
                if (!ConnMgrTool.isNetAvailable(context)) {
                    response = new MixAdResponse(10002, "no net.");
                } else {
                    long startTime = System.currentTimeMillis();

                    byte[] body = encodeRequest(request);
                    if (body == null) {
                        response = new MixAdResponse(10003, "prepare request data exception.");
                    } else {
                        Map<String, String> headers = new HashMap<String, String>();
                        // Caller headers go in first, so the fixed headers below replace any
                        // caller entry with the same exact key; a key that differs only in case is
                        // sent alongside it.
                        Map<String, String> outsideHeader = request.headMap;
                        if (outsideHeader != null && outsideHeader.size() > 0) {
                            headers.putAll(outsideHeader);
                        }
                        headers.put("Accept-Encoding", "gzip");
                        headers.put("Content-Type", "application/pb");
                        // Bodies of 1024 bytes or more are gzipped: 1023 bytes are sent as they
                        // are, while 1024 bytes are compressed. This happens before encryption, so
                        // the compressed bytes are what gets encrypted.
                        if (body.length >= 1024) {
                            LogTool.d(TAG, "data.length >= 1024 ,need gzip compress.");
                            body = GZipTool.zipBytes(body);//compress data
                            headers.put("Content-Encoding", "gzip");
                        }
                        headers.put("Route-Data", PreRequestDataManager.getInstance(context).changedInfo.getRouteData());
                        long encryptStartTime = System.currentTimeMillis();
                        // If encryption yields null or no bytes, the body is sent as it is without
                        // the encrypt header, so that header is the only marker that the body was
                        // encrypted.
                        byte[] postData = EncryptUtils.executeEncryptBytesV2(body);//encrypt data
                        if (postData != null && postData.length > 0) {
                            headers.put("encrypt", "v1");
                            body = postData;
                        } else {
                            //ignore crypt
                            LogTool.w(TAG, "crypt data failed");
                        }
                        LogTool.d(TAG, "mixad crypt data costTime:" + (System.currentTimeMillis() - encryptStartTime) + " dataLength:" + body.length);

                        // A caller-supplied URL is used when it is present; otherwise the encoder
                        // picks the ad list URL, with useHttp passed through.
                        String url = request.requestUrl;
                        if (TextUtils.isEmpty(url)) {
                            url = MixRequestEncoder.getAdListUrl(context, request.useHttp);
                        }
                        // Prepare time covers encoding, header setup, compression, encryption and
                        // the choice of URL.
                        adReqStatInfo.setPrepareTime(System.currentTimeMillis() - startTime);

                        // Any Throwable from the send, or from reading or unzipping the reply,
                        // becomes error 10004. Once a response object exists, the finally block
                        // closes it on every path.
                        try {
                            startTime = System.currentTimeMillis();
                            IHttpRequest httpMgr = null;
                            if (customHttpRequest == null) {
                                httpMgr = defaultHttpRequest;
                            } else {
                                httpMgr = customHttpRequest;
                            }
                            // Blocking call; MixNetHttpRequest returns null on any exception,
                            // which lands in the 10005 branch.
                            netResponse = httpMgr.syncPostRequest(context, url, body, headers);
                            adReqStatInfo.setReqTime(System.currentTimeMillis() - startTime);
                            startTime = System.currentTimeMillis();
                            if (netResponse != null) {
                                int httpCode = netResponse.getCode();
                                adReqStatInfo.setHttpCode(httpCode);
                                if (200 == httpCode) {
                                    Map<String, String> responseHeaders = netResponse.getResponseHeaders();
                                    boolean needUnCompress = false;
                                    // Decompression happens only for a Content-Encoding value of
                                    // gzip, with both name and value matched ignoring case; a
                                    // missing or empty header map leaves the bytes untouched.
                                    if (responseHeaders != null && responseHeaders.size() > 0) {
                                        String contentCompress = getHeaderIgnoreCase(responseHeaders, "Content-Encoding");
                                        if ("gzip".equalsIgnoreCase(contentCompress)) {
                                            needUnCompress = true;
                                        }
                                    }
                                    if (netResponse.getInputStream() != null) {
                                        long readInputStreamTime = System.currentTimeMillis();
                                        byte[] postResult = FileTool.inputStream2Bytes(netResponse.getInputStream());
                                        adReqStatInfo.setReadInputStreamTime(System.currentTimeMillis() - readInputStreamTime);
                                        if (needUnCompress) {
                                            LogTool.d(TAG, "needUnCompress data");
                                            postResult = GZipTool.unzipBytes(postResult);
                                        }
                                        // Covers both an empty stream and an unzip result that is
                                        // null or empty; a non-empty body is handed to
                                        // parseResponse, which may still yield 10007.
                                        if (postResult != null && postResult.length > 0) {
                                            adReqStatInfo.setDataLength(postResult.length);
                                            //parse
                                            response = parseResponse(request.posId, postResult);
                                        } else {
                                            response = new MixAdResponse(10006, "server response data is null");
                                        }
                                    } else {
                                        response = new MixAdResponse(10008, "input stream is null");
                                    }
                                } else {
                                    // The HTTP status itself becomes the response code, paired
                                    // with the sender's error message.
                                    response = new MixAdResponse(httpCode, netResponse.getErrMsg());
                                }
                            } else {
                                response = new MixAdResponse(10005, "net response is null.");
                            }
                            // Skipped when an exception jumps to the catch below, so no parse time
                            // is recorded on that path.
                            adReqStatInfo.setParseTime(System.currentTimeMillis() - startTime);
                        } catch (Throwable e) {
                            LogTool.w(TAG, "", e);
                            response = new MixAdResponse(10004, "request net exception.");
                        } finally {
                            if (netResponse != null) {
                                try {
                                    netResponse.close();
                                } catch (Exception e) {
                                    LogTool.w(TAG, "Close netResponse exception!", e);
                                }
                            }
                        }
                    }
                }
            } else {
                response = new MixAdResponse(10001, "request data is null.");
            }
        } catch (Exception e) {
            // Reached only by exceptions outside the network try, for example from the network
            // check, compression, route data lookup or encryption; the response keeps its -1
            // default.
            LogTool.w(TAG, "", e);
        }
        // Measured from method entry and attached on every path, error responses included.
        adReqStatInfo.setTotalTime(System.currentTimeMillis() - beginTime);
        response.setStatInfo(adReqStatInfo);
        LogTool.dArray(TAG, "reqMixAd stateInfo:", adReqStatInfo);
        return response;
    }

    @Override
    public void reqMixAd(final MixAdRequest request, final IMixAdLoaderListener listener, final IHttpRequest customHttpRequest) {
        ThreadPoolTool.io().execute(new Runnable() {
            @Override
            public void run() {
                // Same pattern as the listener-only overload, but with the caller's sender; a null
                // customHttpRequest falls back to the default inside the synchronous call.
                MixAdResponse response = new MixAdResponse(-1, "unknown error.");
                try {
                    response = reqMixAd(request, customHttpRequest);
                } catch (Exception e) {
                    LogTool.w(TAG, "", e);
                } finally {
                    dispatchResponse(MixAdLoaderImpl.this, listener, response);
                }
            }
        });
    }

    /**
     * posId is passed to the response constructor together with the decoded message. Any exception
     * from decoding or construction becomes error 10007 rather than a null result.
     */
    private MixAdResponse parseResponse(String[] posId, byte[] body) {
        MixAdResponse response = null;
        try {
            MixResponse mixResponse = MixResponse.ADAPTER.decode(body);
            response = new MixAdResponse(posId, mixResponse);
        } catch (Exception e) {
            //parse exception
            LogTool.w(TAG, "", e);
            response = new MixAdResponse(10007, "parse response data exception.");
        }
        return response;
    }

    /**
     * The null check runs on the main thread at delivery time; a null listener means the response
     * goes to IMixAdLoaderListener.NONE instead.
     */
    private void postResponse(final IMixAdLoaderListener listener, final MixAdResponse response) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onMixAdLoad(response);
                } else {
                    IMixAdLoaderListener.NONE.onMixAdLoad(response);
                }
            }
        });
    }

    /**
     * Static entry used by the pool runnables. It needs a non-null loader, because posting goes
     * through that loader's main handler.
     */
    public static void dispatchResponse(MixAdLoaderImpl loader, IMixAdLoaderListener listener, MixAdResponse response) {
        loader.postResponse(listener, response);
    }

    /**
     * A linear scan that returns the value of the first key, in the map's iteration order,
     * matching ignoring case; content-encoding matches Content-Encoding. A null map, a null name
     * or no match gives null.
     */
    private static String getHeaderIgnoreCase(Map<String, String> responseHeaders, String headerName) {
        if (null == responseHeaders || null == headerName) {
            return null;
        }
        Set<String> set = responseHeaders.keySet();
        Iterator it = set.iterator();
        while (it.hasNext()) {
            String key = (String) it.next();
            if (headerName.equalsIgnoreCase(key)) {
                return responseHeaders.get(key);
            }
        }
        return null;
    }
}
