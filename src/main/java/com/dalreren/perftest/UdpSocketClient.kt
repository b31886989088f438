/*
 * Manages one DatagramSocket from a replaceable provider. open closes any current socket, gets a
 * new one from socketFactory, applies timeout and sets isConnected; close releases the socket and
 * clears the flag.
 */
package com.dalreren.perftest

import java.net.DatagramSocket
import java.net.SocketException

import kotlin.jvm.JvmField

abstract class UdpSocketClient {
    var timeout = 0

    @JvmField
    var socket: DatagramSocket? = null
    var isConnected = false
    var socketFactory = defaultSocketFactory

    fun close() {
        if (socket != null) {
            socket!!.close()
        }
        socket = null
        isConnected = false
    }

    @Throws(SocketException::class)
    fun open() {
        close()
        socket = socketFactory.openSocket()
        // timeout is applied only at open time, so set it before calling open.
        socket!!.soTimeout = timeout
        isConnected = true
    }

    fun setSocketFactoryOrDefault(factory: DatagramSocketProvider?) {
        // Passing null restores the shared default provider.
        socketFactory = factory ?: defaultSocketFactory
    }

    companion object {
        private val defaultSocketFactory: DatagramSocketProvider = UdpSocketFactory()
    }
}
