// Stand-in for the app market's external download SDK (client side), which no registry serves: only
// what the app calls. There is no market on this machine, so every request to it fails or finds nothing.
package com.dalreren.perftest;

import android.content.Context;
import android.net.Uri;

import java.util.Map;

/** Sends requests to the market. No market here: each request is answered with a failure. */
public class RequestDispatcher {

    /** The request as the market's address: oaps://group/module?key=value... */
    public static String buildUrl(Context context, Map<String, Object> params) {
        Uri.Builder builder = new Uri.Builder().scheme("oaps");
        if (params != null) {
            Object group = params.get(ParamsBuilder.KEY_GROUP);
            Object module = params.get(ParamsBuilder.KEY_MODULE);
            builder.authority(group == null ? "" : String.valueOf(group));
            if (module != null) {
                builder.appendPath(String.valueOf(module));
            }
            for (Map.Entry<String, Object> e : params.entrySet()) {
                if (e.getValue() != null && !ParamsBuilder.KEY_GROUP.equals(e.getKey())
                        && !ParamsBuilder.KEY_MODULE.equals(e.getKey())) {
                    builder.appendQueryParameter(e.getKey(), String.valueOf(e.getValue()));
                }
            }
        }
        return builder.build().toString();
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    public static void dispatch(Context context, Map<String, Object> params, Callback2 callback) {
        if (callback != null) {
            callback.onFailure(new IllegalStateException("market not available: " + buildUrl(context, params)));
        }
    }
}
