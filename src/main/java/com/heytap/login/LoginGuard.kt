/*
 * Inline helper that runs the given block only while LoginManager.isLogEnabled() returns true;
 * otherwise the block is skipped.
 */
package com.heytap.login

inline fun runIfAllowed(block: () -> Unit) {
    if (LoginManager.isLogEnabled()) block()
}
