/*
 * Opens a new UDP socket on each call, bound to any free local port.
 */
package com.dalreren.perftest

import java.net.DatagramSocket
import java.net.SocketException

class UdpSocketFactory : DatagramSocketProvider {
    @Throws(SocketException::class)
    override fun openSocket(): DatagramSocket? {
        return DatagramSocket()
    }
}
