/*
 * Sharing policy whose command flow emits one START and nothing else, so sharing begins at once
 * and never stops.
 */
package com.dalreren.perftest

import kotlinx.coroutines.flow.SharingCommand
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.flowOf

class EagerSharingStarted : SharingStarted {
    override fun command(subscriptionCount: SubscriptionCountFlow<Int>): Flow<SharingCommand> =
        flowOf(SharingCommand.START)

    override fun toString(): String = "SharingStarted.Eagerly"
}
