/*
 * Singleton supplier of a fixed log line for removing the delayed runnable on idle scroll.
 */
package com.heytap.yoli.shortDrama.fragment

private object RemoveDelayRunnableLogMessage : Function0<String> {
    override fun invoke(): String {
        return "onListItemScrolledIDLE remove delay runnable"
    }
}
