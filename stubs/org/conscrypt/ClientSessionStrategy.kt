// Stand-in for the HeyTap Conscrypt fork's ClientSessionContext.setStrategy (the fork no registry
// serves; the served conscrypt has no such member). It keeps the session-resumption strategy chosen
// for a client session context; the served conscrypt resumes sessions its own (the recommended) way
// whichever is chosen.
@file:JvmName("ClientSessionStrategy")

package org.conscrypt

import com.heytap.conscrypt.Strategy
import java.util.Collections
import java.util.WeakHashMap

private val strategies: MutableMap<ClientSessionContext, Strategy> = Collections.synchronizedMap(WeakHashMap())

fun ClientSessionContext.setStrategy(strategy: Strategy) {
    strategies[this] = strategy
}

/** The strategy chosen for this context; GOOGLE_RECOMMEND until one is set. */
fun ClientSessionContext.getStrategy(): Strategy = strategies[this] ?: Strategy.GOOGLE_RECOMMEND
