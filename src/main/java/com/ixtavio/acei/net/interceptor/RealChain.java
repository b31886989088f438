package com.ixtavio.acei.net.interceptor;

import android.content.Context;

import com.ixtavio.acei.api.net.INetEngine;
import com.ixtavio.acei.api.net.Interceptor;
import com.ixtavio.acei.api.net.NetRequest;
import com.ixtavio.acei.api.net.NetResponse;

import java.util.List;

/**
 * The chain at one interceptor (index): proceed hands the request to that interceptor with the
 * chain moved one on; past the last interceptor there is no answer (null).
 */
public final class RealChain implements Interceptor.Chain {
    public final Context context;
    public final INetEngine netEngine;
    private final List<Interceptor> interceptors;
    private final NetRequest request;
    private final String url;
    private final int index;

    public RealChain(Context context, List<Interceptor> interceptors, NetRequest request, INetEngine netEngine,
                     String url, int index) {
        this.context = context;
        this.interceptors = interceptors;
        this.request = request;
        this.netEngine = netEngine;
        this.url = url;
        this.index = index;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public NetRequest getRequest() {
        return request;
    }

    @Override
    public NetResponse proceed(String url, NetRequest request) {
        if (index >= interceptors.size()) {
            return null;
        }
        RealChain next = new RealChain(context, interceptors, request, netEngine, url, index + 1);
        return interceptors.get(index).intercept(next);
    }
}
