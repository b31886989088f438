package com.ixtavio.acei.api.net;

import com.ixtavio.acei.api.entity.RespEntity;

/**
 * Receives an asynchronous request's result on the main thread.
 */
public interface INetResult {

    void onResult(RespEntity respEntity);
}
