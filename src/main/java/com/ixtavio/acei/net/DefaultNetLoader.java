/*
 * Runs a network request through an ordered list of interceptors and turns the result into a
 * RespEntity with numeric error codes. The constructor seeds the list with a ServerInterceptor,
 * and addInterceptor puts each new one in front of it, so the ServerInterceptor stays last; it
 * builds the body and calls the engine itself. reqSync checks connectivity, resolves the endpoint,
 * runs a RealChain over a copy of the list and parses a 200 body as JSON. reqAsync runs reqSync on
 * an IO thread and delivers the result on the main thread.
 */
package com.ixtavio.acei.net;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.ixtavio.acei.api.entity.RespEntity;
import com.ixtavio.acei.api.net.INetEngine;
import com.ixtavio.acei.api.net.INetLoader;
import com.ixtavio.acei.api.net.INetResult;
import com.ixtavio.acei.api.net.Interceptor;
import com.ixtavio.acei.api.net.NetRequest;
import com.ixtavio.acei.api.net.NetResponse;
import com.ixtavio.acei.net.interceptor.RealChain;
import com.ixtavio.acei.net.interceptor.ServerInterceptor;
import com.ixtavio.cmn.an.logan.LogTool;
import com.ixtavio.cmn.an.syssvc.conn.ConnMgrTool;
import com.ixtavio.cmn.an.tp.ThreadPoolTool;
import com.ixtavio.cmn.envdev.api.EnvDevConfig;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 默认的网络加载器的实现
 */
public final class DefaultNetLoader implements INetLoader {

    private static final String TAG = "NetLoader";
    /**
     * Holds the application context, so the loader keeps no Activity alive. It stays null when the
     * constructor gets null, and then every reqSync returns 4002.
     */
    private Context context;
    private List<Interceptor> interceptors = new ArrayList<>();
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    private INetEngine netEngine = new DefaultNetEngine();

    public DefaultNetLoader(Context context) {
        // 添加服务器用的拦截器
        interceptors.add(new ServerInterceptor());
        if (context != null) {
            this.context = context.getApplicationContext();
        }
    }

    @Override
    public final INetLoader addInterceptor(Interceptor interceptor) {
        if (interceptor == null) {
            return this;
        }
        // Duplicates by equals are ignored. Each new interceptor goes to index 0, so adding A then
        // B gives [B, A, ServerInterceptor].
        if (!interceptors.contains(interceptor)) {
            interceptors.add(0, interceptor);
        }
        return this;
    }

    @Override
    public final INetLoader setNetEngine(INetEngine engine) {
        // A null engine keeps the current one, which starts as DefaultNetEngine.
        if (engine != null) {
            this.netEngine = engine;
        }
        return this;
    }

    @Override
    public final RespEntity reqSync(NetRequest request) {
        LogTool.i(TAG, "sync request:" + request);
        if (this.context != null && request != null) {
            // 网络未连接的直接返回错误码
            if (!ConnMgrTool.isNetAvailable(context)) {
                return new RespEntity(4001, "no net");
            }
            try {
                final String url = resolveUrl(context);
                // 依次调用拦截器的拦截方法
                RealChain realChain = new RealChain(this.context, new ArrayList<>(interceptors), request, netEngine, url, 0);
                NetResponse response = realChain.proceed(url, request);
                // A null response or a response without bytes becomes 4003. ServerInterceptor
                // returns null when it has no body.
                if (response == null || response.getInputBytes() == null) {
                    return new RespEntity(4003, "error response");
                }
                // 判断返回码
                final int code = response.getCode();
                if (200 != code) {
                    // 错误处理
                    return new RespEntity(code, response.getErrMsg());
                }
                // Decodes with the platform default charset before parsing. A body that is not a
                // JSON object throws and ends as 4000.
                final String full = new String(response.getInputBytes());
                RespEntity respEntity = new RespEntity(context, new JSONObject(full), request.enableFilter);
                LogTool.i(TAG, "after filter:" + respEntity);
                return respEntity;
            } catch (Throwable e) {
                LogTool.e(TAG, "reqSync error!", e);
                return new RespEntity(4000, e.toString());
            }
        }
        return new RespEntity(4002, "error param");
    }


    /**
     * Uses the configured endpoint, and falls back to the fixed URL when the lookup throws or
     * yields an empty string. A null context gives an empty string, though reqSync only calls this
     * with a non-null one.
     */
    private static String resolveUrl(Context context) {
        String url = "";
        if (context != null) {
            try {
                url = EnvDevConfig.getAceiUrl(context);
            } catch (Throwable ignore) {
                //ignore
            }
            if (TextUtils.isEmpty(url)) {
                url = "https://adx.ads.example/conversion/promote/list";
            }
        }
        return url;
    }

    @Override
    public final void reqAsync(final NetRequest request, final INetResult listener) {
        // 放到非主线程中进行
        ThreadPoolTool.io().execute(new Runnable() {
            @Override
            public void run() {
                // Runs on the IO pool. A null request still yields a 4002 entity here.
                final RespEntity respEntity = reqSync(request);
                if (listener == null) {
                    LogTool.w(TAG, "Not set INetListener!Request result = " + respEntity);
                    return;
                }
                // Posts to the main looper, so onResult runs on the UI thread. A null listener
                // only gets the result logged.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onResult(respEntity);
                    }
                });
            }
        });
    }
}
