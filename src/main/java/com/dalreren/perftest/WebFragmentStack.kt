/*
 * Declares a stack of WebProFragment instances. top may return null.
 */
package com.dalreren.perftest

import com.heytap.webpro.core.WebProFragment

interface WebFragmentStack {

    fun push(fragment: WebProFragment)
    fun pop(fragment: WebProFragment)
    fun top(): WebProFragment?
    fun popAll()

    @Deprecated(
        message = "don't use",
        replaceWith = ReplaceWith("pop(fragment: WebExtFragment)")
    )
    fun popBack()
}
