package com.heytap.common.iinterface

import com.heytap.common.Event

/**
 * Told of each step of the calls of the center it is registered on; obj holds the step's details
 * (the socket address for a failed connection).
 */
interface INetworkEvent {
    fun onEvent(event: Event, call: ICall, vararg obj: Any)
}
