package com.dalreren.perftest

import com.oplus.nearx.track.internal.common.ntp.TimeStamp

import java.net.DatagramPacket

/**
 * NTP Packet.
 */
interface NtpPacket {
    /**
     * Gets the packet type.
     *
     * @return the type
     */
    val  type: String?
    /**
     * Gets the NTP time-stamp version number.
     *
     * @return version number
     */
    val version: Int
    /**
     * Gets the mode.
     *
     * @return the mode
     */
    val mode: Int
    /**
     * Gets the leap indicator.
     *
     * @return the leap indicator
     */
    val leapIndicator: Int
    /**
     * Gets NTP protocol stratum.
     *
     * @return the stratum
     */
    val stratumValue: Int
    /**
     * Gets NTP poll interval.
     *
     * @return the poll interval
     */
    val poll: Int
    /**
     * Gets the precision.
     *
     * @return precision
     */
    val precision: Int
    /**
     * Gets the root delay.
     *
     * @return root delay
     */
    val rootDelay: Int
    /**
     * Gets the root dispersion.
     *
     * @return root dispersion
     */
    val rootDispersion: Double
    /**
     * Gets a String used as a reference identifier.
     *
     * @return A String describing the reference clock source.
     */
    val referenceId: String?
    /**
     * Gets the time at which the local clock was last set or corrected.
     *
     * @return referenceTime in NTP time-stamp format.
     */
    val referenceTime: TimeStamp?
    /**
     * Gets the time at which the request departed the client for the server.
     *
     * @return originateTime in NTP time-stamp format.
     */
    val originateTime: TimeStamp?
    /**
     * Gets the time at which the request arrived at the server.
     *
     * @return receiveTime in NTP time-stamp format.
     */
    val receiveTime: TimeStamp?
    /**
     * Gets the time at which the reply departed the server for the client.
     *
     * @return transmitTime in NTP time-stamp format
     */
    val transmitTime: TimeStamp?
    /**
     * Converts and returns this message to `DatagramPacket` form.
     *
     * @return the message in `DatagramPacket` form.
     */
    val packet: DatagramPacket?

    /**
     * Sets the time at which the request was sent by the client to the server.
     *
     * @param time This time-stamp.
     */
    fun setOriginateTime(time: TimeStamp?)
    /**
     * Sets the time at which the message was received by the client.
     *
     * @param time This time-stamp.
     */
    fun setReceiveTime(time: TimeStamp?)
    /**
     * Sets the time at which the local clock was last set or corrected.
     *
     * @param transmitTime The time to set.
     */
    fun setReferenceTime(transmitTime: TimeStamp?)
    /**
     * 设置版本号
     *
     * @param version 版本号
     */
    fun setVersion(version: Int)
    /**
     * 设置模式
     * @param mode 模式
     */
    fun setMode(mode: Int)
    /**
     * 设置闰秒指示
     * @param leapIndicator 闰秒指示
     */
    fun setLeapIndicator(leapIndicator: Int)
    /**
     * 设置层级
     *
     * @param stratum 层级
     */
    fun setStratum(stratum: Int)
    /**
     * 设置精度
     *
     * @param precision 精度
     */
    fun setPrecision(precision: Int)
    /**
     * 设置根延迟
     * @param rootDelay 根延迟
     */
    fun setRootDelay(rootDelay: Int)
    /**
     * 设置轮询间隔
     * @param poll 轮询间隔
     */
    fun setPoll(poll: Int)
    /**
     * 设置准确度
     *
     * @param accuracy 准确度
     */
    fun setAccuracyValue(accuracy: Int)
    /**
     * Sets the time at which the reply was sent by the server to the client.
     *
     * @param time This time-stamp.
     */
    fun setTransmitTime(time: TimeStamp?)
    /**
     * 设置超时时间
     */
    fun setTimeout(timeout: Int)
    /**
     * 发送数据包
     */
    fun sendPacket(packet: DatagramPacket?)
    /**
     * @return The offset.
     */
    fun getOffset(): Double
    /**
     * @return The transmit time in milli-seconds.
     */
    fun getTransmitTimeMillis(): Long
    /**
     * @return the accuracy.
     */
    val accuracy: Int

    /**
     * 获取精准时间接口失败次数
     *
     * @return retry count
     */
    fun getRetryCount(): Int

    /**
     * Gets the host name.
     *
     * @return hostname
     */
    val hostName: String?
    companion object {
        /**
         * 未定义的模式。
         */
        const val MODE_RESERVED = 0

        /**
         * 模式1：对称主动。
         */
        const val MODE_SYMMETRIC_ACTIVE = 1

        /**
         * 模式2：对称被动。
         */
        const val MODE_SYMMETRIC_PASSIVE = 2

        /**
         * 模式3：客户端。
         */
        const val MODE_CLIENT = 3

        /**
         * 模式4：服务器。
         */
        const val MODE_SERVER = 4

        /**
         * 模式5：广播。
         */
        const val MODE_BROADCAST = 5

        /**
         * 模式6：控制消息。
         */
        const val MODE_CONTROL = 6

        /**
         * 模式7：私有使用。
         */
        const val MODE_PRIVATE = 7

        /**
         * 第一个有效的NTP版本号。
         */
        const val VERSION_MIN = 3

        /**
         * 最后一个有效的NTP版本号。
         */
        const val VERSION_MAX = 4
        /**
         * NTP参考端口。
         */
        const val NTP_PORT = 123
    }
}
