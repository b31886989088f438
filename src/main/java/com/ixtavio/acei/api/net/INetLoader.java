package com.ixtavio.acei.api.net;

import com.ixtavio.acei.api.entity.RespEntity;

/**
 * Loads the acei ad list: requests pass the interceptors, the last of which sends them through
 * the engine.
 */
public interface INetLoader {

    INetLoader addInterceptor(Interceptor interceptor);

    INetLoader setNetEngine(INetEngine engine);

    RespEntity reqSync(NetRequest request);

    void reqAsync(NetRequest request, INetResult listener);
}
