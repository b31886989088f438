/*
 * Returns a fixed network-retry click message, built only when invoked.
 */
package com.melvalor.drama.follow.ui

private object NetworkRetryClickMessage : () -> String {
    override fun invoke(): String {
        return "net work retry click"
    }
}
