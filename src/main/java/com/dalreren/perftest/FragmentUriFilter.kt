package com.dalreren.perftest

import android.net.Uri

/**
 * Optional filter allowing a host Fragment to intercept URI changes and decide
 * whether [HostFragment] should apply them normally.
 */
interface FragmentUriFilter {

    /**
     * Give the host a chance to block an incoming URI.
     * Return true to swallow the update, or false to continue with the default
     * processing pipeline.
     */
    fun shouldOverrideUri(
        fragment: HostFragment,
        oldUri: Uri,
        newUri: Uri,
    ): Boolean
}
