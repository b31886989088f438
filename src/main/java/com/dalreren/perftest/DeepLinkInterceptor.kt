/*
 * Route filter that takes over any new URI that is not http or https and tries to launch it as a
 * deep link from the fragment's activity.
 */
package com.dalreren.perftest

import android.net.Uri

/**
 * 深链接拦截器，对非 http/https 链接尝试以深链接方式打开
 */
class DeepLinkInterceptor : FragmentUriFilter {
    override fun shouldOverrideUri(fragment: HostFragment, oldUri: Uri, newUri: Uri): Boolean {
        if (!UrlUtils.isHttpUri(newUri)) {
            return try {
                DeepLinkLauncher().setUri(newUri).start(fragment.activity)
                true
            } catch (e: Exception) {
                // A failed launch is logged and reported as not overridden.
                Logger3.error(DeepLinkInterceptor::class.java.simpleName, "intercept startDeepLink failed! url=$newUri", e)
                false
            }
        }
        return false
    }
}
