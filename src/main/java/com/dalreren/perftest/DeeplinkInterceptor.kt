/*
 * Base for deeplink interceptors. Subclasses must give a key and a priority and may override any
 * hook. The default hooks leave routing untouched: the boolean hooks return false, and replaceUri
 * and replacePath return their input unchanged.
 */
package com.dalreren.perftest

import android.content.Context
import android.net.Uri
import com.alibaba.android.arouter.facade.Postcard
import com.heytap.yoli.component.jump.deeplink.CommonDeeplink.DeeplinkStrategy

abstract class DeeplinkInterceptor {

    abstract val key: String

    abstract val priority: Int

    open fun interceptRedirecting(postcard: Postcard?, strategy: DeeplinkStrategy?): Boolean = false

    open fun replaceUri(uri: Uri): Uri = uri

    open fun replacePath(path: String): String = path

    open fun onArrive(context: Context?, postcard: Postcard?): Boolean = false

    open fun onLost(context: Context?, postcard: Postcard?): Boolean = false
}
