package com.ixtavio.acei.api.net;

import android.content.Context;

import java.util.Map;

/**
 * Sends one POST of the acei module: the body bytes with the given headers to the url.
 */
public interface INetEngine {

    NetResponse doRequest(Context context, String url, byte[] bytes, Map<String, String> headers);
}
