/*
 * Abstracts opening a DatagramSocket; an implementation may return null or throw SocketException.
 */
package com.dalreren.perftest

import java.net.DatagramSocket
import java.net.SocketException

interface DatagramSocketProvider {

    /**
     * 打开 DatagramSocket
     * @return DatagramSocket
     */
    @Throws(SocketException::class)
    fun openSocket(): DatagramSocket?
}
