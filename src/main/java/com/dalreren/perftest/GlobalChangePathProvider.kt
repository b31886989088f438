package com.dalreren.perftest

import android.content.Context
import android.net.Uri
import com.alibaba.android.arouter.facade.service.PathReplaceService
import com.heytap.yoli.component.jump.jumper.YoliRouterCallbackRegister

/**
 * ARouter's path replacement (/global/changePath): every path and uri ARouter builds goes through
 * the registered deeplink interceptors' replacePath / replaceUri, highest priority first.
 */
class GlobalChangePathProvider : PathReplaceService {

    /** Nothing to set up: the interceptors are read on each call. */
    override fun init(context: Context?) = Unit

    override fun forString(path: String): String =
        YoliRouterCallbackRegister.getCallback().fold(path) { replaced, interceptor ->
            interceptor.replacePath(replaced)
        }

    override fun forUri(uri: Uri): Uri =
        YoliRouterCallbackRegister.getCallback().fold(uri) { replaced, interceptor ->
            interceptor.replaceUri(replaced)
        }
}
