package com.ixtavio.ca.mixadpb.api;

import android.content.Context;

import java.util.Map;

/**
 * The transport an ad request is posted through: posts the body with the headers and waits for
 * the answer; null when nothing came back.
 */
public interface IHttpRequest {

    IHttpResponse syncPostRequest(Context context, String url, byte[] data, Map<String, String> headers);
}
