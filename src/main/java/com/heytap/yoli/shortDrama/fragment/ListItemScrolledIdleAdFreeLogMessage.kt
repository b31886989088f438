/*
 * Singleton supplier of a fixed log line for deleting ad items on idle scroll while ad-free.
 */
package com.heytap.yoli.shortDrama.fragment

private object ListItemScrolledIdleAdFreeLogMessage : Function0<String> {
    override fun invoke(): String {
        return "onListItemScrolledIDLE inAdFree deleteAdItem"
    }
}
