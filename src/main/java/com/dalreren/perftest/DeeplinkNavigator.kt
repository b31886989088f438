/*
 * Top-level routing helpers, called from Java as DeeplinkNavigator. Deeplinks go to DeeplinkJumper
 * with a fresh RouterCallbackDispatcher wrapped around the context, and postcards go straight to
 * the router's navigation.
 */
@file:JvmName("DeeplinkNavigator")

package com.dalreren.perftest

import android.content.Context
import android.net.Uri
import com.alibaba.android.arouter.facade.Postcard
import com.heytap.yoli.component.jump.deeplink.CommonDeeplink
import com.heytap.yoli.component.jump.deeplink.DeeplinkJumper

fun tryRouteDeeplink(
    path: String,
    context: Context?,
    interceptor: DeeplinkInterceptor? = null,
    vararg builder: CommonDeeplink.DeeplinkStrategy
): Boolean {
    // Synchronous path: the interceptor travels inside the dispatcher, and the Boolean from
    // jumpSync is returned as is.
    return DeeplinkJumper.jumpSync(
        path, context, RouterCallbackDispatcher(context, interceptor),
        DeeplinkJumper.firstOrEmptyBuilder(*builder)
    )
}

fun navigate(
    url: String?, context: Context?,
    vararg builder: CommonDeeplink.DeeplinkStrategy
) {
    // Asynchronous counterpart with no interceptor and an added DeeplinkCallback; it reports no
    // result to the caller.
    DeeplinkJumper.jump(
        url,
        context,
        RouterCallbackDispatcher(context),
        DeeplinkCallback(),
        DeeplinkJumper.firstOrEmptyBuilder(*builder)
    )
}

fun openH5Detail(url: String, context: Context) {
    val uri = Uri.parse("/YoliH5/detail")
    val postcard = DeeplinkJumper.getRouter().build(uri)
    postcard.withString("url", url).navigation(context)
}

fun navigatePostcard(postcard: Postcard, context: Context?) {
    // An intercepted redirect ends the call before navigation is attempted.
    if (CommonDeeplink.isRedirectIntercepted(postcard, null)) {
        return
    }
    postcard.navigation(context)
}
