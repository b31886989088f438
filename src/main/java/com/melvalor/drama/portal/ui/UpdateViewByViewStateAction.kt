/*
 * Singleton no-argument action whose invoke body performs no work.
 */
package com.melvalor.drama.portal.ui

private object UpdateViewByViewStateAction : () -> Unit {
    override fun invoke() {

    }
}
