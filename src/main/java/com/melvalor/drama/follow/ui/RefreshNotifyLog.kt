/*
 * Builds, on demand, a message giving the fragment's isAdded value and the notify type, which
 * prints as "null" when absent.
 */
package com.melvalor.drama.follow.ui

public class RefreshNotifyLog(public val fragment: HistoryFragment, public val notifyType: Any?) : () -> String {
    public override fun invoke(): String {
        return "follow history refresh list,fragment isAdded:" + fragment.isAdded() + ",notify type :" + notifyType
    }
}
